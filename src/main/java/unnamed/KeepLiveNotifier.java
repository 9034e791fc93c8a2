/*
 * Shows a custom foreground notification and passes it to the KeepLive library. Type 1
 * notifications show the user's coin count, fetched at once and then every two minutes. Other
 * types show a title, message and button text, plus an icon that loads asynchronously. The static
 * RemoteViews and ForegroundNotification are shared by showNotification, the timer, the image
 * callbacks and fetchCoinTitle. Each of these calls doStartKeepLive again after changing the
 * views. Tapping the notification routes by jump type and records a tracking event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class KeepLiveNotifier {

    private static KeepLiveNotifier instance;

    private Context context;

    private static RemoteViews remoteViews;

    private static boolean enabled;

    private static ForegroundNotification foregroundNotification;

    private KeepLiveNotifier(Context context){
        // Keeps only the application context, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static boolean isEnabled(){
        return enabled;
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static KeepLiveNotifier getInstance(Context context){
        if(instance == null){
            synchronized (KeepLiveNotifier.class){
                if(instance == null){
                    instance = new KeepLiveNotifier(context);
                }
            }
        }
        return instance;
    }

    private void doStartKeepLive(){
        // Passes whichever static foregroundNotification is current at the time of the call. The
        // lifecycle callbacks do nothing.
        KeepLive.startWork(SceneAdSdk.getApplication(), KeepLive.RunMode.ROGUE, foregroundNotification, new KeepLiveCallback() {
            @Override
            public void onWorking() {

            }

            @Override
            public void onStop() {
            }
        });
    }

    public void showNotification(NotificationBean bean, NotificationHost.NotificationJumpListener listener){
        // Uses the small icon from the SDK params when it is a positive resource id, and otherwise
        // the app's own icon resource.
        int defaultIcon = SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getKeepLiveNoticeSmallIcon() > 0
                ? SceneAdSdk.getParams().getKeepLiveNoticeSmallIcon() : AppUtils.getAppIconRes(context, context.getPackageName());
        // The title and text are empty because the content comes from the custom view set further
        // down.
        foregroundNotification = new ForegroundNotification("", "", defaultIcon, new IntentReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if(bean.getNbarObject().getType() == 1){
                        //获取金币数
                        fetchCoinTitle();
                        if(!enabled){
                            KeepLiveNotifier.this.onDestroyed();
                        }
                    }
                    // jumpType 1 with a non-empty URL goes to AdRouter, and jumpType 2 goes to the
                    // listener if one was given. Anything else opens the app's launch intent.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                    // Activity. Any exception in the handler, such as a missing launch intent, is
                    // silently swallowed.
                    if(bean.getNbarObject().getJumpType() == 1 && !TextUtils.isEmpty(bean.getNbarObject().getJumpUrl())){
                        AdRouter.route(context, bean.getNbarObject().getJumpUrl());
                    }
                    else if(bean.getNbarObject().getJumpType() == 2){
                        if(listener != null){
                            listener.onJump(bean.getNbarObject().getJumpUrl());
                        }
                    }
                    else{
                        Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    map.put(TextDecoder.decode(""), bean.getNbarObject().getType());
                    EventTracker.getInstance().trackWithProperties(TextDecoder.decode(""), new JSONObject(map));

                } catch (Exception e) {
                }
            }
        });
        // A new view is inflated on every call. Because it is static, later coin updates and icon
        // callbacks always change the most recently shown notification.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_notification_style_1);
        if(bean.getNbarObject().getType() == 1){
            remoteViews.setImageViewResource(R.id.iv_icon, defaultIcon);
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    //获取金币数
                    fetchCoinTitle();
                    if(!enabled){
                        onDestroyed();
                    }
                }
            };
            // The task first runs with no delay and then repeats every 60*2*1000 = 120,000 ms,
            // which is two minutes.
            timer.schedule(task, 0, 60*2*1000);
        }
        else{
            remoteViews.setTextViewText(R.id.tv_title, bean.getNbarObject().getTitle());
            remoteViews.setTextViewText(R.id.tv_message, bean.getNbarObject().getContent());
            remoteViews.setTextViewText(R.id.tv_btn, bean.getNbarObject().getBtnText());
            // The icon is loaded into a throwaway ImageView only to receive the bitmap. Each
            // result path (complete, failed or cancelled) updates the views and restarts
            // keep-live.
            AppImageLoader.getInstance().displayImage(bean.getNbarObject().getIconUrl(), new ImageView(context),
                    VideoCacheManager.getCacheConfig(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            remoteViews.setImageViewResource(R.id.iv_icon, defaultIcon);
                            doStartKeepLive();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Passes a bitmap that covers the loaded image's full width and height
                            // to the RemoteViews.
                            Bitmap newBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                            remoteViews.setImageViewBitmap(R.id.iv_icon, newBitmap);
                            doStartKeepLive();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            remoteViews.setImageViewResource(R.id.iv_icon, defaultIcon);
                            doStartKeepLive();
                        }
                    });
        }
        foregroundNotification.contentView(remoteViews);
        // This call runs straight away, before any icon arrives, so for non-type-1 notifications
        // doStartKeepLive can run twice.
        doStartKeepLive();
        // Records a tracking event when the notification is shown, using the same property keys as
        // the tap event.
        Map<String, Object> map = new HashMap<>();
        map.put(TextDecoder.decode(""), TextDecoder.decode(""));
        map.put(TextDecoder.decode(""), bean.getNbarObject().getType());
        EventTracker.getInstance().trackWithProperties(TextDecoder.decode(""), new JSONObject(map));
    }

    //获取金币数并更新通知标题
    private void fetchCoinTitle(){
        // Failures are ignored, and the title keeps its previous text.
        ModuleService.getService(IUserService.class).getUserInfoFromNet(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean o) {
                if(o != null && o.getUserCoin() != null){
                    String coinMa = TextDecoder.decode("");
                    // Formats the coin value into a decoded pattern string.
                    String coinStr = String.format(coinMa, o.getUserCoin().getCoin());

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(coinStr);
                    // Colours the text from just after the first marker character to the end. For
                    // example, a marker at index 4 in a 10-character string colours indices 5 to
                    // 9. If the marker is absent, indexOf gives -1, so the span starts at 0 and
                    // the whole title is coloured.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_number_color)), coinStr.indexOf(TextDecoder.decode("")) + 1, coinStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    remoteViews.setTextViewText(R.id.tv_title, spannableStringBuilder);
                    doStartKeepLive();
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    private void onDestroyed() {
    }

}
