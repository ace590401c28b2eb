/*
 * Adds nothing to RewardDialogCallBack; it only names the callback NewbieDialog takes.
 */
package com.hjq.ui.dialog;

public interface NewbieDialogCallBack extends RewardDialogCallBack {
}
