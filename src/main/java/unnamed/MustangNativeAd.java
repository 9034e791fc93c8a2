package unnamed;

import android.view.View;

/**
 * 原生广告，接口类
 */
public interface MustangNativeAd {
    /**
     * 标题
     * @return 广告标题
     */
    String getTitle();

    /**
     * 广告描述
     * @return 广告描述
     */
    String getDescription();

    /**
     * 获取此广告的副标题
     * @return 副标题
     */
    String getSubTitle();

    /**
     * 辅助广告信息中的icon图标
     * @return 获取icon的地址
     */
    String getIconUrl();

    /**
     * 引导用户进行点击操作的文案
     * @return 返回字符串，用于点击按钮文案
     */
    String getCallToAction();

    /**
     * 广告按钮的文案
     * @return 返回字符串，用于描述文案
     */
    String getButtonText();

    /**
     * 获取广告封面大图地址
     * @return 返回封面大图地址
     */
    String getBannerUrl();

    /**
     * 判断是否是应用类广告
     * @return true, 应用类广告；false：非应用类广告
     */
    boolean isAppAd();

    /**
     * 注册广告点击区域
     * @param container 容器布局
     * @param listener 点击及展示事件回调监听器
     */
    void registerView(View container, AdInteractionListener listener);

    /**
     * 广告点击事件回调接口
     */
    interface AdInteractionListener {
        /**
         * 广告已展示事件
         */
        void onShow();

        /**
         * 广告已点击事件
         */
        void onAdClicked();
    }
}
