// Stand-in for the ad SDK's ObservableRemoveView: an invisible view that reports when it is taken off the window.
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

public class ObservableRemoveView extends View {
    private OnRemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) removeListener.onRemove();
    }

    public interface OnRemoveListener {
        void onRemove();
    }
}
