// Stand-in for the Xiaoman campaign SDK's MaterialTm: no material server here, so every load ends in onFailure.
package com.bx.xmsdk.util;

import com.bx.xmsdk.bean.MaterialBean;

import java.util.ArrayList;

public class MaterialTm {
    public interface Callback {
        void onFailure(String adId, String msg);

        void onSuccess(MaterialBean materialBean);
    }

    public interface Callbacks {
        void onFailure(String adId, String msg);

        void onSuccess(ArrayList<MaterialBean> materialBeans);
    }

    public void loadMaterialData(String userId, String placeId, Callback callback) {
        callback.onFailure(placeId, "no material");
    }

    public void loadMaterialDatas(String userId, String placeId, Callbacks callbacks) {
        callbacks.onFailure(placeId, "no material");
    }
}
