// Stand-in for the ad SDK's VersionAccessError: thrown when a bundled ad network SDK is too old.
package com.obraren.sceneadsdk.debug.check;

public class VersionAccessError extends Error {
    public VersionAccessError(String adName) {
        super(adName);
    }
}
