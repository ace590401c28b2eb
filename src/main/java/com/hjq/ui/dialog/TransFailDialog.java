/*
 * Offers a retry after a failed login move. A tap disables the button and sends the same sid, uid
 * and cc again through MainFun.LoginMove. Success closes the dialog and passes the new player data
 * to the OnAskListener, if one is set; failure enables the button again and shows the error. By
 * the time the listener sees the data, MainFun has already recorded the move and applied it.
 */
package com.hjq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.bean.LoginMoveBean;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;

/**
 * The login move failed: retry sends it again and hands a successful answer to the listener.
 */
public class TransFailDialog extends Dialog {
    private OnAskListener onAskListener;

    public interface OnAskListener {
        void OnAskEvent(LoginMoveBean bean);
    }

    public TransFailDialog(Activity activity, LifecycleOwner owner, String sid, String uid, String cc, String token) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView message = new TextView(activity);
        message.setText("Moving your account failed.");
        Button retry = new Button(activity);
        retry.setText("Retry");
        root.addView(message);
        root.addView(retry);
        setContentView(root);
        retry.setOnClickListener(v -> {
            // Disabled while a request is in flight, so repeated taps cannot send the move twice.
            retry.setEnabled(false);
            MainFun.getInstance().LoginMove(owner, sid, uid, cc, new OnHttpListener<HttpData<LoginMoveBean>>() {
                @Override
                public void onSucceed(HttpData<LoginMoveBean> result) {
                    dismiss();
                    if (onAskListener != null)
                        onAskListener.OnAskEvent(result.getData());
                }

                @Override
                public void onFail(Exception e) {
                    retry.setEnabled(true);
                    // The message comes from the server when it refuses the move, or from the
                    // network error otherwise.
                    message.setText("Moving your account failed: " + e.getMessage());
                }
            });
        });
    }

    /**
     * May be set after construction. It is read only when a retry succeeds, so any listener set
     * before then is used.
     */
    public void setOnAskListener(OnAskListener listener) {
        onAskListener = listener;
    }
}
