/*
 * Adapts the XMSdk material loading and reporting calls to the XiaomanEntrance interface for one
 * place id. The user id is read once from XiaomanModule at construction and sent with the place id
 * in every load and report. Loaded MaterialBean objects are wrapped in MaterialWrapper before
 * reaching a listener. The report methods send either empty material ids or the ids taken from a
 * given material.
 */
package unnamed;

import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.bx.xmsdk.util.MaterialTm;
import com.obraren.content.ContentLog;
import com.obraren.content.scene.XiaomanModule;
import com.obraren.content.scene.xiaoman.XiaomanEntrance;
import com.obraren.content.scene.xiaoman.XiaomanEntranceMaterial;

import java.util.ArrayList;
import java.util.List;

public final class XiaomanEntranceImpl implements XiaomanEntrance {

    private final String placeId;
    private final String userId;

    public XiaomanEntranceImpl(String placeId) {
        this.placeId = placeId;
        // Read once here, so a user id that changes later in XiaomanModule is not seen by this
        // instance.
        this.userId = XiaomanModule.getUserId();
    }

    @Override
    public void loadMaterial(MaterialListener materialListener) {
        // A new MaterialTm is made per call and results arrive only through the callback; with a
        // null listener both outcomes are dropped.
        MaterialTm materialTM = new MaterialTm();
        materialTM.loadMaterialData(userId, placeId, new MaterialTm.Callback() {
            @Override
            public void onFailure(String adId, String msg) {
                if (materialListener != null) {
                    materialListener.onError(adId, msg);
                }
            }

            @Override
            public void onSuccess(MaterialBean materialBean) {

                if (materialListener != null) {
                    materialListener.onSuccess(new MaterialWrapper(materialBean));
                }
            }
        });
    }

    @Override
    public void loadMaterials(MaterialsListener materialsListener) {
        MaterialTm materialTM = new MaterialTm();
        materialTM.loadMaterialDatas(userId, placeId, new MaterialTm.Callbacks() {
            @Override
            public void onFailure(String adId, String msg) {
                if (materialsListener != null) {
                    materialsListener.onError(adId, msg);
                }
            }

            @Override
            public void onSuccess(ArrayList<MaterialBean> materialBeans) {
                // Every bean is wrapped, in the order received, into a new list; a null listener
                // skips the wrapping entirely.
                if (materialsListener != null) {
                    List<XiaomanEntranceMaterial> list = new ArrayList<>();
                    for (MaterialBean materialBean : materialBeans) {
                        list.add(new MaterialWrapper(materialBean));
                    }
                    materialsListener.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void statClick() {
        ContentLog.d("scene_xiaoman", "上报入口点击, 自定义的素材");
        // Empty place-material and material ids are sent, matching the log text for a custom
        // material.
        XMSdk.click(userId, placeId, "", "");
    }

    @Override
    public void statShow() {

        ContentLog.d("scene_xiaoman", "上报入口曝光, 自定义的素材");
        // Sends the same empty ids as the click report, so custom-material shows and clicks share
        // one form.
        XMSdk.exposure(userId, placeId, "", "");
    }

    @Override
    public void statClick(XiaomanEntranceMaterial xiaomanEntranceMaterial) {
        // A null material falls back to the no-argument report, which sends empty ids.
        if (xiaomanEntranceMaterial == null) {
            statClick();
        } else {
            ContentLog.d("scene_xiaoman", "上报入口点击, 小满的素材PlaceMaterialId = " + xiaomanEntranceMaterial.getPlaceMaterialId() + ", MaterialId = " + xiaomanEntranceMaterial.getMaterialId());
            XMSdk.click(userId, placeId, xiaomanEntranceMaterial.getPlaceMaterialId(), xiaomanEntranceMaterial.getMaterialId());
        }
    }

    @Override
    public void statShow(XiaomanEntranceMaterial xiaomanEntranceMaterial) {
        // A null material falls back to statShow(), so callers can pass whatever material they
        // hold, including none.
        if (xiaomanEntranceMaterial == null) {
            statShow();
        } else {
            ContentLog.d("scene_xiaoman", "上报入口曝光, 小满的素材PlaceMaterialId = " + xiaomanEntranceMaterial.getPlaceMaterialId() + ", MaterialId = " + xiaomanEntranceMaterial.getMaterialId());
            XMSdk.exposure(userId, placeId, xiaomanEntranceMaterial.getPlaceMaterialId(), xiaomanEntranceMaterial.getMaterialId());
        }
    }
}
