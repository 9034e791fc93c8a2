/*
 * Reads the display size and density from the WindowManager and caches them in static fields.
 * getDensity, getScreenHeight and getScreenWidth each fill all three fields from one
 * DisplayMetrics read and return early once their own field is positive. getRealScreenHeight
 * queries again on every call and overwrites the cached height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * Caches DisplayMetrics.density and is shared by all the getters.
     */
    private static float screenHeight;
    private static int realScreenHeight;
    /**
     * Caches DisplayMetrics.widthPixels and is the value getScreenWidth returns.
     */
    private static int density;




    /**
     * 得到屏幕实际density
     */
    public static float getDensity(Context context) {
        if (screenHeight > 0) {
            return screenHeight;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(TextDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.widthPixels;
        realScreenHeight = metrics.heightPixels;
        screenHeight = metrics.density;
        return screenHeight;
    }

    /**
     * 得到屏幕实际高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(TextDecoder.decode(""));

        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        // getRealSize includes system areas such as the navigation bar, while getSize and
        // getHeight report only the area the app can use.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            display.getRealSize(pt);
            realScreenHeight = pt.y;
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            display.getSize(pt);
            realScreenHeight = pt.y;
        }else{
            realScreenHeight = display.getHeight();
        }
        return realScreenHeight;
    }

    /**
     * 得到屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // A cached value from an earlier call, including one set by getRealScreenHeight, is
        // returned without a new query.
        if (realScreenHeight > 0) {
            return realScreenHeight;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(TextDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.widthPixels;
        realScreenHeight = metrics.heightPixels;
        screenHeight = metrics.density;
        return realScreenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (density > 0) {
            return density;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(TextDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.widthPixels;
        realScreenHeight = metrics.heightPixels;
        screenHeight = metrics.density;
        return density;
    }
}
