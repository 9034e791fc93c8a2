// Stand-in for the ad SDK's SceneAdParams: the app keys and switches handed to the SDK at init, built with builder().
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class SceneAdParams {
    final Map<String, Object> obfuscated = new HashMap<>();
    private String prdid;
    private String channel;
    private String activityChannel;
    private String appPackageName;
    private String rewardUnit;
    private String bQGameAppid;
    private String bQGameAppHost;
    private String umAppKey;
    private String umAppSecret;
    private String mustangAppId;
    private String tuiaAppKey;
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String kuaiShouAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String oppoAppId;
    private String vivoAppId;
    private boolean debug;
    private boolean supportGroupPackages;
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private boolean enableAidRiskManagement;
    private int keepLiveNoticeSmallIcon;
    private Class<? extends Activity> mainActivityClass;
    private Class<?> launchPageChecker;
    private Map<String, List<String>> keysByAdSource;
    private unnamed.UuidResultCallback aidListener;

    public static Builder builder() {
        return new Builder();
    }

    public unnamed.UuidResultCallback getAidListener() {
        return aidListener;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getChannel() {
        return channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public int getKeepLiveNoticeSmallIcon() {
        return keepLiveNoticeSmallIcon;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public Class<?> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public List<String> getKeysByAdSource(String adSource) {
        return keysByAdSource == null ? null : keysByAdSource.get(adSource);
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public static class Builder {
        private final SceneAdParams p = new SceneAdParams();

        public Builder prdid(String prdid) {
            p.prdid = prdid;
            return this;
        }

        public Builder channel(String channel) {
            p.channel = channel;
            return this;
        }

        public Builder appPackageName(String appPackageName) {
            p.appPackageName = appPackageName;
            return this;
        }

        public Builder rewardUnit(String rewardUnit) {
            p.rewardUnit = rewardUnit;
            return this;
        }

        public Builder bQGameAppid(String bQGameAppid) {
            p.bQGameAppid = bQGameAppid;
            return this;
        }

        public Builder bQGameAppHost(String bQGameAppHost) {
            p.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder umAppKey(String umAppKey) {
            p.umAppKey = umAppKey;
            return this;
        }

        public Builder umAppSecret(String umAppSecret) {
            p.umAppSecret = umAppSecret;
            return this;
        }

        public Builder mustangAppId(String mustangAppId) {
            p.mustangAppId = mustangAppId;
            return this;
        }

        public Builder tuiaAppKey(String tuiaAppKey) {
            p.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder gdtAppId(String gdtAppId) {
            p.gdtAppId = gdtAppId;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            p.csjAppId = csjAppId;
            return this;
        }

        public Builder csjMediationAppId(String csjMediationAppId) {
            p.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder mobvistaAppId(String mobvistaAppId) {
            p.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder mobvistaAppKey(String mobvistaAppKey) {
            p.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder tongWanAppKey(String tongWanAppKey) {
            p.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public Builder adTalkAppKey(String adTalkAppKey) {
            p.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder kuaiShouAppId(String kuaiShouAppId) {
            p.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public Builder sigmobAppId(String sigmobAppId) {
            p.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder sigmobAppKey(String sigmobAppKey) {
            p.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder plbAppKey(String plbAppKey) {
            p.plbAppKey = plbAppKey;
            return this;
        }

        public Builder vloveplayerAppId(String vloveplayerAppId) {
            p.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder vloveplayerApiKey(String vloveplayerApiKey) {
            p.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder hongYiAppId(String hongYiAppId) {
            p.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder mercuryMediaId(String mercuryMediaId) {
            p.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder mercuryMediaKey(String mercuryMediaKey) {
            p.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public Builder oneWayAppId(String oneWayAppId) {
            p.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder baiduAppId(String baiduAppId) {
            p.baiduAppId = baiduAppId;
            return this;
        }

        public Builder wangMaiAppKey(String wangMaiAppKey) {
            p.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public Builder wangMaiApptoken(String wangMaiApptoken) {
            p.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        public Builder kleinAppId(String kleinAppId) {
            p.kleinAppId = kleinAppId;
            return this;
        }

        public Builder inmobiAppId(String inmobiAppId) {
            p.inmobiAppId = inmobiAppId;
            return this;
        }

        public Builder bingomobiAppId(String bingomobiAppId) {
            p.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder iqiyiAppId(String iqiyiAppId) {
            p.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public Builder mobTechAppKey(String mobTechAppKey) {
            p.mobTechAppKey = mobTechAppKey;
            return this;
        }

        public Builder mobTechAppSecret(String mobTechAppSecret) {
            p.mobTechAppSecret = mobTechAppSecret;
            return this;
        }

        public Builder oppoAppId(String oppoAppId) {
            p.oppoAppId = oppoAppId;
            return this;
        }

        public Builder vivoAppId(String vivoAppId) {
            p.vivoAppId = vivoAppId;
            return this;
        }

        public Builder debug(boolean debug) {
            p.debug = debug;
            return this;
        }

        public Builder supportGroupPackages(boolean supportGroupPackages) {
            p.supportGroupPackages = supportGroupPackages;
            return this;
        }

        public Builder enableInnerAttribution(boolean enableInnerAttribution) {
            p.enableInnerAttribution = enableInnerAttribution;
            return this;
        }

        public Builder forceNatureUser(boolean forceNatureUser) {
            p.forceNatureUser = forceNatureUser;
            return this;
        }

        public Builder enableAidRiskManagement(boolean enableAidRiskManagement) {
            p.enableAidRiskManagement = enableAidRiskManagement;
            return this;
        }

        public Builder keepLiveNoticeSmallIcon(int keepLiveNoticeSmallIcon) {
            p.keepLiveNoticeSmallIcon = keepLiveNoticeSmallIcon;
            return this;
        }

        public Builder mainActivityClass(Class<? extends Activity> mainActivityClass) {
            p.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder launchPageChecker(Class<?> launchPageChecker) {
            p.launchPageChecker = launchPageChecker;
            return this;
        }

        public Builder keysByAdSource(Map<String, List<String>> keysByAdSource) {
            p.keysByAdSource = keysByAdSource;
            return this;
        }

        public SceneAdParams build() {
            return p;
        }

        // the SDK's obfuscated setters that the app's initializer calls: each value is kept under the setter's name

        public Builder Oooo0o(boolean value) {
            p.obfuscated.put("Oooo0o", value);
            return this;
        }

        public Builder o0OoOo0(boolean value) {
            p.obfuscated.put("o0OoOo0", value);
            return this;
        }

        public Builder Oooo00o(String value) {
            p.obfuscated.put("Oooo00o", value);
            return this;
        }

        public Builder OooOo00(String value) {
            p.obfuscated.put("OooOo00", value);
            return this;
        }

        public Builder Oooo(String value) {
            p.obfuscated.put("Oooo", value);
            return this;
        }

        public Builder OooOOO0(String value) {
            p.obfuscated.put("OooOOO0", value);
            return this;
        }

        public Builder OooOo0o(String value) {
            p.obfuscated.put("OooOo0o", value);
            return this;
        }

        public Builder o00oO0o(String value) {
            p.obfuscated.put("o00oO0o", value);
            return this;
        }

        public Builder OooOOoo(String value) {
            p.obfuscated.put("OooOOoo", value);
            return this;
        }

        public Builder OooO0oo(String value) {
            p.obfuscated.put("OooO0oo", value);
            return this;
        }

        public Builder OooO(int value) {
            p.obfuscated.put("OooO", value);
            return this;
        }

        public Builder OooO0o0(String value) {
            p.obfuscated.put("OooO0o0", value);
            return this;
        }

        public Builder o0000Ooo(String value) {
            p.obfuscated.put("o0000Ooo", value);
            return this;
        }

        public Builder o0000oO(String value) {
            p.obfuscated.put("o0000oO", value);
            return this;
        }

        public Builder o000000o(String value) {
            p.obfuscated.put("o000000o", value);
            return this;
        }

        public Builder o0ooOoO(String value) {
            p.obfuscated.put("o0ooOoO", value);
            return this;
        }

        public Builder ooOO(String value) {
            p.obfuscated.put("ooOO", value);
            return this;
        }

        public Builder o0ooOO0(Callable<JSONObject> value) {
            p.obfuscated.put("o0ooOO0", value);
            return this;
        }

        public Builder OooOOo0(boolean value) {
            p.obfuscated.put("OooOOo0", value);
            return this;
        }

        public Builder OooOO0o(String value) {
            p.obfuscated.put("OooOO0o", value);
            return this;
        }

        public Builder OooOO0O(String value) {
            p.obfuscated.put("OooOO0O", value);
            return this;
        }

        public Builder OooOOO(Class<?> value) {
            p.obfuscated.put("OooOOO", value);
            return this;
        }

        public Builder Oooooo(boolean value) {
            p.obfuscated.put("Oooooo", value);
            return this;
        }

        public Builder OooOOo(boolean value) {
            p.obfuscated.put("OooOOo", value);
            return this;
        }

        public Builder o000oOoO(String value) {
            p.obfuscated.put("o000oOoO", value);
            return this;
        }

        public Builder OoooOO0(String value) {
            p.obfuscated.put("OoooOO0", value);
            return this;
        }

        public Builder OoooooO(boolean value) {
            p.obfuscated.put("OoooooO", value);
            return this;
        }

        public Builder o0Oo0oo(String value) {
            p.obfuscated.put("o0Oo0oo", value);
            return this;
        }

        public Builder o0ooOOo(Runnable value) {
            p.obfuscated.put("o0ooOOo", value);
            return this;
        }

        public Builder Oooo0(Callable<JSONObject> value) {
            p.obfuscated.put("Oooo0", value);
            return this;
        }

        public Builder OooOOOO(String value) {
            p.obfuscated.put("OooOOOO", value);
            return this;
        }

        public SceneAdParams OooOOOo() {
            return build();
        }
    }
}
