/*
 * Draws a downward arrow spanning the drawable's bounds: a shaft runs from the top edge down to
 * two 45° barbs, whose tip sits at the bottom centre. The outline is cached in a Path, rebuilt
 * only when the bounds size changes, and drawn with the inherited paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseLoadingDrawable {
    // 上次绘制区域的宽高，尺寸不变时跳过路径的重新计算。
    private int lastWidth = 0, lastHeight = 0;
    // 用于存储箭头的路径。
    private Path arrowPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds(); // 获取绘制区域的宽高。
        int viewWidth = bounds.width(), viewHeight = bounds.height();
        // 当绘制区域宽高变化的情况下重新计算尺寸。
        if (lastWidth != viewWidth || lastHeight != viewHeight) {
            // 箭身的宽度（单位：像素）。
            int length = viewWidth * 30 / 225;

            arrowPath.reset(); // 重置箭头路径。

            // 箭头斜边在 45° 方向上的偏移量。
            float startX = (float) (length * Math.sin(Math.PI / 4));
            // This equals length·√2, so for length 30 it is about 42.4, while startX is about
            // 21.2.
            float startY = (float) (length / Math.sin(Math.PI / 4));

            arrowPath.moveTo(viewWidth / 2, viewHeight); // 起点（箭头尖端）。
            arrowPath.lineTo(0, viewHeight / 2); // 左边箭头的起点。
            arrowPath.lineTo(startX, viewHeight / 2 - startX); // 左边箭头终点。
            arrowPath.lineTo(viewWidth / 2 - length / 2, viewHeight - startY - length / 2); // 左边箭身起点。
            arrowPath.lineTo(viewWidth / 2 - length / 2, 0); // 箭身上端顶部左侧的点。
            arrowPath.lineTo(viewWidth / 2 + length / 2, 0); // 箭身上端顶部右侧的点。
            arrowPath.lineTo(viewWidth / 2 + length / 2, viewHeight - startY - length / 2); // 箭身右侧下侧的点。
            arrowPath.lineTo(viewWidth - startX, viewHeight / 2 - startX); // 右侧箭头的起点。
            arrowPath.lineTo(viewWidth, viewHeight / 2); // 右侧箭头终点。
            arrowPath.close(); // 闭合路径。

            // Both fields start at 0, so a first draw with empty bounds builds nothing and draws
            // the empty path.
            lastWidth = viewWidth; // 更新上次宽度。
            lastHeight = viewHeight; // 更新上次高度。
        }

        canvas.drawPath(arrowPath, paint); // 绘制箭头路径。
    }
}
