/*
 * View that strokes a single quadratic curve, rising from the bottom-left to the top-middle
 * control point and back down to the bottom-right.
 */
package com.lorvaria.cleaner.cleanbox.toolpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CurLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CurLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF1E88E5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Path is reused on every draw, so it is reset to drop the previous curve.
        path.reset();
        path.moveTo(0, getHeight());
        // Width 200 and height 100 give start (0,100), control (100,0) and end (200,100). The
        // curve peaks at y 50, halfway to the control point.
        path.quadTo(getWidth() / 2f, 0, getWidth(), getHeight());
        canvas.drawPath(path, paint);
    }
}
