/*
 * Builds a device-and-app description for one ad slot, posts it as JSON and passes the parsed
 * answer to a callback. One shared controller is created lazily through a nested holder class.
 * postDeviceInfo fills nested DeviceInfoRequest beans, and fastjson serializes them. A NetRequest
 * built on the controller's context then sends them with POST. Results arrive asynchronously: on
 * success the response is parsed into AdInfoResponse, and on failure only the error message is
 * passed on.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoController extends BaseNetController {

    /**
     * Private, so the holder's instance is the only one; the application context is taken from
     * SceneAdSdk when the holder class is first initialized.
     */
    private DeviceInfoController() {
        super(SceneAdSdk.getApplication());
    }

    /**
     * The holder's static field is created once, when that class first loads, so the first call
     * constructs the controller and later calls reuse it.
     */
    public static DeviceInfoController getInstance() {
        return DeviceInfoController.InstanceHolder.getInstance();
    }

    /**
     * 上传设备信息
     */
    public final void postDeviceInfo(String appId, String placement, String adId, ResponseCallback<AdInfoResponse> callback) {
        DeviceInfoRequest request = new DeviceInfoRequest();

        // The request always carries exactly one item, giving the app screen size and the given
        // placement.
        DeviceInfoRequest.Item item = new DeviceInfoRequest.Item();
        item.id = TextDecoder.decode("");
        DeviceInfoRequest.Item.Size size = new DeviceInfoRequest.Item.Size();
        size.height = ScreenUtils.getAppScreenHeight();
        size.width = ScreenUtils.getAppScreenWidth();
        item.size = size;
        item.placement = placement;
        List<DeviceInfoRequest.Item> items = new ArrayList<>();
        items.add(item);
        request.items = items;

        DeviceInfoRequest.App app = new DeviceInfoRequest.App();
        app.id = appId;
        app.packageName = AppUtils.getAppPackageName();
        app.appName = AppUtils.getAppName();
        request.app = app;

        DeviceInfoRequest.Device device = new DeviceInfoRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getAppScreenWidth();
        // Maps the network type to a numeric code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5 and 4G 6; any
        // other type, including no connection, gives 0. For example, a 3G phone sends 5.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        device.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        DeviceInfoRequest.Device.Extra extra = new DeviceInfoRequest.Device.Extra();
        extra.value = TextDecoder.decode("");
        device.extra = extra;
        device.manufacturer = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.brand = TextDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.language = TextDecoder.decode("");
        device.timezone = TextDecoder.decode("");
        DeviceInfoRequest.Device.Ids ids = new DeviceInfoRequest.Device.Ids();
        ids.oaid = SceneAdSdk.getMdidInfo().getOaid();
        ids.androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        device.ids = ids;
        request.device = device;

        DeviceInfoRequest.AdSlot adSlot = new DeviceInfoRequest.AdSlot();
        adSlot.id = adId;
        request.adSlot = adSlot;

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), TextDecoder.decode(""), TextDecoder.decode(""));

        try {
            // fastjson produces a string, which is reparsed into an org.json JSONObject because
            // that is the body type the request builder takes.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(request));
            NetRequest jsonObjectRequest = (NetRequest) NetRequest.newBuilder(mContext)
                    .url(url)
                    .body(jsonObject)
                    .method(Request.Method.POST)
                    .onSuccess(response -> callback.onSuccess(JSON.parseObject(response.toString(), AdInfoResponse.class)))
                    .onFailure(error -> callback.onFail(error.getMessage()))
                    .build();
            // The send is asynchronous, so this method returns before either handler runs. If
            // building the JSONObject throws, nothing is sent and the callback is never called.
            jsonObjectRequest.send();
        } catch (JSONException jsonException) {

        }
    }

    @Override
    public String getFunName() {
        return null;
    }

    public static class InstanceHolder {
        private static final DeviceInfoController instance = new DeviceInfoController();

        private InstanceHolder() {

        }

        public static DeviceInfoController getInstance() {
            return instance;
        }
    }
}
