package unnamed;

import java.util.Comparator;

public class DescendingComparator implements Comparator<AppInfo2> {
    @Override
    public int compare(AppInfo2 o1, AppInfo2 o2) {
        if (o1.getWeight() > o2.getWeight()) {
            return -1;
        } else if (o1.getWeight() == o2.getWeight()) {
            return 0;
        } else {
            return 1;
        }
    }
}
