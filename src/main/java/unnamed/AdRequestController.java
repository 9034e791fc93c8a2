/*
 * Builds one bid request and posts it as JSON through the base network controller. The request
 * holds a single ad slot, a config carrying the position id, a device description and the page
 * URL. The response is parsed into BidResponse2 and handed to the caller's callback. One shared
 * instance is created lazily through a holder class and is bound to the SDK application context.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestController extends BaseNetController {

    public static AdRequestController getInstance() {
        return SingletonHolder.getInstance();
    }

    public final void requestAd(String positionId, AdWorkerParams params, AdSourceType adSourceType, String posId, String url, ResponseCallback<BidResponse2> callback) {
        AdRequestBody bodyObject = new AdRequestBody();
        AdRequestBody.AdSlot2 adSlot = new AdRequestBody.AdSlot2();
        // If the split gives two or more pieces, the first becomes appId and the second becomes
        // placementId, and any further pieces are ignored. With a single piece, both fields stay
        // unset.
        String[] posIds = posId.split(TextDecoder.decode(""));
        if (posIds.length > 1) {
            adSlot.appId = posIds[0];
            adSlot.placementId = posIds[1];
        }
        adSlot.bidType = TextDecoder.decode("");
        adSlot.dealType = TextDecoder.decode("");
        adSlot.pubType = TextDecoder.decode("");
        if(adSourceType == AdSourceType.BANNER){
            //如果是banner广告，对广告的尺寸进行设置
            AdRequestBody.AdSlot2.BannerSize bannerSize = new AdRequestBody.AdSlot2.BannerSize();
            bannerSize.width = ScreenUtils.getAppScreenWidth();
            // The default height is a third of the screen width by integer division. For example,
            // a width of 1080 gives a height of 360.
            bannerSize.height = bannerSize.width / 3;
            if(params != null){
                ViewGroup adLayout = params.getBannerContainer();
                if(adLayout != null){
                    int w = adLayout.getWidth();
                    int h = adLayout.getHeight();
                    // A container that has not been laid out yet reports 0, so its measured size
                    // replaces the default only when both sides are positive.
                    if(w > 0 && h > 0){
                        bannerSize.width =  w;
                        bannerSize.height = h;
                    }
                }
            }
            adSlot.size = bannerSize;
        }
        List<AdRequestBody.AdSlot2> slots = new ArrayList<>();
        slots.add(adSlot);
        bodyObject.slots = slots;

        AdRequestBody.AdRequestConfig config = new AdRequestBody.AdRequestConfig();
        config.posId = positionId;
        AdRequestBody.AdRequestConfig.Format format = new AdRequestBody.AdRequestConfig.Format();
        format.type = 1;
        config.format = format;
        bodyObject.config = config;


        AdRequestBody.DeviceInfo device = new AdRequestBody.DeviceInfo();
        device.userAgent = Machine.getUserAgentWeb();
        device.platform = 1;
        device.manufacturer = Build.MANUFACTURER;
        device.model = Build.MODEL;  // 具体机型
        device.osName = TextDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE; //操作系统版本号
        device.screenHeight = ScreenUtils.getScreenHeight(); //屏幕分辨率信息
        device.screenWidth = ScreenUtils.getAppScreenWidth(); //屏幕分辨率信息
        device.locale = TextDecoder.decode("");
        // The carrier is set only when the SIM operator matches one of three constants. Any other
        // operator leaves the field unset.
        String simOperator = PhoneUtils.getSimOperatorByMnc();
        if (simOperator.equals(TextDecoder.decode(""))) {
            device.carrier = TextDecoder.decode("");
        } else if (simOperator.equals(TextDecoder.decode(""))) {
            device.carrier = TextDecoder.decode("");
        } else if (simOperator.equals(TextDecoder.decode(""))) {
            device.carrier = TextDecoder.decode("");
        }
        // Maps the network type to a numeric code: ethernet is 1, Wi-Fi is 9, 2G, 3G and 4G are 2,
        // 3 and 4, and any other type is 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1; //手机网络类型
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 9; //手机网络类型
        }else if(networkType == NetworkUtils.NetworkType.NETWORK_2G){
            device.connectionType = 2;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        }else if(networkType == NetworkUtils.NetworkType.NETWORK_4G){
            device.connectionType = 4;
        }else{
            device.connectionType = 0;
        }
        // The raw IMEI is stored as read. Its SHA-1 and MD5 hashes are added only when the IMEI is
        // non-empty.
        device.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        String imei = Machine.getIMEI(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(imei)) {
            device.imeiSha1 = EncryptUtils.encryptSHA1ToString(imei);
            device.imeiMd5 = EncryptUtils.encryptMD5ToString(imei);
        }
        // For the Android ID, only the SHA-1 and MD5 hashes are sent, never the raw value.
        String androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            device.androidIdSha1 = EncryptUtils.encryptSHA1ToString(androidId);
            device.androidIdMd5 = EncryptUtils.encryptMD5ToString(androidId);
        }
        bodyObject.device = device;

        AdRequestBody.AdPageInfo pageInfo = new AdRequestBody.AdPageInfo();
        pageInfo.url = url;
        bodyObject.apiVersion = 1;
        bodyObject.page = pageInfo;

        try {
            String url2 = getUrl(TextDecoder.decode(""));
            // The body is serialised with fastjson and then re-parsed into an org.json JSONObject
            // for the builder. If that parse throws a JSONException, no request is sent and the
            // callback is never invoked.
            JSONObject reqBodyJson = new JSONObject(JSON.toJSONString(bodyObject));
            JsonRequestBuilder request = (JsonRequestBuilder) JsonRequestBuilder.newBuilder(mContext)
                    .url(url2)
                    .body(reqBodyJson)
                    .method(1)
                    .onSuccess(response -> {
                        // The success path parses the response text into BidResponse2 with
                        // fastjson. The error path passes only the error's message to onFail.
                        BidResponse2 record = JSON.parseObject(response.toString(), BidResponse2.class);
                        callback.onSuccess(record);
                    })
                    .onError(error -> callback.onFail(error.getMessage()))
                    .build();
            request.send();
        } catch (JSONException e) {
        }
    }

    @Override
    public String getHost() {
        // Supplies the host that the base controller uses; getFunName below supplies the
        // function-name part.
        return NetSeverUtils.getHost3();
    }

    @Override
    public String getFunName() {
        return TextDecoder.decode("");
    }

    /**
     * The static instance is created when this holder class is first initialised, on the first
     * getInstance call, and that same object is returned on every later call.
     */
    public static class SingletonHolder {

        private static final AdRequestController instance = new AdRequestController();

        private SingletonHolder() {
        }

        public static AdRequestController getInstance() {
            return instance;
        }
    }

    /**
     * The base controller is given the SDK application, so SceneAdSdk must have its application
     * set before the first getInstance call.
     */
    private AdRequestController() {
        super(SceneAdSdk.getApplication());
    }
}
