/*
 * Tracks whether a fragment's view exists and whether it is visible, so the subclass's loadData
 * runs once, the first time both hold. onViewCreated only sets the flag; loading is triggered from
 * onVisibilityChanged, which also calls onVisible or onInvisible.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 懒加载代理:视图已创建且Fragment对用户可见时才加载数据,只加载一次
 */
public abstract class LazyFragmentDelegate {
    public Boolean viewCreated = false;
    private Fragment fragment;
    private Boolean visibleToUser = false;

    public Boolean needsLoad = true;
    public LazyFragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void loadData();

    /**
     * 视图已创建、对用户可见且尚未加载时加载数据
     */
    private void dispatchLoadIfReady() {
        // needsLoad is cleared after loadData, so later visibility changes never load again unless
        // someone resets the public flag.
        if (viewCreated) {
            if (visibleToUser && needsLoad) {
                loadData();
                needsLoad = false;
            }
        }
    }

    /**
     * 标记视图已创建
     */
    public void onViewCreated() {
        viewCreated = true;
    }

    /**
     * 恢复用户可见提示
     */
    public void restoreUserVisibleHint() {
        if (fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }
    }

    public abstract void onInvisible();

    public abstract void onVisible();

    /**
     * 可见性改变
     */
    public void onVisibilityChanged() {
        // onVisible fires only once the view exists. Because onViewCreated does not load by
        // itself, a fragment that became visible before its view existed loads only on a later
        // visibility change.
        if (fragment.getUserVisibleHint()) {
            visibleToUser = true;
            if (viewCreated) {
                onVisible();
            }
            dispatchLoadIfReady();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }



}
