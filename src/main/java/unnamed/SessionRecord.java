/*
 * Holds one session's key, token, secret and id, and saves itself as Gson JSON through
 * AppStateUtils. needsRefresh reads the stored JSON and returns true when it is missing,
 * malformed, or differs in key, token or secret. The session id is not part of that comparison.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 会话信息
 */
public class SessionRecord {

    private String appKey;

    private String userToken;

    private String appSecret;

    private String sessionId;

    public SessionRecord(String appKey, String userToken, String appSecret, String sessionId) {
        this.appKey = appKey;
        this.userToken = userToken;
        this.appSecret = appSecret;
        this.sessionId = sessionId;
    }

    /**
     * sessionId is left out, so a stored record with a different id still counts as the same
     * session.
     */
    private boolean isSameAs(SessionRecord other) {
        return TextUtils.equals(other.appKey, appKey)
            && TextUtils.equals(other.userToken, userToken)
            && TextUtils.equals(other.appSecret, appSecret);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean needsRefresh() {
        String json = AppStateUtils.readSession();
        // Null or empty stored text means nothing was saved, so a refresh is needed.
        if (TextUtils.isEmpty(json)) {
            return true;
        }

        SessionRecord record;
        try {
            record = new Gson().fromJson(json, SessionRecord.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON counts as needing a refresh instead of throwing to the caller.
            return true;
        }

        return !isSameAs(record);
    }

    public String getAppKey() {
        return appKey;
    }

    public void save() {
        // Writes all four fields, sessionId included, replacing the stored record.
        String json = toJson2();
        AppStateUtils.writeSession(json);
    }

    public String toJson2() {
        return new Gson().toJson(this);
    }
}
