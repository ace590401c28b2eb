/*
 * Adds up the rewards its owner reports and shows the running total. A tap on watch marks the
 * dialog as loading and asks the callback for an ad. The owner ends loading with adsPlaySuccess or
 * adsPlayFail and reports each reward with setReward. Every way of closing passes through the
 * dismiss listener, which tells the callback about a pending ad and whether any reward came in.
 */
package com.hjq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.mainfun.MainFun;
import com.hjq.util.TransferUtil;

/**
 * The reward collected so far, a watch button (an ad for more), a close button and a container
 * for native ads. showNum caps the rewards it collects (0 or less: no cap).
 */
public class RewardDialog extends Dialog {
    private final int showNum;
    private final TextView rewardText;
    private final Button watch;
    private final LinearLayout adContainer;
    /**
     * The number of rewards reported so far; it drives both the cap and the flag given to
     * onDialogDismiss.
     */
    private int count;
    /**
     * Running totals over all setReward calls, shown by showReward.
     */
    private double coins;
    private double amount;
    // Between a tap on watch and the ad showing or failing.
    private boolean loading;

    public RewardDialog(Activity activity, LifecycleOwner owner, int showNum, RewardDialogCallBack callBack) {
        super(activity);
        this.showNum = showNum;
        setTitle("Reward");
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        rewardText = new TextView(activity);
        watch = new Button(activity);
        watch.setText("Watch");
        Button close = new Button(activity);
        close.setText("Close");
        adContainer = new LinearLayout(activity);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(rewardText);
        root.addView(watch);
        root.addView(close);
        root.addView(adContainer);
        setContentView(root);
        showReward();
        watch.setOnClickListener(v -> {
            loading = true;
            callBack.onClickReward();
        });
        close.setOnClickListener(v -> dismiss());
        // Also runs when the back key closes the dialog, since Dialog sends every dismissal here.
        // onAdsCancel fires only when an ad was requested and neither adsPlay method has run yet.
        setOnDismissListener(d -> {
            if (loading)
                callBack.onAdsCancel();
            // True once at least one reward was set, even if its amounts were 0.
            callBack.onDialogDismiss(count > 0);
        });
    }

    /**
     * With amount 1.5 and coins 120.7 this reads the unit, then " 1.50   +120 coins"; coins are
     * truncated.
     */
    private void showReward() {
        rewardText.setText(TransferUtil.getMonetaryUnit() + " " + MainFun.getInstance().getMoneyByFormat(amount, false)
                + "   +" + (long) coins + " coins");
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void adsPlaySuccess() {
        loading = false;
    }

    public void adsPlayFail() {
        loading = false;
    }

    /**
     * Adds to the totals instead of replacing them. With showNum 3, the third call makes count 3
     * and disables watch.
     */
    public void setReward(double coins, double amount) {
        this.coins += coins;
        this.amount += amount;
        count++;
        showReward();
        if (showNum > 0 && count >= showNum)
            watch.setEnabled(false);
    }

    /**
     * last: no more rewards in this dialog.
     */
    public void setReward(double coins, double amount, boolean last) {
        // The cap check of the two-argument form still applies; last only disables watch sooner.
        setReward(coins, amount);
        if (last)
            watch.setEnabled(false);
    }
}
