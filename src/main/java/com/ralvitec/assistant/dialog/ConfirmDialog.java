/*
 * Shows a centered dialog with one message and cancel and confirm actions. Each action reports to
 * its own optional listener. The message and listeners must be set before the first show, because
 * onCreate reads the message only once.
 */
package com.ralvitec.assistant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.dialog.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {
  OnConfirmClickListener confirmListener;
  OnCancelClickListener cancelListener;
  TextView contentView;
  /**
   * Copied into the TextView in onCreate. Changing it after the dialog is created has no visible
   * effect.
   */
  String content;

  public ConfirmDialog(@NonNull Context context) {
    super(context);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_confirm);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.CENTER);

    findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Cancel always closes the dialog, whether or not a listener is set.
        if (cancelListener != null) cancelListener.onCancel(v);
        dismiss();
      }
    });
    findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Unlike cancel, confirm does not call dismiss, so the dialog stays open after this
        // callback.
        if (confirmListener != null) confirmListener.onConfirmClick(v);
      }
    });

    contentView = findViewById(R.id.tv_content);
    contentView.setText(content);
  }

  public ConfirmDialog setContent(String content) {
    this.content = content;
    return this;
  }

  public ConfirmDialog setListener(OnConfirmClickListener confirmListener) {
    this.confirmListener = confirmListener;
    return this;
  }

  /**
   * Not chainable, unlike setContent and setListener, because it returns void.
   */
  public void setOnCancelClickListener(OnCancelClickListener listener) {
    this.cancelListener = listener;
  }

  public interface OnConfirmClickListener {
    void onConfirmClick(View v);
  }

  public interface OnCancelClickListener {
    void onCancel(View v);
  }
}
