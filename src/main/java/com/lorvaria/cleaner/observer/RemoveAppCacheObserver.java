/*
 * Adapts IPackageDataObserver to its own Callback interface and passes each removal result through
 * unchanged.
 */
package com.lorvaria.cleaner.observer;

public class RemoveAppCacheObserver implements IPackageDataObserver {
    private final Callback callback;

    public interface Callback {
        void onRemoveCompleted(String packageName, boolean succeeded);
    }

    public RemoveAppCacheObserver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        callback.onRemoveCompleted(packageName, succeeded);
    }
}
