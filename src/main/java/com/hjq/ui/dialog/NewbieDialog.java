/*
 * A RewardDialog with showNum 0, so rewards have no count limit. The watch button stays enabled
 * until a setReward call passes last as true, and the title replaces "Reward".
 */
package com.hjq.ui.dialog;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * The newbie gift: a reward dialog that ends its rewards when setReward says so.
 */
public class NewbieDialog extends RewardDialog {
    public NewbieDialog(Activity activity, LifecycleOwner owner, NewbieDialogCallBack callBack) {
        super(activity, owner, 0, callBack);
        setTitle("Newbie gift");
    }
}
