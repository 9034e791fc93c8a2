// Stand-in for the ad SDK's user service; its EmptyService has no signed-in user and no coins.
package com.obraren.sceneadsdk.base.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import org.json.JSONObject;

public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    void bindUuidFormAid(String uuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    long getUserAttributionTime();

    void saveUserSecondAttributionTime(long time);

    void addCoin(int coin, int channel, String reason, Object callback);

    void subtractCoin(int coin, int channel, String reason);

    void getUserInfoFromNet(Object callback);

    class EmptyService implements IUserService {
        @Override
        public WxUserLoginResult getWxUserInfo() {
            return null;
        }

        @Override
        public void bindUuidFormAid(String uuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (errorListener != null) errorListener.onErrorResponse(new VolleyError("no user service"));
        }

        @Override
        public long getUserAttributionTime() {
            return 0L;
        }

        @Override
        public void saveUserSecondAttributionTime(long time) {
        }

        @Override
        public void addCoin(int coin, int channel, String reason, Object callback) {
        }

        @Override
        public void subtractCoin(int coin, int channel, String reason) {
        }

        @Override
        public void getUserInfoFromNet(Object callback) {
        }
    }
}
