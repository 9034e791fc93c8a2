/*
 * Holds a numeric level, 100 by default, which the constructor may lower to a value from 2 to 7
 * depending on which decoded platform label matches. isAtLeastLevel compares against that level,
 * and the lock checks return constants.
 */
package unnamed;

public class ThresholdLevel {

    private final int maxLevel = 100;
    private int level = maxLevel;
    private final boolean strict = false;
    private final boolean enabled = true;


    public ThresholdLevel() {
        updateLevel();
    }

    /**
     * 根据平台标识更新等级
     */
    private synchronized void updateLevel() {
        // If the decoded platform is null or matches none of the labels, level keeps its default
        // of 100.
        String platform = TextDecoder.decode("");

        if (platform != null) {
            String platformLabel = TextDecoder.decode("");

            // Labels are checked in order, and the first equal one sets the level.
            if (platform.equals(platformLabel)) {
                level = 7;
            } else if (platform.equals(TextDecoder.decode(""))) {
                level = 6;
            } else if (platform.equals(TextDecoder.decode(""))) {
                level = 5;
            } else if (platform.equals(TextDecoder.decode(""))) {
                level = 4;
            } else if (platform.equals(TextDecoder.decode(""))
            ) {
                level = 3;
            } else if (platform.equals(TextDecoder.decode(""))) {
                level = 2;
            }
        }
    }

    /**
     * True when the argument is at least the current level. With level 5, isAtLeastLevel(7) is
     * true and isAtLeastLevel(3) is false.
     */
    public final boolean isAtLeastLevel(int levelleast) {
        return levelleast >= this.level;
    }

    public final boolean isLocked() {
        return false;
    }

    public final boolean isUnlocked() {
        return true;
    }

}
