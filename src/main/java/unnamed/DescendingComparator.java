/*
 * Orders installed-app entries by weight, highest first.
 */
package unnamed;

import java.util.Comparator;

public class DescendingComparator implements Comparator<InstalledAppInfo> {
    @Override
    public int compare(InstalledAppInfo o1, InstalledAppInfo o2) {
        // Returns -1 when o1 is heavier, so weights 5 and 3 sort 5 before 3; equal weights compare
        // as 0.
        if (o1.getWeight() > o2.getWeight()) {
            return -1;
        } else if (o1.getWeight() == o2.getWeight()) {
            return 0;
        } else {
            return 1;
        }
    }
}
