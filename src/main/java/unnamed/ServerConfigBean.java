/*
 * Plain data holder with public fields and no logic. It holds a top-level result with flags,
 * counts and timestamps, an optional extra block of app name, package and developer, and a list of
 * items whose optional detail carries a start, an end and a list of days.
 */
package unnamed;

import java.util.List;

public class ServerConfigBean {
    public long expireTime;
    public ExtraBean extra;
    public long timestamp;
    public boolean enabled;
    public int count;
    public int code;
    public String title;
    public boolean valid;
    public List<ItemBean> items;

    public static class ExtraBean {
        public String appName;
        public String packageName;
        public String developerName;
    }

    public static class ItemBean {
        public String name;
        public String label;
        public String icon;
        public String description;
        public String url;
        public int level;
        public int width;
        public int weight;
        public String packageName;
        public DetailBean detail;

        public static class DetailBean {
            public int start;
            public int end;
            public List<Integer> days;
        }
    }
}
