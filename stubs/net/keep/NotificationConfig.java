// Stand-in for the keep-alive SDK's NotificationConfig (net.keep): the notification settings a KeepAliveConfig carries (no member of it is read).
package net.keep;

public class NotificationConfig {
}
