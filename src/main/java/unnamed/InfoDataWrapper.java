/*
 * Wraps an InfoData so that it can also serve as an InfoViewCallback. Every getter returns
 * whatever the wrapped instance returns, with no caching or conversion. The only added behaviour
 * is in click handling, which also reports the click to the SensorsData auto-track helper.
 * Impressions are passed on without any extra tracking.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.ContentType;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoType;

import java.util.List;

/**
 * 将所有InfoData调用转发给被包装的实例。
 */
public class InfoDataWrapper implements InfoViewCallback, InfoData {

    /**
     * Set once in the constructor and never null-checked, so a null here makes every call throw a
     * NullPointerException.
     */
    private final InfoData data;

    public InfoDataWrapper(InfoData data) {
        // The instance is kept by reference, so any later change inside it shows through every
        // getter.
        this.data = data;
    }

    @Override
    public String getAppBrandName() {
        return data.getAppBrandName();
    }

    @Override
    public String getAppPackageName() {
        return data.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return data.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return data.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return data.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return data.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return data.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return data.getCommentCount();
    }

    @Override
    public long getHotCount() {
        return data.getHotCount();
    }

    @Override
    public String getHotImage() {
        return data.getHotImage();
    }

    @Override
    public String getHotTitle() {
        return data.getHotTitle();
    }

    @Override
    public List<String> getImages() {
        // The list is passed on as it comes, so changes made through it reach the wrapped data.
        return data.getImages();
    }

    @Override
    public InfoType getInfoType() {
        return data.getInfoType();
    }

    @Override
    public String getLabel() {
        return data.getLabel();
    }

    @Override
    public List<String> getSmallImages() {
        return data.getSmallImages();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public ContentType getType() {
        return data.getType();
    }

    @Override
    public String getUpdateTime() {
        return data.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return data.getVideoDuration();
    }

    @Override
    public int getVideoPlayCount() {
        return data.getVideoPlayCount();
    }

    @Override
    public String getVideoThumbImage() {
        return data.getVideoThumbImage();
    }

    @Override
    public boolean isAppDownload() {
        return data.isAppDownload();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The wrapped handler runs first. If it throws, the tracking call below is skipped.
        data.onClick(v);
        // The view is reported to SensorsData after the wrapped click handling has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onImpression(View view) {
        // Unlike onClick, no tracking call follows, so only the wrapped instance sees impressions.
        data.onImpression(view);
    }



}
