/*
 * Holds the settings for a keep-alive service and its notification, built through the nested
 * Builder and then read through getters. The Builder collects values with chained setters, and
 * create copies each of them into a new instance. Every field is private, and only badge count,
 * extra and callback have setters, so the rest stay as built. create also switches two static
 * flags from the persistent value and fills in the key from the tag when none was given. Five
 * fields (appName, mimeType, summaryText, linkUrl, linkUrlText) have no Builder counterpart and
 * keep their initial values.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import com.elravo.keeplivedemo.NotificationConfig;

public class KeepAliveConfig {
    private int priority;
    private boolean persistent;
    private String workerName;
    private boolean autoCancel;
    private String largeIcon;
    private ServiceCallback callback;
    private boolean restartable;
    @NonNull
    private Class<?> receiverClass;
    private Object extra;
    @NonNull
    private Class<?> serviceClass;
    private int badgeCount;
    private NotificationConfig config;
    private String body;
    private String footer;
    private String mimeTypeValue;
    /**
     * Holds the same list object that was passed to the Builder, so later changes to that list
     * show through getTargets.
     */
    private List<Class<?>> targets;
    /**
     * Has the same NotificationConfig type as config but is set and read separately, through
     * setLegacyConfig and getLegacyConfig.
     */
    private com.elravo.keeplivedemo.NotificationConfig legacyConfig;
    private ActivityFilter policy;
    private String description;
    private boolean silent;
    private String tag = "";
    /**
     * Its initial value comes from a TextDecoder.decode call rather than a literal; create
     * overwrites it with the Builder's value, which starts from the same call.
     */
    private String defaultText = TextDecoder.decode("");
    private String sound = "";
    private String subText = "";
    private String ticker = "";
    private String contentInfo = "";
    private int retryCount = 0;
    private String title = "";
    private String hint = "";
    private String group = "";
    private String channel = "";
    private String category = "";
    private String summary = "";
    private String url = "";
    private String iconUrl = "";
    private String shortText = TextDecoder.decode("");
    private String action = TextDecoder.decode("");
    /**
     * After create this holds the tag whenever the Builder had no key or an empty one, so it is
     * empty or null only if the tag was too.
     */
    private String key = "";
    private String packageName = TextDecoder.decode("");
    private String label = TextDecoder.decode("");
    /**
     * Starts as a literal, and create copies whatever setPermission received, so staying non-null
     * depends on what callers pass there.
     */
    @NonNull
    private String permission = "";
    private boolean enabled = false;
    private boolean visible = false;
    /**
     * This field and the next four are never assigned by create or by any setter, so every
     * instance keeps the initial value given here.
     */
    private String appName = TextDecoder.decode("");
    private String mimeType = TextDecoder.decode("");
    private String summaryText = TextDecoder.decode("");
    private String linkUrl = TextDecoder.decode("");
    private String linkUrlText = TextDecoder.decode("");
    /**
     * Unlike the five fields above it, this one is copied from the Builder in create.
     */
    private String iconName = TextDecoder.decode("");

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Object getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public ServiceCallback getCallback() {
        return callback;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getCategory() {
        return category;
    }

    public ActivityFilter getPolicy() {
        return policy;
    }

    public List<Class<?>> getTargets() {
        return targets;
    }

    public String getFooter() {
        return footer;
    }

    public String getBody() {
        return body;
    }

    public String getGroup() {
        return group;
    }

    public int getPriority() {
        return priority;
    }

    public String getChannel() {
        return channel;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * One of three setters on a built instance; it changes badgeCount after create without
     * touching the Builder that made it.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getTicker() {
        return ticker;
    }

    public String getUrl() {
        return url;
    }

    public String getSound() {
        return sound;
    }

    public String getSubText() {
        return subText;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isRestartable() {
        return restartable;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    /**
     * Lets extra be replaced after create; the new object is stored by reference.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * Lets the callback be swapped after create; other instances built by the same Builder keep
     * their own reference.
     */
    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getSummary() {
        return summary;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getDescription() {
        return description;
    }

    public String getMimeTypeValue() {
        return mimeTypeValue;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getPackageName() {
        return packageName;
    }

    public Class<?> getReceiverClass() {
        return receiverClass;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getLinkUrlText() {
        return linkUrlText;
    }

    @NonNull
    public String getPermission() {
        return permission;
    }

    public NotificationConfig getConfig() {
        return config;
    }

    public String getKey() {
        return key;
    }

    public String getShortText() {
        return shortText;
    }

    public String getAction() {
        return action;
    }

    public String getTag() {
        return tag;
    }

    public String getMimeType() {
        return mimeType;
    }

    public com.elravo.keeplivedemo.NotificationConfig getLegacyConfig() {
        return legacyConfig;
    }

    /**
     * Collects values with setters that each return this for chaining; nothing is validated before
     * create, and create itself only fills in the key. One Builder can call create more than once,
     * each time giving a new instance with the values held at that moment, though reference fields
     * such as targets, callback and extra are shared between those instances.
     */
    public static final class Builder {
        private boolean persistent;
        private NotificationConfig config;
        private com.elravo.keeplivedemo.NotificationConfig legacyConfig;
        private String largeIcon;
        private boolean restartable;
        private String workerName;
        private ServiceCallback callback;
        @NonNull
        private Class<?> receiverClass;
        private String mimeTypeValue;
        @NonNull
        private Class<?> serviceClass;
        private Object extra;
        private int badgeCount;
        private String body;
        private String footer;
        private List<Class<?>> targets;
        private ActivityFilter policy;
        private boolean silent;
        private String description;
        /**
         * Starts at 1, so configs built without setPriority differ from a bare new
         * KeepAliveConfig, whose priority is 0.
         */
        private int priority = 1;
        private String tag = "";
        private String defaultText = TextDecoder.decode("");
        private String sound = "";
        private String subText = "";
        private String ticker = "";
        private String contentInfo = "";
        private int retryCount = 0;
        private String title = "";
        private String hint = "";
        private String group = "";
        private String channel = "";
        private String category = "";
        private String summary = "";
        private String url = "";
        private String iconUrl = "";
        private String shortText = TextDecoder.decode("");
        private String action = TextDecoder.decode("");
        private String key = "";
        private String packageName = TextDecoder.decode("");
        private String label = TextDecoder.decode("");
        private String iconName = TextDecoder.decode("");
        /**
         * Defaults to true here while the outer field starts false, so built configs report
         * isAutoCancel() true unless setAutoCancel(false) is called.
         */
        private boolean autoCancel = true;
        @NonNull
        private String permission = "";
        private boolean enabled = false;
        private boolean visible = false;

        /**
         * Same as new Builder(); gives the chain a static starting point.
         */
        public static Builder builder() {
            return new Builder();
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * Makes a new KeepAliveConfig and copies every Builder field into it by direct field
         * access, which works because the nested class can reach the outer class's private fields.
         */
        public KeepAliveConfig create() {
            KeepAliveConfig config = new KeepAliveConfig();
            config.contentInfo = contentInfo;
            config.title = title;
            config.iconUrl = iconUrl;
            config.tag = tag;
            config.label = label;
            config.shortText = shortText;
            config.summary = summary;
            config.url = url;
            config.defaultText = defaultText;
            config.hint = hint;
            config.ticker = ticker;
            config.channel = channel;
            config.packageName = packageName;
            config.action = action;
            config.key = key;
            config.category = category;
            config.subText = subText;
            config.group = group;
            config.sound = sound;
            config.retryCount = retryCount;
            config.persistent = persistent;
            config.priority = priority;
            // this.config selects the Builder's field; a plain config would name the new
            // KeepAliveConfig itself, whose type does not match the field.
            config.config = this.config;
            config.legacyConfig = legacyConfig;
            config.autoCancel = autoCancel;
            config.largeIcon = largeIcon;
            config.workerName = workerName;
            config.restartable = restartable;
            config.callback = callback;
            config.receiverClass = receiverClass;
            config.serviceClass = serviceClass;
            config.permission = permission;
            config.badgeCount = badgeCount;
            config.extra = extra;
            config.targets = targets;
            config.body = body;
            config.footer = footer;
            config.enabled = enabled;
            config.visible = visible;
            config.policy = policy;
            config.mimeTypeValue = mimeTypeValue;
            config.description = description;
            config.silent = silent;
            config.iconName = iconName;
            // Each create call sets these two static switches from persistent, so a later create
            // with another persistent value flips them again.
            NetworkFlags.setEnabled(persistent);
            SwitchableLogger.setEnabled(persistent);
            // Without an explicit key the tag is used instead.
            if (TextUtils.isEmpty(key)) {
                // TextUtils.isEmpty is true for null as well as for a zero-length key, so
                // setKey(null) also falls back; e.g. setTag("a") with no setKey gives getKey()
                // "a", and if the tag is null or empty the key becomes that too.
                config.key = tag;
            }
            return config;
        }

        public Builder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setCallback(ServiceCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setWorkerName(String workerName) {
            this.workerName = workerName;
            return this;
        }

        public Builder setLargeIcon(String largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder setTargets(@NonNull List<Class<?>> targets) {
            this.targets = targets;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * Besides being copied, this value drives the NetworkFlags and SwitchableLogger switches
         * when create runs.
         */
        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Builder setIconName(String iconName) {
            this.iconName = iconName;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setRestartable(boolean restartable) {
            this.restartable = restartable;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /**
         * Overrides the Builder default of 1; any int is accepted without a range check.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setLegacyConfig(com.elravo.keeplivedemo.NotificationConfig legacyConfig) {
            this.legacyConfig = legacyConfig;
            return this;
        }

        public Builder setConfig(NotificationConfig config) {
            this.config = config;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeTypeValue(String mimeTypeValue) {
            this.mimeTypeValue = mimeTypeValue;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setReceiverClass(@NonNull Class<?> receiverClass) {
            this.receiverClass = receiverClass;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setShortText(String shortText) {
            this.shortText = shortText;
            return this;
        }

        /**
         * Call order with setKey does not matter, because the fallback to the tag is decided only
         * inside create.
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setPermission(@NonNull String permission) {
            this.permission = permission;
            return this;
        }

        /**
         * Sets the starting badge count; the built config's own setBadgeCount can change it later
         * without affecting this Builder.
         */
        public Builder setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
            return this;
        }

        public Builder setPolicy(ActivityFilter policy) {
            this.policy = policy;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContentInfo(String contentInfo) {
            this.contentInfo = contentInfo;
            return this;
        }

        public Builder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public Builder setSound(String sound) {
            this.sound = sound;
            return this;
        }

        /**
         * Like the other String setters, this stores null as given; only the key gets a fallback
         * in create.
         */
        public Builder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }
    }

}
