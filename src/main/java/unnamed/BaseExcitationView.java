/*
 * Base for reward-module views. The constructor inflates the subclass's layout into a root that is
 * not attached, bindData fills it, and findView and getRootView expose it. The callback is held
 * until release clears it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * 激励模块视图基类
 */
public abstract class BaseExcitationView {

    //回调接口，用于操作奖励功能
    public RewardDialogCallback listener;

    private final View view;

    public abstract @LayoutRes int getLayoutId();

    public BaseExcitationView(Context context, ViewGroup parent, RewardDialogCallback clickCallback) {
        listener = clickCallback;
        // getLayoutId runs inside the base constructor, before subclass field initializers, so it
        // must not read subclass fields. With attachToRoot false, parent only supplies layout
        // params and the caller must add the root itself.
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    public abstract void bindData(AdModuleExcitationBean adModuleExcitationBean);

    /**
     * After this the listener is null, so any code calling it later must check for null.
     */
    public void release() {
        listener = null;
    }

    public <T extends View> T findView(@IdRes int id) {
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Unchecked cast: asking for a ViewGroup type the root does not have throws ClassCastException
     * at the caller.
     */
    public <T extends ViewGroup> T getRootView() {
        return (T) view;
    }
}
