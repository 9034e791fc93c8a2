// Stand-in for the ad SDK's GeneralWinningDialogBean: what the winning dialog shows.
package com.obraren.sceneadsdk.base.beans;

public class GeneralWinningDialogBean {
    private int reward;
    private int isShowDoubleBtn;
    private int isShowMoreBtn;
    private int moreBtnJumpType;
    private String position;
    private String startFrom;
    private String coinFrom;
    private String multiple;
    private String moreBtnText;

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setIsShowDoubleBtn(int isShowDoubleBtn) {
        this.isShowDoubleBtn = isShowDoubleBtn;
    }

    public void setIsShowMoreBtn(int isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public void setMoreBtnJumpType(int moreBtnJumpType) {
        this.moreBtnJumpType = moreBtnJumpType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }
}
