package unnamed;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.tool.network.response.IResponse;

/**
 * 场景SDK接口
 */
public interface AdSdkApi {
  /**
   * 设置渠道号
   */
  void setChannel(Application application, String channel);

  /**
   * 设置调试模式
   */
  void setDebugMode(Application application, boolean debug);

  /**
   * 获取默认的广告业务参数
   */
  SceneAdParams getAdParams(Application application);

  /**
   * 初始化广告SDK
   */
  void initAdCore(Application application);

  void onAppCreate(Application application);

  void onAppStart(Application application);

  void onAppResume(Application application);

  /**
   * @param context   上下文
   * @param isNecessary    是否是必要请求
   * @param adPosition  广告位
   * @param onlyPreload   是否仅预加载
   * @param response  请求结果回调
   */
  void requestAd(Context context, boolean isNecessary, String adPosition, boolean onlyPreload, IResponse<Object> response);

  /**
   * 广告SDK初始化与激活
   */
  void initSdk(Application application, boolean isTest);

  /**
   * 判断广告是否关闭
   * @param response  回调
   */
  void checkAdEnabled(IResponse<Boolean> response);
  /**
   * 广告追踪
   */
  void setupAdTracking(Application application);


  /**
   * 获取用户状态
   */
  void fetchUserState(Context context, IResponse<Boolean> response);
}
