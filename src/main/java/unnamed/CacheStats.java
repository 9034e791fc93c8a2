/*
 * Immutable snapshot of six non-negative cache counters with derived rates and averages. Instances
 * are combined by plus and minus, which build new snapshots through the same validating
 * constructor, so each snapshot keeps the rule that no counter is negative. The rate and average
 * methods divide one counter by a sum of two others, and each has a fixed result when that sum is
 * zero. equals, hashCode and toString all cover the same six fields.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public final class CacheStats {
   private final long hitCount;
   private final long missCount;
   private final long loadSuccessCount;
   private final long loadExceptionCount;
   /**
    * Divided by the number of loads in getAverageLoadPenalty; the unit is whatever the caller
    * supplies.
    */
   private final long totalLoadTime;
   private final long evictionCount;

   /**
    * Every argument must be zero or more, or checkArgument throws IllegalArgumentException. Both
    * plus and minus go through this check too.
    */
   public CacheStats(long hitCount, long missCount, long loadSuccessCount, long loadExceptionCount, long totalLoadTime, long evictionCount) {
      Preconditions.checkArgument(hitCount >= 0L);
      Preconditions.checkArgument(missCount >= 0L);
      Preconditions.checkArgument(loadSuccessCount >= 0L);
      Preconditions.checkArgument(loadExceptionCount >= 0L);
      Preconditions.checkArgument(totalLoadTime >= 0L);
      Preconditions.checkArgument(evictionCount >= 0L);
      this.hitCount = hitCount;
      this.missCount = missCount;
      this.loadSuccessCount = loadSuccessCount;
      this.loadExceptionCount = loadExceptionCount;
      this.totalLoadTime = totalLoadTime;
      this.evictionCount = evictionCount;
   }

   /**
    * Each field is subtracted and clamped at zero. For example, 5 hits minus 8 hits gives 0, not
    * -3, so the result always passes the constructor check.
    */
   public CacheStats minus(CacheStats other) {
      return new CacheStats(
         Math.max(0L, this.hitCount - other.hitCount),
         Math.max(0L, this.missCount - other.missCount),
         Math.max(0L, this.loadSuccessCount - other.loadSuccessCount),
         Math.max(0L, this.loadExceptionCount - other.loadExceptionCount),
         Math.max(0L, this.totalLoadTime - other.totalLoadTime),
         Math.max(0L, this.evictionCount - other.evictionCount)
      );
   }

   /**
    * Loads count both successes and exceptions. For example, 300 time over 2 successes and 1
    * exception gives 100.0; with no loads the result is 0.0.
    */
   public double getAverageLoadPenalty() {
      long totalLoadCount = this.loadSuccessCount + this.loadExceptionCount;
      return totalLoadCount == 0L ? 0.0 : (double)this.totalLoadTime / (double)totalLoadCount;
   }

   public long getEvictionCount() {
      return this.evictionCount;
   }

   public long getHitCount() {
      return this.hitCount;
   }

   /**
    * With no requests the hit rate is 1.0, while getMissRate gives 0.0. For example, 3 hits and 1
    * miss give 0.75.
    */
   public double getHitRate() {
      long requestCount = this.getRequestCount();
      return requestCount == 0L ? 1.0 : (double)this.hitCount / (double)requestCount;
   }

   public long getLoadExceptionCount() {
      return this.loadExceptionCount;
   }

   public long getLoadCount() {
      return this.loadSuccessCount + this.loadExceptionCount;
   }

   public double getLoadExceptionRate() {
      long totalLoadCount = this.loadSuccessCount + this.loadExceptionCount;
      return totalLoadCount == 0L ? 0.0 : (double)this.loadExceptionCount / (double)totalLoadCount;
   }

   public long getLoadSuccessCount() {
      return this.loadSuccessCount;
   }

   public long getMissCount() {
      return this.missCount;
   }

   public double getMissRate() {
      long requestCount = this.getRequestCount();
      return requestCount == 0L ? 0.0 : (double)this.missCount / (double)requestCount;
   }

   /**
    * Fields are added without clamping. If a sum goes past Long.MAX_VALUE it wraps negative, and
    * the constructor then throws IllegalArgumentException.
    */
   public CacheStats plus(CacheStats other) {
      return new CacheStats(
         this.hitCount + other.hitCount,
         this.missCount + other.missCount,
         this.loadSuccessCount + other.loadSuccessCount,
         this.loadExceptionCount + other.loadExceptionCount,
         this.totalLoadTime + other.totalLoadTime,
         this.evictionCount + other.evictionCount
      );
   }

   public long getTotalLoadTime() {
      return this.totalLoadTime;
   }

   public long getRequestCount() {
      return this.hitCount + this.missCount;
   }

   @Override
   public boolean equals(Object o) {
      // A null argument fails instanceof, so it returns false.
      if (o instanceof CacheStats) {
         CacheStats other = (CacheStats)o;
         return this.hitCount == other.hitCount
            && this.missCount == other.missCount
            && this.loadSuccessCount == other.loadSuccessCount
            && this.loadExceptionCount == other.loadExceptionCount
            && this.totalLoadTime == other.totalLoadTime
            && this.evictionCount == other.evictionCount;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same six fields that equals compares, so equal snapshots get equal hashes.
      return Objects.hashCode(this.hitCount, this.missCount, this.loadSuccessCount, this.loadExceptionCount, this.totalLoadTime, this.evictionCount);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
         .add("hitCount", this.hitCount)
         .add("missCount", this.missCount)
         .add("loadSuccessCount", this.loadSuccessCount)
         .add("loadExceptionCount", this.loadExceptionCount)
         .add("totalLoadTime", this.totalLoadTime)
         .add("evictionCount", this.evictionCount)
         .toString();
   }
}
