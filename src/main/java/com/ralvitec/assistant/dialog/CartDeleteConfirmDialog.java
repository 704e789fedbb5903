/*
 * Shows a centred, content-sized dialog from the dialog_confirm layout with a fixed delete
 * question. Cancel only closes it. Confirm closes it and then passes the clicked view to the
 * listener given through setListener.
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
import com.ralvitec.assistant.dialog.listener.OnConfirmClickListener;

/**
 * Asks before the selected cart goods are deleted. Both buttons close the dialog; confirm then
 * calls the listener.
 */
public class CartDeleteConfirmDialog extends BaseDialog {
  /**
   * Package-private and null until setListener is called.
   */
  OnConfirmClickListener confirmListener;

  public CartDeleteConfirmDialog(@NonNull Context context) {
    super(context);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view has to be set before the findViewById calls below, otherwise those lookups
    // find no views.
    setContentView(R.layout.dialog_confirm);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.CENTER);

    ((TextView) findViewById(R.id.tv_content)).setText("确定要删除选中的商品吗？");
    findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
    findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The listener is read at click time, since the caller sets it after show().
        dismiss();
        // With no listener set, confirm behaves just like cancel and only closes the dialog.
        if (confirmListener != null) confirmListener.onConfirmClick(v);
      }
    });
  }

  /**
   * Returns this so the call can be chained, for example dialog.setListener(l).show().
   */
  public CartDeleteConfirmDialog setListener(OnConfirmClickListener confirmListener) {
    this.confirmListener = confirmListener;
    return this;
  }
}
