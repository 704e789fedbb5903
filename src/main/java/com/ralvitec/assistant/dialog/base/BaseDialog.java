/*
 * Applies the BaseDialogTheme style to every dialog that extends it.
 */
package com.ralvitec.assistant.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvitec.assistant.R;

/**
 * 弹窗基类
 */

public abstract class BaseDialog extends Dialog {
  public BaseDialog(@NonNull Context context) {
    super(context, R.style.BaseDialogTheme);
  }
}
