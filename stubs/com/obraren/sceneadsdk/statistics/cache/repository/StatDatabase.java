// Stand-in for the ad SDK's StatDatabase: the Room database of cached statistics (its statDao() returns an app type, see LIST.md).
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.RoomDatabase;

public abstract class StatDatabase extends RoomDatabase {
}
