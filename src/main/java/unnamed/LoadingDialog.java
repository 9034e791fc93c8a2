/*
 * A themed Dialog that can inflate its own layout and can also show a second, lazily created
 * progress dialog over the activity. The Dialog lifecycle sets a destroyed flag: onStart clears it
 * and onStop sets it. showLoadingDialog checks that flag, so the progress dialog is shown only
 * while this dialog is started. Calls to show and dismiss are wrapped so that exceptions are
 * logged rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.utils.DialogUtils;

public class LoadingDialog extends Dialog {
    private static final String TAG = TextDecoder.decode("");
    public Activity activity;
    public Dialog loadingDialog;
    private boolean destroyed;
    public View mView;
    private int layoutResId;

    /**
     * Passing a layout id of 0 tells onCreate not to inflate anything, so callers must call
     * setContentView themselves.
     */
    public LoadingDialog(Context context) {
        this(context, R.style.SceneSdkCustomDialog, 0);
    }

    public LoadingDialog(Context context, int layoutResId) {
        this(context, R.style.SceneSdkCustomDialog, layoutResId);
    }

    /**
     * Factory for the progress dialog, called by showLoadingDialog only when none exists yet, so
     * an override changes which dialog is reused.
     */
    public Dialog createDialog() {
        return DialogUtils.createProcessDialog(activity);
    }

    /**
     * Any exception from the framework dismiss is logged and swallowed, so callers never see it.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }

    public View getContentView() {
        return this.mView;
    }

    public void hideLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    public boolean isDestroy() {
        return this.destroyed;
    }

    public boolean isLoadingDialogShow() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only positive ids are inflated, and the view is kept through the overridden
        // setContentView, which getContentView returns.
        if (this.layoutResId > 0) {
            this.mView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
            setContentView(this.mView);
        }
    }

    public void onStart() {
        this.destroyed = false;
        super.onStart();
    }

    public void onStop() {
        this.destroyed = true;
        super.onStop();
    }

    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        this.mView = view;
    }

    /**
     * Failures while showing are logged at debug level with only the message, and the call returns
     * normally.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.logd(TAG, e.getMessage());
        }
    }

    /**
     * Does nothing once onStop has run, and otherwise reuses one progress dialog, showing it only
     * if it is not already visible.
     */
    public void showLoadingDialog() {
        if (this.destroyed) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = createDialog();
        }
        if (!isLoadingDialogShow()) {
            this.loadingDialog.show();
        }
    }

    public LoadingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        this.layoutResId = layoutResId;
    }
}
