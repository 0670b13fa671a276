/*
 * Paints the pressed or focused background of l with the same triangle, rounded rectangle and
 * level-driven arcs as m, and differs only in taking its fill colour from the button's b. A change
 * to the geometry here needs the same change in m, or the button will change shape when its state
 * changes.
 */
package com.pgyersdk.e;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

import com.pgyersdk.d.d;

final class n extends Shape {

	final l a;
	private final int b;

	n(l button, int level) {
		super();
		this.a = button;
		this.b = level;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {

		// Ignores the Paint it is given; only the gray stroke of the arcs and the fill from b
		// appear.
		paint = new Paint();
	    Path jianTou = new Path();
	    jianTou.moveTo(0, a.getHeight()/2);
	    jianTou.lineTo(d.a(a.c, 10), a.getHeight()/2 - d.a(a.c, 4));
	    jianTou.lineTo(d.a(a.c, 10), a.getHeight()/2 + d.a(a.c, 4));
	    jianTou.lineTo(0, a.getHeight()/2);
	    jianTou.close();
	    
	    paint.setColor(Color.parseColor(a.b));
	    
	    canvas.drawPath(jianTou, paint);
	    
	    RectF rect = new RectF(d.a(a.c, 10), 0, a.getWidth(),a.getHeight());
	    canvas.drawRoundRect(rect, d.a(a.c, 5), d.a(a.c, 5), paint);
	    
	    paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeWidth(2);
	    paint.setColor(Color.GRAY);
	    
	    int degreeDelta = -30;
	    int drawRange = 60;
	    int strokeDelta = d.a(a.c, 5);
	    
    	// Levels below 1 draw no arc, and 3 or more draws all three, with insets from d.a of 8 and
    	// 4 and then 0.
    	if(b > 0)
    	{
    	    canvas.drawArc(new RectF(d.a(a.c, 8), d.a(a.c, 8)+strokeDelta, a.getHeight()-strokeDelta*2 - d.a(a.c, 8), a.getHeight() - strokeDelta - d.a(a.c, 8)),
        	    degreeDelta, drawRange, false, paint);
    	}
    	if(b >= 2)
    	{
    	    canvas.drawArc(new RectF(d.a(a.c, 4), d.a(a.c, 4)+strokeDelta, a.getHeight()-strokeDelta*2 - d.a(a.c, 4), a.getHeight() - strokeDelta - d.a(a.c, 4)),
            	degreeDelta, drawRange, false, paint);
    	}
    	if(b >= 3)
    	{
    	    canvas.drawArc(new RectF(0, strokeDelta, a.getHeight()-strokeDelta*2, a.getHeight() - strokeDelta),
        	    degreeDelta, drawRange, false, paint);
    	}
	}
	
}
