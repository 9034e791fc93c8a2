// Stand-in for the ad SDK's AdSourceType: the kinds of ad a loader serves.
package com.obraren.sceneadsdk.adcore.global;

public enum AdSourceType {
    FEED, INTERACTION, REWARD_VIDEO, SPLASH, BANNER, FULL_VIDEO, OTHER, ERROR
}
