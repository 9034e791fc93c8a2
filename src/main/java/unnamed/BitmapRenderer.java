/*
 * Interface for drawing a bitmap onto a canvas with a given paint, plus a setter for the drawing
 * bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapRenderer {
    public void draw(Canvas canvas, Paint paint, Bitmap bitmap);

    public void setBounds(Rect bounds);
}
