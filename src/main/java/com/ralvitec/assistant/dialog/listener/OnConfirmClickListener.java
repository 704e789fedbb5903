/*
 * A single-method click callback for confirm actions. It is a separate type from the nested
 * interface of the same name in ConfirmDialog.
 */
package com.ralvitec.assistant.dialog.listener;

import android.view.View;

public interface OnConfirmClickListener {
  void onConfirmClick(View v);
}
