/*
 * Builds a button whose background is a state list of two shapes: m for the normal state and n for
 * pressed or focused. Each shape is drawn at a level that decides how many arcs appear. The
 * constructor starts at level 3, and calling a rebuilds both shapes for a new level and asks for a
 * redraw.
 */
package com.pgyersdk.e;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.Button;

import com.pgyersdk.d.d;

public final class l extends Button
{

	/**
	 * Context handed to d.a by the shapes; a and b are the normal and highlighted fill colours
	 * that m and n read.
	 */
	Context c;
	String a = "#f2f2f2";
	String b = "#e0e0e0";
	
	private ShapeDrawable d_2, e;
	private Shape f, g;
	
	public l(Context context)
    {
        super(context);
        this.c = context;
        this.setPadding(d.a(context, 20), 0, 0, 0);
        b(3);
        this.setTextSize(16);
    }
	
	/**
	 * postInvalidate only schedules the redraw, so this may be called from any thread.
	 */
	public final void a(int level)
	{
	    b(level);
	    postInvalidate();
	}

	/**
	 * The paint colours set here are not what appears on screen, because m and n draw with their
	 * own Paint and read a and b from this button. A StateListDrawable uses the first state set
	 * that matches, so pressed and focused are tested before the plain enabled entry.
	 */
	private void b(int level) {
		f = new m(this, level);
        d_2 = new

        ShapeDrawable(f);
        d_2.getPaint().setColor(Color.parseColor(a));
        d_2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        
        
        g = new n(this, level);
        e = new ShapeDrawable(g);
        e.getPaint().setColor(Color.parseColor(b));
        e.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        
        
		// Creates the drawable for the button
		StateListDrawable stateListDrawable = new StateListDrawable();

		// On touch state
		stateListDrawable.addState(new int[]{
				android.R.attr.state_pressed,
				android.R.attr.state_enabled
		}, e);

		// Keyboard focus
		stateListDrawable.addState(new int[]{
				android.R.attr.state_enabled, android.R.attr.state_focused
		}, e);

		// Default state
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
				d_2);

		// Focused
		stateListDrawable.addState(new int[]{android.R.attr.state_focused},
				e);

		// Window focused
		stateListDrawable.addState(new int[]{android.R.attr.state_window_focused},
				d_2);

		// Default
		stateListDrawable.addState(new int[] { }, d_2);

		setBackgroundDrawable(stateListDrawable);
	}
	
}
