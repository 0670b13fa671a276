/*
 * Paints the normal background of l. It draws a small left-pointing triangle at the middle of the
 * left edge, a rounded rectangle filling the rest, and up to three gray 60-degree arcs running
 * from -30 to 30 degrees. The level b picks the arcs: above 0 draws the innermost, 2 or more adds
 * the middle one, and 3 or more adds the outer one.
 */
package com.pgyersdk.e;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

import com.pgyersdk.d.d;

final class m extends Shape
{
	final l a;
	private final int b;

	m(l button, int level)
	{
        super();
        this.a = button;
        this.b = level;
    }

	@Override
	public final void draw(Canvas canvas, Paint paint)
	{
	    // The Paint passed in is replaced, so ShapeDrawable's colour has no effect; the fill comes
	    // from the button's a.
	    paint = new Paint();
	    Path jianTou = new Path();
	    jianTou.moveTo(0, a.getHeight()/2);
	    jianTou.lineTo(d.a(a.c, 10), a.getHeight()/2 - d.a(a.c, 4));
	    jianTou.lineTo(d.a(a.c, 10), a.getHeight()/2 + d.a(a.c, 4));
	    jianTou.lineTo(0, a.getHeight()/2);
	    jianTou.close();
	    
	    paint.setColor(Color.parseColor(a.a));
	    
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
	    
    	// Each arc box is square, with side h - 2s - 2k and centre (h/2 - s, h/2), where h is the
    	// height, s is strokeDelta and k is the inset, so the arcs are concentric. With h 100, s
    	// 10 and k 16, the box runs from 16,26 to 64,74, which is 48 by 48.
    	if(b > 0)
    	{
    	    canvas.drawArc(
    	        new RectF(d.a(a.c, 8), d.a(a.c, 8) + strokeDelta, a.getHeight() - strokeDelta*2 - d.a(a.c, 8), a.getHeight() - strokeDelta - d.a(a.c, 8)),
        	    degreeDelta, drawRange, false, paint);
    	}
    	
    	if(b >= 2)
    	{
    	    canvas.drawArc(
    	        new RectF(d.a(a.c, 4), d.a(a.c, 4) + strokeDelta, a.getHeight() - strokeDelta*2 - d.a(a.c, 4), a.getHeight() - strokeDelta - d.a(a.c, 4)),
        	    degreeDelta, drawRange, false, paint);
    	}
    	
    	if(b >= 3)
    	{
    	    canvas.drawArc(
    	        new RectF(0, strokeDelta, a.getHeight() - strokeDelta*2, a.getHeight() - strokeDelta),
        	    degreeDelta, drawRange, false, paint);
    	}
	}
	
}
