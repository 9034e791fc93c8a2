/*
 * Reports an optional SDK's status into the inherited ParamGroup by probing for classes and
 * checking the configured key and secret. If the first class is absent, only the tag is recorded.
 * Otherwise the version is recorded, then a tertiary item with level 100 when the key, the secret
 * and a second class are all present, or level -1 with a reason built from whichever checks
 * failed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public final class UmengInitTask extends ParamGroup {
    public UmengInitTask(ParamGroup composite) {
        super(composite);
    }

    @Override
    public String getTag() {
        return TextDecoder.decode("");
    }

    @Override
    public String getPrefix() {
        return TextDecoder.decode("");
    }

    @Override
    public void initialize(Context context) {
        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            addPrimaryTagged(getTag());
            return;
        }

        SdkVersionInfo.VersionRecord versionRecord = readStaticFields(TextDecoder.decode(""));
        if (versionRecord != null) {
            addPrimaryItem(getTag(), versionRecord.version);
        }
        String reason = null;

        addSecondaryTagged(getPrefix());
        SceneAdParams sceneSdkParams = SceneAdSdk.getParams();
        // A missing SceneAdParams is treated the same as an empty key and secret.
        String umKey = sceneSdkParams == null ? "" : sceneSdkParams.getUmAppKey();
        String umSecret = sceneSdkParams == null ? "" : sceneSdkParams.getUmAppSecret();

        boolean configEmpty = TextUtils.isEmpty(umKey) || TextUtils.isEmpty(umSecret);
        boolean classEmpty = false;
        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            classEmpty = true;
        }
        String reasonPrefix = TextDecoder.decode("");
        if (configEmpty) {
            reason = reasonPrefix + TextDecoder.decode("");
        }

        if (classEmpty) {
            // Both failures add to one reason; when only the class is missing, the shared prefix
            // starts it.
            reason = (TextUtils.isEmpty(reason) ? reasonPrefix : reason) + TextDecoder.decode("");
        }

        if (TextUtils.isEmpty(reason)) {
            addLeveledTertiaryItem(TextDecoder.decode(""), 100, TextDecoder.decode(""));
        } else {
            addLeveledTertiaryItem(TextDecoder.decode(""), -1, reason);
        }
    }
}
