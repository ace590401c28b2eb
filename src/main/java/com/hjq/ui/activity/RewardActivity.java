/*
 * Shows the balance MainFun last kept, and a button that hands off to
 * CoinFlowController.playRewardVideo. The view is built in code and its text is rewritten on each
 * resume. A reward that changed the kept balance while the page was hidden shows when the player
 * returns.
 */
package com.hjq.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.hjq.http.mainfun.MainFun;
import com.hjq.util.TransferUtil;
import com.ixdazo.app.coin.manager.CoinFlowController;

/**
 * The reward page: the player's coins and cash, and a button that plays a reward video.
 */
public class RewardActivity extends ComponentActivity {
    private TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        balance = new TextView(this);
        Button watch = new Button(this);
        watch.setText("Watch a video");
        watch.setOnClickListener(v -> CoinFlowController.playRewardVideo());
        root.addView(balance);
        root.addView(watch);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainFun fun = MainFun.getInstance();
        // Reads only the kept values and sends no request. Coins are truncated to a whole number,
        // so 12.9 shows as 12.
        balance.setText("Coins: " + (long) fun.getTotalCoin() + "   Cash: " + TransferUtil.getMonetaryUnit() + " "
                + fun.getMoneyByFormat(fun.getTotalCash(), false));
    }
}
