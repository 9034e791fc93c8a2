/*
 * Keeps one process-wide TestLogFloatBallView built on the application context from
 * Utils.getApp(), so it is not bound to any single activity. The first getInstance call builds the
 * view with 3 dp padding in a 250 by 250 dp frame, hands it the window manager, and wires its
 * close action to hideFloatBall. After that, showFloatBall and hideFloatBall toggle that same
 * view, and each swallows any exception the view throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.base.debug.floatwindow.TestLogFloatBallView;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {
    private static FloatBallManager instance;
    
    private static final String TAG = "jb";
    
    public static final String ACTION_FLOAT_BALL = "action_float_ball";
    
    private WindowManager windowManager;
    private TestLogFloatBallView floatBallView;
    
    public float ballScale;
    
    private Activity activity;
    
    
    private long lastShowTime;
    private long lastHideTime;
    
    private static final int MAX_LOG_COUNT = 32;
    
    private List<String> logLines = new ArrayList<>();
    
    private Context appContext;
    
    private FloatBallManager() {
        appContext = Utils.getApp();
        initView();
    }
    
    private void initView() {
        
        // The window manager comes from the application context, like the view itself, so neither
        // holds an activity.
        this.windowManager = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE));
        this.floatBallView = new TestLogFloatBallView(appContext);
        
        
        floatBallView.setPadding(
                ScreenUtils.dpToPx(3.0F),
                ScreenUtils.dpToPx(3.0F),
                ScreenUtils.dpToPx(3.0F),
                ScreenUtils.dpToPx(3.0F)
        );
        floatBallView.setLayoutParams(new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(250.0F),
                ScreenUtils.dpToPx(250.0F)
        ));
        
        floatBallView.setWindowManager(windowManager);
        
        // Closing from inside the view goes through hideFloatBall, so it gets the same null check
        // and exception guard as a call from outside.
        floatBallView.setOnCloseListener(new Runnable() {
            @Override
            public void run() {
                hideFloatBall();
            }
        });
    }
    
    /**
     * Double-checked lock: the outer check skips locking once the instance exists, and the inner
     * one stops two threads that both saw null from each building a view.
     */
    public static FloatBallManager getInstance() {
        if (instance == null) {
            synchronized (FloatBallManager.class) {
                if (instance == null) {
                    instance = new FloatBallManager();
                }
            }
        }
        return instance;
    }
    
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * show is called only while isShowing reports false, so repeated calls do nothing while the
     * ball is up. Any exception is dropped silently.
     */
    public void showFloatBall() {
        try {
            if (floatBallView != null) {
                if (!floatBallView.isShowing()) {
                    floatBallView.show();
                }
            }
        } catch (Exception e) {
        }
        
    }
    
    
    /**
     * Unlike showFloatBall, dismiss is called without checking isShowing, so hiding an already
     * hidden ball is left to the view. Exceptions are dropped.
     */
    public void hideFloatBall() {
        try {
            if (floatBallView != null) {
                floatBallView.dismiss();
            }
        } catch (Exception e) {
        }
        
    }
    
    public void addLog(String line) {
    }
}
