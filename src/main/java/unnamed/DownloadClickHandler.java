package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

/**
 * @description: 下载
 */
public class DownloadClickHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String jsonArgs) {
        try {
            JSONObject argsObj = new JSONObject(jsonArgs);
            String key = argsObj.optString(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(key) && key.equals(TextDecoder.decode(""))) {
                CommonAdDownloadInfo adData = JSON.parseObject(argsObj.optString(TextDecoder.decode("")),
                        CommonAdDownloadInfo.class);

                if(adData != null){
                    if(AppUtils.isAppInstall(context, adData.getPackageName())){
                        AppUtils.launchApp(context, adData.getPackageName());
                        DownloadNotifier.getInstance(context).trackEvent(TextDecoder.decode(""), adData.getPackageName());
                    } else if (adData.isJumpMarket()) {
                        try {
                            Uri uri = Uri.parse(TextDecoder.decode("") + adData.getPackageName());
                            Intent intent = new Intent(TextDecoder.decode(""), uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            startDownload(context, adData);
                        }
                    } else {
                        startDownload(context, adData);
                    }
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void startDownload(Context context, CommonAdDownloadInfo adData) {
        if (DownloadUrlChecker.isFileExists(adData.getDownloadUrl()) || !adData.isNeedNotify()) {

            DownloadNotifier.getInstance(context).startDownload(adData.getDownloadUrl(), adData.getAppName(), adData.getPackageName(), adData.isNeedNotify());
        } else if(!DownloadUrlChecker.isDownloadFinished(adData.getDownloadUrl()))  {

            Intent intent = new Intent();
            intent.setClass(context, ConfirmDownloadActivity.class);
            intent.putExtra(TextDecoder.decode(""), adData);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.startActivitySafely(context, intent);
        }
    }

}
