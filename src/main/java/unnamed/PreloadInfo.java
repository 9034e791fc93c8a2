/*
 * Holds one preload entry (package, download URL, app name, ad source id, sort key, type id and
 * id) flattened from a PreloadConfig. fromPreloadConfig walks the config items and drops those
 * missing a launch or launch parameter. It copies fields from each item, its launch and the
 * parameter, then sorts the entries by ascending sort value. equals and hashCode cover all seven
 * fields, and canEqual lets subclasses opt out of equality with this class.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.predownload.PreloadConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>描述：预加载的封装类</p>
 */
public class PreloadInfo {

    /**
     * Copied from PreloadItem.getId; like every field here, it takes part in equals and hashCode.
     */
    private int id;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用下载链接
     */
    private String downloadUrl;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 广告源ID
     */
    private String adSourceId;

    /**
     * 排序
     */
    private int sort;
    /**
     * 类型ID
     */
    private int typeId;

    /**
     * 构建预加载数据
     */
    public static List<PreloadInfo> fromPreloadConfig(PreloadConfig preloadConfig) {
        // The method returns this empty list, never null, when the config or its list is null.
        List<PreloadInfo> preloadInfoList = new ArrayList<>();

        if (preloadConfig == null || preloadConfig.getList() == null) {
            return preloadInfoList;
        }
        List<PreloadConfig.PreloadItem> itemList = preloadConfig.getList();
        for (int i = 0; i < itemList.size(); i++) {
            PreloadConfig.PreloadItem preloadItem = itemList.get(i);
            PreloadConfig.Launch launch = preloadItem.getLaunch();
            // Items without a launch, or whose launch has no param, are skipped silently, so the
            // result can be shorter than the config list.
            if (launch == null) {
                continue;
            }
            PreloadConfig.LaunchParam launchParam = launch.getParam();
            if (launchParam == null) {
                continue;
            }
            PreloadInfo preloadInfo = new PreloadInfo();
            preloadInfo.setPackageName(launchParam.getPackageName());
            preloadInfo.setDownloadUrl(launchParam.getDownloadUrl());
            preloadInfo.setAppName(launchParam.getAppName());
            preloadInfo.setSort(preloadItem.getSort());
            preloadInfo.setAdSourceId(preloadItem.getAdSourceId());
            // typeId comes from the launch, sort, adSourceId and id come from the item, and the
            // rest come from the param.
            preloadInfo.setTypeId(launch.getTypeId());
            preloadInfo.setId(preloadItem.getId());
            preloadInfoList.add(preloadInfo);
        }
        // 进行排序
        Collections.sort(preloadInfoList, (o1, o2) -> o1.getSort() - o2.getSort());
        // The list was just sorted ascending by sort. For example, sorts 3, 1, 2 come out 1, 2, 3,
        // and equal sort values keep their input order because Collections.sort is stable.
        return preloadInfoList;
    }

    /**
     * Returns true for any PreloadInfo, including subclasses; a subclass that narrows this makes
     * equals false in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof PreloadInfo;
    }

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSort() {
        return sort;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PreloadInfo)) {
            return false;
        }
        PreloadInfo other = (PreloadInfo) o;
        // Asking the other object keeps equality symmetric when one side is a subclass with its
        // own canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        // The int fields are compared first, before the string comparisons.
        if (getId() != other.getId()) {
            return false;
        }
        if (getTypeId() != other.getTypeId()) {
            return false;
        }
        if (getSort() != other.getSort()) {
            return false;
        }
        String thisDownloadUrl = getDownloadUrl();
        String otherDownloadUrl = other.getDownloadUrl();
        // Null-safe comparison: two nulls are equal, while one null and one non-null are not.
        if (thisDownloadUrl == null ? otherDownloadUrl != null : !thisDownloadUrl.equals(otherDownloadUrl)) {
            return false;
        }
        String thisPackageName = getPackageName();
        String otherPackageName = other.getPackageName();
        if (thisPackageName == null ? otherPackageName != null : !thisPackageName.equals(otherPackageName)) {
            return false;
        }
        String thisAppName = getAppName();
        String otherAppName = other.getAppName();
        if (thisAppName == null ? otherAppName != null : !thisAppName.equals(otherAppName)) {
            return false;
        }
        String thisAdSourceId = getAdSourceId();
        String otherAdSourceId = other.getAdSourceId();
        if (thisAdSourceId == null ? otherAdSourceId != null : !thisAdSourceId.equals(otherAdSourceId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from 59 and folds in each int with multiplier 59. For example, id 1, typeId 2 and
        // sort 3 give ((1+59)*59+2)*59+3 = 208,981; overflow wraps.
        int result = ((getId() + 59) * 59 + getTypeId()) * 59 + getSort();
        String thisDownloadUrl = getDownloadUrl();
        // Each string folds in the same way, and a null field adds the constant 43, consistent
        // with equals treating two nulls as equal.
        result = result * 59 + (thisDownloadUrl == null ? 43 : thisDownloadUrl.hashCode());
        String thisPackageName = getPackageName();
        result = result * 59 + (thisPackageName == null ? 43 : thisPackageName.hashCode());
        String thisAppName = getAppName();
        result = result * 59 + (thisAppName == null ? 43 : thisAppName.hashCode());
        String thisAdSourceId = getAdSourceId();
        return result * 59 + (thisAdSourceId != null ? thisAdSourceId.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Joins label text from TextDecoder with the fields in the order id, download URL,
        // package, app name, ad source id, type id and sort; null fields print as null.
        return TextDecoder.decode("") + getId() + TextDecoder.decode("") + getDownloadUrl()
                + TextDecoder.decode("") + getPackageName() + TextDecoder.decode("") + getAppName()
                + TextDecoder.decode("") + getAdSourceId() + TextDecoder.decode("") + getTypeId()
                + TextDecoder.decode("") + getSort() + TextDecoder.decode("");
    }
}
