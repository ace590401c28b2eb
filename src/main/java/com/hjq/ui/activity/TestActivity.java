/*
 * Builds the cash page in code and fills it from three sources: MainFun's kept balance,
 * WithdrawModel's items and OrderManager's orders. onCreate shows the balance and loads the items
 * with a progress dialog. The activity is its own OnWithdrawItemListener, so each load redraws the
 * item buttons. A tapped item is withdrawn through MainFun, and a success refreshes balance,
 * orders and items together.
 */
package com.hjq.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.hjq.http.bean.AwardBean;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.model.OrderManager;
import com.hjq.model.WithdrawModel;
import com.hjq.util.TransferUtil;
import com.ixdazo.app.coin.manager.CoinFlowController;

/**
 * The cash page: the player's cash, the withdraw items (a tap withdraws one) and the orders.
 */
public class TestActivity extends ComponentActivity implements OnWithdrawItemListener {
    private TextView cash;
    private LinearLayout items;
    private TextView orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        cash = new TextView(this);
        items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        orders = new TextView(this);
        root.addView(cash);
        root.addView(items);
        root.addView(orders);
        setContentView(root);
        showCash();
        // Passing this works both as the owner and as the Context the progress dialog needs.
        WithdrawModel.INSTANCE.getBaseWithdrawItem(this, true, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders are fetched on every resume, so they show changes made while the page was hidden.
        showOrders();
    }

    private void showCash() {
        MainFun fun = MainFun.getInstance();
        cash.setText("Cash: " + TransferUtil.getMonetaryUnit() + " " + fun.getMoneyByFormat(fun.getTotalCash(), false)
                + "   Coins: " + (long) fun.getTotalCoin());
    }

    private void showOrders() {
        // The list arrives on the main thread. On failure it is the last kept list, so the text
        // still shows the earlier orders.
        OrderManager.INSTANCE.getCacheOrderList(this, true, list -> {
            StringBuilder text = new StringBuilder("Orders");
            for (OrderManager.Order order : list)
                text.append('\n').append(order);
            orders.setText(text);
            return null;
        });
    }

    @Override
    public void withdrawSuccess() {
        // Cleared first because this runs again after every successful withdraw; without it,
        // buttons would pile up.
        items.removeAllViews();
        for (Commoditys item : WithdrawModel.INSTANCE.getItems()) {
            Button button = new Button(this);
            // Reads like "USD5.00  Bank  500 coins", with goldCoin truncated to a whole number.
            button.setText(item.getCurrencyCode() + MainFun.getInstance().getMoneyByFormat(item.getCash(), false)
                    + "  " + item.getChannelName() + "  " + (long) item.getGoldCoin() + " coins");
            button.setOnClickListener(v -> withdraw(item));
            items.addView(button);
        }
    }

    @Override
    public void withdrawFail() {
        Toast.makeText(this, "The withdraw items could not be loaded", Toast.LENGTH_SHORT).show();
    }

    private void withdraw(Commoditys item) {
        // When onSucceed runs, MainFun's balance wrapper has already stored the new totals, so
        // showCash shows them.
        MainFun.getInstance().withdraw(this, item.getId(), new OnHttpListener<HttpData<AwardBean>>() {
            @Override
            public void onSucceed(HttpData<AwardBean> result) {
                showCash();
                showOrders();
                // Reloads without a progress dialog; the new items redraw the buttons through
                // withdrawSuccess.
                WithdrawModel.INSTANCE.getBaseWithdrawItem(TestActivity.this, false, TestActivity.this);
                CoinFlowController.notifyTransferComplete(true);
            }

            @Override
            public void onFail(Exception e) {
                // When the server refuses, the message is the server's own, carried by
                // ResultException.
                Toast.makeText(TestActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                CoinFlowController.notifyTransferComplete(false);
            }
        });
    }
}
