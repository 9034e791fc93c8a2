/*
 * Static helpers that change how a TextView's paint draws text: fake bold, stroke thickening, and
 * the default bold typeface.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewUtils {

    public static void setFakeBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    public static void setStroke1(TextView textView) {
        setStroke(textView, 1f);
    }

    public static void setStroke2(TextView textView) {
        setStroke(textView, 2f);
    }

    public static void applyDinAlternateBold(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * FILL_AND_STROKE draws each glyph's outline on top of its fill, so a width of 1 or 2 pixels
     * thickens the strokes. invalidate then redraws the view with the changed paint.
     */
    private static void setStroke(TextView textView, float width) {
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
        textView.invalidate();
    }
}
