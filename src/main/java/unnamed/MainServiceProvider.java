/*
 * Provider of the old main-service interface, registered with the router under a fixed path; only
 * requestWithParams does work. It forwards params to the RequestStatsService singleton and adapts
 * its IResponse callbacks to Volley listeners. A failure message becomes a VolleyError, and a
 * successful fastjson object is passed through unchanged. The other interface methods have empty
 * bodies, and init only stores the Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.base.router.main.IMainServiceOld;
import com.obraren.tool.network.response.IResponse;

@Route(path = "/main/provider/MainService")
@Deprecated
public class MainServiceProvider implements IMainServiceOld {

    public Context context;

    @Override
    public void requestJson(Response.Listener<org.json.JSONObject> successCallback, Response.ErrorListener errorCallback) {

    }

    @Override
    public void handleString(String s) {

    }

    @Override
    public void requestJsonChecked(Response.Listener<org.json.JSONObject> successCallback, Response.ErrorListener errorCallback) throws Exception {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void requestWithParams(RequestParams params, final Response.Listener<JSONObject> successCallback, final Response.ErrorListener errorCallback) throws Exception {
        RequestStatsService.getInstance().submitParams(params, new IResponse<JSONObject>() {
            @Override
            public void onFailure(String code, String msg) {
                // Either callback may be null; a null one is skipped rather than called.
                if (errorCallback != null){
                    // Only msg is carried into the VolleyError; the failure code is not passed on.
                    errorCallback.onErrorResponse(new VolleyError(msg));
                }
            }

            @Override
            public void onSuccess(JSONObject ret) {
                if (successCallback != null){
                    successCallback.onResponse(ret);
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
