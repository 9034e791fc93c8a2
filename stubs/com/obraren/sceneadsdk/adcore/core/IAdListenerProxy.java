// Stand-in for the ad SDK's IAdListenerProxy: a listener that forwards to the caller's own listener.
package com.obraren.sceneadsdk.adcore.core;

public interface IAdListenerProxy {
    IAdListener getSourceListener();
}
