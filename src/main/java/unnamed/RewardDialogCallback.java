/*
 * Actions a reward dialog needs from its host: finish, a pending-reward check, close, and
 * launching an ad by URL.
 */
package unnamed;

public interface RewardDialogCallback {
    void finishActivity();

    boolean isRewardPending();

    void closeDialog();

    void launchAd(String url);
}
