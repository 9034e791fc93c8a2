/*
 * Sorts InstalledAppInfo by descending priority; equal priorities compare as 0.
 */
package unnamed;

import java.util.Comparator;

/**
 * 优先级的排序器
 */
public class PriorityComparator implements Comparator<InstalledAppInfo> {
    @Override
    public int compare(InstalledAppInfo lhs, InstalledAppInfo rhs) {
        // Reversed signs: for example, priorities 5 against 2 return -1, so 5 sorts first.
        if (lhs.getPriority() > rhs.getPriority()) {
            return -1;
        } else if (lhs.getPriority() == rhs.getPriority()) {
            return 0;
        } else {
            return 1;
        }
    }
}
