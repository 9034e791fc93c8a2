/*
 * Adds the device's cdid, read from DeviceIdProvider with the configured context, to a JSON params
 * object and reports whether it was added.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

// cdid param.
public final class CdidJsonParam extends BaseParam {
    public final Config config;

    public CdidJsonParam(Config config) {
        super(true, false);
        this.config = config;
    }

    @Override
    public boolean putDeviceId(JSONObject params) throws JSONException {
        String cdid = DeviceIdProvider.getCdid(config.context);
        // A null or empty cdid leaves params unchanged and returns false.
        if (!TextUtils.isEmpty(cdid)) {
            params.put("cdid", cdid);
            return true;
        }
        return false;
    }
}
