package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public class RoundedBitmapDisplayer implements BitmapRenderer {

    private final RectF bounds = new RectF();

    private float radius;

    private Shader shader;

    public RoundedBitmapDisplayer(@FloatRange(from = 0.0f) float radius) {
        updateRadius(radius);
    }

    private void updateRadius(@FloatRange(from = 0.0f) float radius) {
        float clamped = Math.max(0f, radius);
        if (clamped != this.radius) {
            this.radius = clamped;
            shader = null;
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
        shader = null;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Bitmap bitmap) {
        if (radius == 0f) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
            return;
        }
        if (shader == null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(bounds.left, bounds.top);
            matrix.preScale(
                    bounds.width() / bitmap.getWidth(),
                    bounds.height() / bitmap.getHeight());
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    /**
     * Returns the bounds that were set with {@link #setBounds(Rect)}.
     *
     * @return Bounds of the drawable.
     */
    @NonNull
    public RectF getBounds() {
        return bounds;
    }

    /**
     * Returns the radius of the rounded corners in pixels.
     *
     * @return Radius of the rounded corners in pixels.
     */
    @FloatRange(from = 0.0f)
    public float getRadius() {
        return radius;
    }

    /**
     * Sets the radius of the rounded corners in pixels.
     *
     * @param radius Radius of the rounded corners in pixels.
     */
    public void setRadius(@FloatRange(from = 0.0f) float radius) {
        updateRadius(radius);
    }

}
