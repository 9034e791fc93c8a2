/*
 * Records the support service's state as entries in a ParamGroup linked to nextGroup. If
 * ModuleService returns the empty placeholder service, only the tag is added as a primary entry.
 * Otherwise a record read from static fields is added under the tag when one is found, and then
 * the prefix is added as a secondary entry.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

public final class SupportInitTask extends ParamGroup {

    public SupportInitTask(ParamGroup nextGroup) {
        super(nextGroup);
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
        ISupportService service = ModuleService.getService(ISupportService.class);
        // 如果是空服务默认服务宿主未接入当前模块
        if (service instanceof ISupportService.EmptyService) {
            addPrimaryTagged(getTag());
            return;
        }
        VersionInfo.VersionRecord record = readStaticFields(TextDecoder.decode(""));
        if (record != null) {
            addPrimaryItem(getTag(), record.value);
        }
        addSecondaryTagged(getPrefix());
    }
}
