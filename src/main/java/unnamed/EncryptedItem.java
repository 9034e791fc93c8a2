/*
 * Turns a JSON object, whose one field holds AES-encrypted text, into a list of name, value and
 * extra entries. parseJson parses the raw string and passes the object to parseItems, which reads
 * the field, decrypts it and reads the plaintext as a JSON array. Each failure along the way
 * returns null instead of throwing: bad outer JSON, a missing or empty field, a decryption error,
 * empty plaintext or a malformed array.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.encode.AESUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedItem {

    private String entryName;
    private String entryValue;
    private String entryExtra;

    /**
     * Private, so instances come only from parseItems.
     */
    private EncryptedItem() {
    }

    @Nullable
    public static List<EncryptedItem> parseJson(String codeJson) {
        try {
            JSONObject encryptedJson = new JSONObject(codeJson);
            return EncryptedItem.parseItems(encryptedJson);
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * 解密字段中的AES数据并解析为条目列表
     */
    @Nullable
    public static List<EncryptedItem> parseItems(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        String encodeStr = jsonObj.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(encodeStr)) {
            return null;
        }
        // Stays null when decryption throws, so the emptiness check below turns a decryption error
        // into a null result.
        String jsonStr = null;
        try {
            jsonStr =  AESUtils.decrypt(encodeStr);
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            JSONArray itemsJson = new JSONArray(jsonStr);
            // Array elements that are not JSON objects are skipped, so the list can be shorter
            // than the array. For example, an array of an object, a number and an object yields
            // two items. An empty array yields an empty list, not null.
            List<EncryptedItem> itemList = new ArrayList<>(itemsJson.length());
            for (int i = 0; i < itemsJson.length(); i++) {
                EncryptedItem item = new EncryptedItem();
                JSONObject jso = itemsJson.optJSONObject(i);
                if (jso != null) {
                    // optString returns an empty string for a missing key, so parsed items never
                    // hold null fields.
                    item.entryName = jso.optString(TextDecoder.decode(""));
                    item.entryValue = jso.optString(TextDecoder.decode(""));
                    item.entryExtra = jso.optString(TextDecoder.decode(""));
                    itemList.add(item);
                }
            }

            return itemList;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryValue() {
        return entryValue;
    }

    public String getEntryExtra() {
        return entryExtra;
    }
}
