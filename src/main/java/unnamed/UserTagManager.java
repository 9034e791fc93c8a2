/*
 * Collects key–value tags from callers and stores each one as a serialized row in a local table.
 * The rows are uploaded in batches together with device details and deleted once a batch is sent.
 * Callers set tags with tag(...).setX(...), and flush posts a copy of them to a shared handler,
 * which validates and stores the tag and then schedules an upload. An upload reads pending rows,
 * sends them and deletes them, and it reschedules itself whenever it does not succeed. The table,
 * serializer, device info and handler are static and shared by all instances.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.mob.MobCommunicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户标签管理器，收集用户的标签数据
 */
public final class UserTagManager implements ExtendedAdCallback {

    /**
     * 用户标签表
     */
    private static TagDatabase.Table tagTable;

    /**
     * 用户回调
     */
    private TagCallback callback;

    /**
     * Never cleared, so each flush sends every key set so far, and a later value for a key
     * replaces the earlier one.
     */
    private HashMap<String, Object> params = new HashMap<>();

    static {
        // The time column holds the insert timestamp, and the data column holds the serialized tag
        // map.
        tagTable = TagDatabase.getTable(SdkContext.getContext(), "UserTag_1");
        tagTable.addColumn("time", "text", true);
        tagTable.addColumn("data", "text", true);
    }


    /**
     * 标签序列化器
     */
    private static JsonSerializer serializer = new JsonSerializer();

    /**
     * 设备信息
     */
    private static DeviceInfo2 deviceInfo = DeviceInfo2.create(SdkContext.getContext());

    private static Handler handler;

    static {
        // Message 1 tries an upload and reschedules when that returns false. Message 2 stores one
        // tag and then restarts the upload timer. Both messages are ignored while
        // CheckUtils.isDisabled() is true.
        handler = BaseTask.createHandler("t", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!CheckUtils.isDisabled()) {
                    switch (msg.what) {
                        case 1:
                            if (!uploadPending()) {
                                restartUpload();
                            }
                            break;
                        case 2:
                            Object[] arr = (Object[]) msg.obj;
                            insert((HashMap<String, Object>) arr[0], (TagCallback) arr[1]);
                            restartUpload();
                            break;
                    }
                }
                return false;
            }
        });
        // This block must stay after deviceInfo's initializer, because scheduleUpload reads
        // deviceInfo and static fields are set in source order.
        scheduleUpload();
    }

    /**
     * Keys must be non-null and at most 30 characters, and String values at most 255. Null values
     * and non-string values are not length-checked. The first failure goes to tagCallback, and
     * nothing is stored.
     */
    private static void insertTag(HashMap<String, Object> tag, TagCallback tagCallback) {
        IllegalArgumentException iae = null;
        for (Map.Entry<String, Object> en : tag.entrySet()) {
            String key = en.getKey();
            if (key == null) {
                iae = new IllegalArgumentException("found a key of null");
                break;
            }
            if (key.length() > 30) {
                iae = new IllegalArgumentException("key '" + key + "' is too long: " + key.length() + " > 30");
                break;
            }
            Object value = en.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                String str = (String) value;
                if (str.length() > 255) {
                    iae = new IllegalArgumentException("value '" + str + "' is too long: " + str.length() + " > 255");
                    break;
                }
            }
        }
        if (iae != null) {
            if (tagCallback != null) {
                tagCallback.onError(iae);
            }
            return;
        }
        try {
            long time = CheckUtils.getCurrentTime();
            // The timestamp goes into both the time column and the serialized data, so rows read
            // back later can be matched for deletion. This changes the passed map, which is why
            // flush hands over a copy.
            tag.put("___datetime", time);

            ContentValues contentValues = new ContentValues();
            contentValues.put("time", String.valueOf(time));
            contentValues.put("data", serializer.serialize(tag));
            TagDatabase.insert(tagTable, contentValues);
        } catch (Throwable t) {
            if (tagCallback != null) {
                tagCallback.onError(t);
            }
        }
    }


    public static void restartUpload() {
        scheduleUpload();
    }

    public static void putValue(UserTagManager userTag, String key, Object value) {
        userTag.put(key, value);
    }

    public static void insert(HashMap<String, Object> tag, TagCallback tagCallback) {
        insertTag(tag, tagCallback);
    }

    private void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Any exception is logged and returns false, which leaves the rows in the table for a later
     * attempt.
     */
    private static boolean uploadBatch(ArrayList<HashMap<String, Object>> tags) {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("plat", 1);
            map.put("mcmt", deviceInfo.getMcmt());
            map.put("duid", HashUtils.hash(null));
            map.put("model", deviceInfo.getModel());
            map.put("iemt", deviceInfo.getImei());
            map.put("snmt", deviceInfo.getSnmt());
            map.put("appkey", SdkContext.getAppKey());
            map.put("apppkg", deviceInfo.getAppPackage());
            map.put("appver", deviceInfo.getAppVersion());
            map.put("datas", tags);
            MobCommunicator comm = new MobCommunicator(1024,
                    "e3e28dce5fe8fc1bb56a25964219d5dc2976edb171b99b1103c2c4f89ad0b66fb58669fe69eb0b5d11e8be990b0715b4de2b4e5a5dcce121f47f18063d5d99f9",
                    "256f461cc45979b52264ac022ff1353ea5f8140d35686ffdae2faee09db2006c3b43c2bb74ce6f4c51698db6384c1c0ceca958208d65c7ed345a04ea6349ca39601818c3d5500565ba49ed49c0f4014b06980d17fc069c95d30092d0cfdaddf783ea96c5f8bdc42b6765d71a5d12192ef74646b41d92f1caeba3123e71938d39");
            String url = UrlUtils.normalize("http://api.utag.mob.com/bdata");
            comm.OooOoO(map, url, false);
        } catch (Throwable t) {
            LogManager.getInstance().logError(t);
            return false;
        }
        return true;
    }

    /**
     * Builds a quoted list such as '1000', '2000' from each tag's ___datetime and deletes the rows
     * whose time matches; failures are only logged.
     */
    private static void deleteUploaded(ArrayList<HashMap<String, Object>> tags) {
        try {
            StringBuilder dateList = new StringBuilder();
            for (HashMap<String, Object> tag : tags) {
                if (dateList.length() > 0) {
                    dateList.append(", ");
                }
                dateList.append('\'');
                dateList.append(tag.get("___datetime"));
                dateList.append('\'');
            }
            TagDatabase.delete(tagTable, "time in (" + dateList.toString() + ")", null);
        } catch (Throwable t) {
            LogManager.getInstance().logWarn(t);
        }
    }

    public static boolean uploadPending() {
        return uploadAll();
    }

    /**
     * Removing the pending message 1 keeps at most one upload queued. The delay is 600000 ms (10
     * minutes) while uid is missing or "none", and 10 seconds otherwise.
     */
    private static void scheduleUpload() {
        handler.removeMessages(1);
        String uid = deviceInfo.getUid();
        long delay = uid == null || "none".equals(uid) ? 10 * 60 * 1000 : 10 * 1000;
        handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Returns null when the cursor is null, the table is empty or a read fails. Otherwise it
     * returns deserialized data rows in cursor order, stopping once the list size passes 50.
     */
    private static ArrayList<HashMap<String, Object>> queryPending() {
        try {
            String[] columns = {"data"};
            Cursor c = TagDatabase.query(tagTable, columns, null, null, null);
            if (c == null) {
                return null;
            }
            if (!c.moveToFirst()) {
                c.close();
                return null;
            }
            ArrayList<HashMap<String, Object>> tags = new ArrayList<HashMap<String, Object>>();
            do {
                tags.add(serializer.deserialize(c.getString(0)));
            } while (tags.size() <= 50 && c.moveToNext());
            c.close();
            return tags;
        } catch (Throwable t) {
            LogManager.getInstance().logWarn(t);
            return null;
        }
    }

    /**
     * Returns false without reading the table when there is no usable uid or when
     * CheckUtils.isBusy() is true, and the handler then reschedules. An empty table counts as
     * success.
     */
    private static boolean uploadAll() {
        String uid = deviceInfo.getUid();
        if (uid == null || "none".equals(uid)) {
            return false;
        }
        if (CheckUtils.isBusy()) {
            return false;
        }

        ArrayList<HashMap<String, Object>> tags = queryPending();
        if (tags != null && tags.size() > 0) {
            if (!uploadBatch(tags)) {
                return false;
            }
            deleteUploaded(tags);
            if (tags.size() == 50) {
                uploadAll();
            }
        }
        return true;
    }

    /**
     * Queues a copy of the collected tags to be stored and uploaded.
     */
    public void flush() {
        // The copy keeps later tag() calls from changing the queued data, and the callback is
        // captured as it is now.
        HashMap<String, Object> clonedParams = new HashMap<>();
        clonedParams.putAll(params);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = new Object[] {clonedParams, callback};
        handler.sendMessage(msg);
    }

    /**
     * Starts setting a tag value for the given key.
     *
     * @param key name of the tag, at most 30 characters
     */
    public TagValueBuilder tag(String key) {
        return new TagValueBuilder(this, key);
    }

    /**
     * Sets a callback that is notified when a tag fails validation or cannot be stored.
     */
    public UserTagManager setCallback(TagCallback b) {
        this.callback = b;
        return this;
    }

    /**
     * Bound to one key. Each setter stores the value in the owner's params and returns the owner
     * for chaining, for example tag("level").setNumber(3).flush().
     */
    public class TagValueBuilder implements ExtendedAdCallback {
        private String key;
        private UserTagManager owner;

        private TagValueBuilder(UserTagManager owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        private UserTagManager setValue(Object value) {
            UserTagManager.putValue(owner, key, value);
            return owner;
        }

        public UserTagManager setBoolean(Boolean value) {
            return setValue(value);
        }

        public UserTagManager setString(String value) {
            return setValue(value);
        }

        public UserTagManager setNumber(Number value) {
            return setValue(value);
        }
    }

}
