/*
 * RewardDialog calls onClickReward on a watch tap. It calls the other two from its dismiss
 * listener, onAdsCancel first.
 */
package com.hjq.ui.dialog;

public interface RewardDialogCallBack {
    void onClickReward();

    void onDialogDismiss(boolean showReward);

    void onAdsCancel();
}
