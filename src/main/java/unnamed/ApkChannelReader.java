/*
 * Resolves two channel strings for the app and caches each in a static field. The main channel is
 * looked up in this order: a RedPacketCache user id when NetworkFlags is enabled (returned but not
 * cached), ChannelStore, the text after the first separator in the name of a matching entry inside
 * the installed APK, and finally the configured default. The alternate channel follows the same
 * store-then-APK-entry path but has no default. Each APK scan runs only while its remembered entry
 * name is null, and it always leaves a name behind, "" when nothing matched.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {
    private static final String channelKey = TextDecoder.decode("");
    private static final String altChannelKey = TextDecoder.decode("");
    private static String channel;
    private static String altChannel;
    private static String channelEntry;
    private static String altChannelEntry;
    /**
     * This is read during class initialisation, so AppSettings must be ready before this class is
     * first used.
     */
    private static String defaultChannel = AppSettings.getInstance().getToolConfigService().getDefaultChannel();
    private static int unusedCode = -1;

    public ApkChannelReader() {
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else if (NetworkFlags.isEnabled()) {
            // The user id is returned without being stored in channel, so while the flag stays on
            // and channel is empty, every call repeats this lookup.
            String userId = RedPacketCache.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + channel);
                return userId;
            }
        }

        channel = ChannelStore.readChannel(context);
        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + channel);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntry == null) {
                findChannelEntry(context);
            }

            // With a limit of 2, a name that contains the separator several times still gives two
            // parts: the text before the first separator and everything after it, later separators
            // included.
            String[] channelArr = channelEntry.split(TextDecoder.decode(""), 2);
            // When no entry matched, channelEntry is "" and split gives a single element, so
            // channel stays empty and the default applies.
            if (channelArr.length >= 2) {
                channel = channelArr[1];
            }

            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }

            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + channel);
        }

        return channel;
    }

    public static String getAltChannel(Context context) {
        if (!TextUtils.isEmpty(altChannel)) {
            return altChannel;
        } else {
            // Unlike getChannel, this path has no RedPacketCache shortcut and no configured
            // default.
            altChannel = ChannelStore.readValue(context, TextDecoder.decode(""));
            if (TextUtils.isEmpty(altChannel)) {
                if (altChannelEntry == null) {
                    findAltChannelEntry(context);
                }

                // Any failure while splitting sets the result to a fixed decoded fallback.
                try {
                    String[] channelArr = altChannelEntry.split(TextDecoder.decode(""), 2);
                    if (channelArr.length >= 2) {
                        altChannel = channelArr[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    altChannel = TextDecoder.decode("");
                }
            }

            return altChannel;
        }
    }

    /**
     * synchronized keeps two scans of the main entry from running at once. Every entry is walked,
     * so when several names match the prefix, the last one enumerated wins.
     */
    private static synchronized void findChannelEntry(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String channelPrefix = TextDecoder.decode("");
        ZipFile ze = null;

        try {
            ze = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = ze.entries();

            while (entries.hasMoreElements()) {
                String zipEntryName = entries.nextElement().getName();
                if (zipEntryName.startsWith(channelPrefix)) {
                    channelEntry = zipEntryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ze != null) {
                try {
                    ze.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

            // Setting "" in finally marks the scan as done even when the APK couldn't be opened,
            // so getChannel never rescans, and its split finds no separator.
            if (channelEntry == null) {
                channelEntry = "";
            }

        }

    }

    /**
     * Public and not synchronized, unlike findChannelEntry. It runs the same scan with the
     * alternate prefix and returns the remembered entry name, or "" when none matched.
     */
    public static String findAltChannelEntry(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String channelPrefix = TextDecoder.decode("");
        ZipFile ze = null;

        try {
            ze = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = ze.entries();

            while (entries.hasMoreElements()) {
                String zipEntryName = entries.nextElement().getName();
                if (zipEntryName.startsWith(channelPrefix)) {
                    altChannelEntry = zipEntryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ze != null) {
                try {
                    ze.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

            if (altChannelEntry == null) {
                altChannelEntry = "";
            }

        }

        return altChannelEntry;
    }
}
