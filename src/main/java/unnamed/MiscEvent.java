/*
 * Represents a custom business event holding a log type and a params JSON kept as a string. It
 * joins LogEvent's storage by appending two varchar columns, writing them after the base fields
 * and reading them back from cursor positions 8 and 9. toJson copies each params key into the
 * top-level object next to the session and user fields, giving one flat object. putExtraJson
 * instead stores params as a single string value.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的业务事件埋点
 */
public class MiscEvent extends LogEvent {
    @NonNull
    public String logType;
    /**
     * Kept as a string so the same text goes into the varchar column, the cursor read and the JSON
     * forms unchanged.
     */
    @NonNull
    public String params;

    @Override
    public void putExtraJson(@NonNull JSONObject object) throws JSONException {
        object.put("local_time_ms", localTimeMs);
        object.put("params", params);
        object.put("log_type", logType);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("local_time_ms", localTimeMs);
        object.put("tea_event_index", eventIndex);
        object.put("session_id", sessionId);
        // user_id is written only when positive and user_unique_id only when non-empty, so events
        // without them omit the keys.
        if (userId > 0) {
            object.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(userUniqueId)) {
            object.put("user_unique_id", userUniqueId);
        }
        object.put("log_type", logType);
        try {
            // If params is not valid JSON the catch logs it, and the object keeps whatever keys
            // were added before the failure.
            final JSONObject params = new JSONObject(this.params);
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final Object value = params.get(key);
                // A params key equal to a field already written replaces it; for example params
                // {"log_type":"x"} overrides the logType put above.
                if ( object.opt(key)  != null) {
                    // 重复的key只记录日志, 随后被覆盖
                    ErrorLogger.logError("misc事件存在重复的key", null);
                }

                object.put(key, value);
            }

        } catch (Exception ex) {
            ErrorLogger.logError("解析 event misc 失败", ex);
        }
        return object;
    }

    public MiscEvent(@NonNull String logType, @NonNull JSONObject params) {
        this.logType = logType;
        // Serialized once here, so later changes to the passed JSONObject do not reach this event.
        this.params = params.toString();
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("params", params);
        cv.put("log_type", logType);
    }

    @Override
    public int readCursor(@NonNull Cursor cursor) {
        super.readCursor(cursor);
        // Positions 8 and 9 must match where getColumns appends params and log_type after the base
        // columns; the returned 10 is the next free position.
        this.params = cursor.getString(8);
        this.logType = cursor.getString(9);
        return 10;
    }

    @Override
    public LogEvent readJson(@NonNull JSONObject object) {
        super.readJson(object);
        // The null fallback leaves a field null when its key is missing from the object.
        this.params = object.optString("params", null);
        this.logType = object.optString("log_type", null);

        return this;
    }

    @Override
    public List<String> getColumns() {
        List<String> baseColumns = super.getColumns();
        List<String> myColumns = new ArrayList<>(baseColumns.size());
        myColumns.addAll(baseColumns);
        // Entries alternate column name and SQL type, giving two columns: params and log_type,
        // both varchar.
        myColumns.addAll(Arrays.asList(new String[]{"params", "varchar", "log_type", "varchar"}));
        return myColumns;
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public
    @NonNull
    String getEventName() {
        return "event_misc";
    }

   @Override
    public String describe() {
        return StringBuilderFactory.create("param:").append(params).append(" logType:").append(logType).toString();
    }

}
