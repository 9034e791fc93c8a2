/*
 * Callback for the end of one package's data removal, with the package name and the outcome.
 */
package com.lorvaria.cleaner.observer;

public interface IPackageDataObserver {
    void onRemoveCompleted(String packageName, boolean succeeded);
}
