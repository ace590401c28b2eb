/*
 * Lists the entries FirebaseConfig gives, one clickable name each. A tap starts an ACTION_VIEW
 * intent for the entry's address, which leaves the choice of app to the system. The list is read
 * once, when the dialog is built.
 */
package com.hjq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.support.FirebaseConfig;

import com.hjq.bean.RecommendBean;

/**
 * The recommend list; a tap opens the entry's address.
 */
public class RecommendDialog extends Dialog {
    public RecommendDialog(Activity activity) {
        super(activity);
        setTitle("Recommended");
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        for (RecommendBean bean : FirebaseConfig.getInstance().getRecommendBeans()) {
            TextView item = new TextView(activity);
            item.setText(bean.getName());
            item.setPadding(0, 24, 0, 24);
            // Each listener captures its own bean, so each tap opens the matching address.
            item.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()))));
            root.addView(item);
        }
        setContentView(root);
    }
}
