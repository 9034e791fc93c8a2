/*
 * Writes a countdown value as formatted text into the held text view, and hides the view once the
 * count drops below zero.
 */
package unnamed;

import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

public class TextViewRenderer extends CountdownTextHolder {

    public TextViewRenderer(TextView textView) {
        super(textView);
    }

    /**
     * 渲染纯文本
     * 
     * @param count
     *            倒计时剩余秒数
     */
    @Override
    public void render(int count) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(TextDecoder.decode("CFVA"), count));
        }

        // The text is still set for a negative count before hiding. A count of -1 is formatted
        // first, then the view is hidden.
        if (count < 0) {
            // 计数为负时隐藏
            ViewUtils.hide(textView);
        }

    }
}
