// Stand-in for the ad SDK's DeviceActivateBean: the attribution server's activation answer (channel, account cancel state, notice).
package com.obraren.sceneadsdk.deviceActivate;

import java.util.List;

public class DeviceActivateBean extends PrejudgeNatureBean {
    public List<String> customizeCodeList;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
    public String noticeTitle;
    public String noticeContent;
    public boolean isShowNotice;
}
