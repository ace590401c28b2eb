/*
 * WithdrawModel.getBaseWithdrawItem reports through this, on the main thread, whether the withdraw
 * items loaded.
 */
package com.hjq.http.listener;

public interface OnWithdrawItemListener {
    void withdrawSuccess();

    void withdrawFail();
}
