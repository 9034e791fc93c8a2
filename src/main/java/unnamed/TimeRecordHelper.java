/*
 * Stores the current time per key in KeyValueStore, and reports a key as expired when more than
 * two days have passed since the stored time.
 */
package unnamed;

/**
 * 记录时间,当距离上次记录时间超过一定值时,返回为过期
 */
public class TimeRecordHelper {

  // 两天的时间
  private static final long EXPIRY_MILLIS = 24 * 60 * 60 * 1000 * 2;

  public static long getRecordedTime(String key) {
    long time = KeyValueStore.getLong(key);
    return time;
  }

  public static boolean isExpired(String key) {
    long nowTime = System.currentTimeMillis();
    long recordTime = getRecordedTime(key);
    long delta = nowTime - recordTime;
    if (delta > EXPIRY_MILLIS) {
      return true;
    } else {
      return false;
    }
  }

  public static void recordTime(String key) {
    KeyValueStore.putLong(key, System.currentTimeMillis());
  }


}
