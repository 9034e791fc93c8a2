package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.blankj.utilcode.util.SizeUtils;

public class ShapeHelper {

    public static void applyRoundCorners(View view, int backgroundRes, float radiusX, float radiusY) {
        final int radius = SizeUtils.dp2px(Math.min(radiusX, radiusY));
        view.setBackgroundResource(backgroundRes);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
