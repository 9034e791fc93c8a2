// Stand-in for GDT's NativeExpressADView: the view of a loaded express ad (the stand-in never loads one).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void render();

    public abstract void destroy();

    public abstract void sendWinNotification(int price);

    public abstract void sendLossNotification(int price, int reason, String winner);
}
