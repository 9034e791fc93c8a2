/*
 * Holds the settings for a notification: id, channel id and name, title, content text, icon,
 * optional custom RemoteViews, a launch activity class and a debug flag. Instances come from the
 * all-fields constructor or from the nested builder. The builder's build fills in defaults for the
 * notification id and the content when their setters were never called. toBuilder copies all nine
 * fields into a fresh builder, so a variant can be built without touching the original's fields.
 * Every field also stays public and changeable through setters.
 */
package com.elravo.keeplivedemo;

import android.widget.RemoteViews;

import unnamed.TextDecoder;

public class NotificationConfig {
    public int notifyId;
    public String channelId;
    public String channelName;
    public String title;
    public String content;
    public int icon;
    public RemoteViews contentView;//自定义Notification中的视图RemoteViews
    public Class<?> launchActivityClass;
    public boolean isDebug;

    /**
     * Stores every argument as given with no checks, so nulls and an icon of 0 pass through
     * unchanged; unlike build, no defaults are applied here.
     */
    public NotificationConfig(int notifyId,String channelId,String channelName,String title,String content,int icon,RemoteViews contentView,Class<?> launchActivityClass,boolean isDebug){
        this.notifyId = notifyId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.contentView = contentView;
        this.launchActivityClass = launchActivityClass;
        this.isDebug = isDebug;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getLaunchActivityClass() {
        return launchActivityClass;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLaunchActivityClass(Class<?> launchActivityClass) {
        this.launchActivityClass = launchActivityClass;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public static NotificationConfigBuilder builder(){
        return new NotificationConfigBuilder();
    }

    /**
     * Uses the builder's notifyId and content setters, which set both $set flags. build therefore
     * keeps the copied values even when content is null or notifyId is 0, instead of replacing
     * them with defaults.
     */
    public NotificationConfigBuilder toBuilder(){
        return new NotificationConfigBuilder().notifyId(this.notifyId).channelId(this.channelId).channelName(this.channelName).title(this.title).content(this.content).icon(this.icon).contentView(this.contentView).launchActivityClass(this.launchActivityClass).isDebug(this.isDebug);
    }

    /**
     * Collects values through chained setters that each return this. Only notifyId and content
     * track whether they were set, because those are the two fields build replaces with defaults.
     * All other fields go into the config as they are, null or 0 included.
     */
    public static class NotificationConfigBuilder{
        public int notifyId;
        public String channelId;
        public String channelName;
        public String title;
        public String content;
        public int icon;
        public RemoteViews contentView;//自定义Notification中的视图RemoteViews
        public Class<?> launchActivityClass;
        public boolean isDebug;
        /**
         * Tells an explicit notifyId(0) apart from never calling notifyId, since 0 is also the int
         * default.
         */
        public boolean notifyId$set;
        /**
         * Does the same for content: content(null) counts as set and reaches the config as null.
         */
        public boolean content$set;

        public NotificationConfigBuilder channelId(String channelId){
            this.channelId = channelId;
            return this;
        }
        public NotificationConfigBuilder channelName(String channelName){
            this.channelName = channelName;
            return this;
        }
        public NotificationConfigBuilder content(String content){
            this.content = content;
            content$set = true;
            return this;
        }
        public NotificationConfigBuilder contentView(RemoteViews remoteViews){
            this.contentView = remoteViews;
            return this;
        }
        public NotificationConfigBuilder icon(int icon){
            this.icon = icon;
            return this;
        }
        public NotificationConfigBuilder isDebug(boolean isDebug){
            this.isDebug = isDebug;
            return this;
        }
        public NotificationConfigBuilder launchActivityClass(Class<?> clazz){
            this.launchActivityClass = clazz;
            return this;
        }
        public NotificationConfigBuilder notifyId(int id){
            this.notifyId = id;
            notifyId$set = true;
            return this;
        }
        public NotificationConfigBuilder title(String title){
            this.title = title;
            return this;
        }

        /**
         * Example: builder().title(t).build() yields notifyId 13691 and the decoded default
         * content, while builder().notifyId(0).content(null).build() keeps 0 and null.
         */
        public NotificationConfig build() {
            int notifyId = this.notifyId;
            if (!this.notifyId$set){
                notifyId= 13691;
            }
            String content = this.content;
            if(!this.content$set){
                content = TextDecoder.decode("");
            }
            return new NotificationConfig(notifyId,channelId, channelName, title, content, icon, contentView, launchActivityClass, isDebug);
        }

        @Override
        public String toString() {
            // Appends each builder field between decoded label strings in declaration order. The
            // $set flags are left out, so raw unset values such as notifyId 0 appear instead of
            // the defaults build would use.
            StringBuilder builder = new StringBuilder();
            builder.append(TextDecoder.decode(""));
            builder.append(this.notifyId);
            builder.append(TextDecoder.decode(""));
            builder.append(this.channelId);
            builder.append(TextDecoder.decode(""));
            builder.append(this.channelName);
            builder.append(TextDecoder.decode(""));
            builder.append(this.title);
            builder.append(TextDecoder.decode(""));
            builder.append(this.content);
            builder.append(TextDecoder.decode(""));
            builder.append(this.icon);
            builder.append(TextDecoder.decode(""));
            builder.append(this.contentView);
            builder.append(TextDecoder.decode(""));
            builder.append(this.launchActivityClass);
            builder.append(TextDecoder.decode(""));
            builder.append(this.isDebug);
            builder.append(TextDecoder.decode(""));
            return builder.toString();
        }

    }
}
