// Stand-in for the ad SDK's Stat: one cached statistics event row.
package com.obraren.sceneadsdk.statistics.cache.repository;

public class Stat {
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
