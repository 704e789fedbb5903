/*
 * Shows a centered quantity editor with a number field, plus and minus buttons, and cancel and
 * confirm actions. The caller sets the starting number and a listener through the chained setters
 * before the dialog is shown. All three buttons parse the field through readCount, so they share
 * one rule for text that is not a number. Confirm passes the parsed count to the listener, then
 * closes the dialog.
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
import android.widget.EditText;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.dialog.base.BaseDialog;
import com.ralvitec.assistant.util.InputMethodUtils;
import com.ralvitec.assistant.util.UIHelper;

public class CartGoodsNumberDialog extends BaseDialog {
  EditText countInput;
  View addButton;
  View subtractButton;
  /**
   * Read only in onCreate to fill the field, so it must be set before the first show.
   */
  int number;
  OnButtonClickListener listener;

  public CartGoodsNumberDialog(@NonNull Context context) {
    super(context);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_cart_goods_number);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.CENTER);

    countInput = findViewById(R.id.et_count);
    addButton = findViewById(R.id.btn_add);
    subtractButton = findViewById(R.id.btn_subtract);
    findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The keyboard is hidden before dismiss, while the clicked view is still attached.
        InputMethodUtils.hideSoftInput(v);
        if (listener != null) listener.onCancel(v);
        dismiss();
      }
    });
    findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        InputMethodUtils.hideSoftInput(v);
        // Empty or non-numeric text is ignored and the dialog stays open.
        Integer count = readCount();
        if (count == null) return;
        if (listener != null)
          listener.onConfirmClick(v, count);
        dismiss();
      }
    });

    // The text is selected so the first keystroke replaces the initial value instead of appending
    // to it.
    countInput.setText(String.valueOf(number));
    countInput.requestFocus();
    countInput.selectAll();

    InputMethodUtils.openKeybord(countInput);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Same parse as confirm: an empty field is ignored here too, and no upper bound is checked
        // before incrementing.
        Integer count = readCount();
        if (count == null) return;
        // Example: a field showing 3 becomes 4 after one click.
        int tmp = count;
        tmp++;
        countInput.setText(String.valueOf(tmp));
      }
    });
    subtractButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Integer count = readCount();
        if (count == null) return;
        int tmp = count;
        tmp--;
        // Example: at 0, one click gives -1, so a toast is shown and the field stays at 0. A typed
        // "-5" gives -6 and is also refused, leaving the text as typed.
        if (tmp < 0) {
          UIHelper.showToast("不能减少了呦～");
        } else {
          countInput.setText(String.valueOf(tmp));
        }
      }
    });
  }

  /**
   * Returns this so it can be chained with setNumber. A null listener makes cancel and confirm
   * only close the dialog.
   */
  public CartGoodsNumberDialog setListener(OnButtonClickListener listener) {
    this.listener = listener;
    return this;
  }

  public CartGoodsNumberDialog setNumber(int number) {
    this.number = number;
    return this;
  }

  /**
   * Surrounding whitespace is trimmed before parsing, so " 7 " reads as 7. Empty or non-numeric
   * text returns null rather than throwing, and each caller treats null as "do nothing".
   */
  private Integer readCount() {
    try {
      return Integer.parseInt(countInput.getText().toString().trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * onConfirmClick gets the parsed count, which can be negative if the user typed a minus sign,
   * since confirm checks no range.
   */
  public interface OnButtonClickListener {
    void onCancel(View v);

    void onConfirmClick(View v, int number);
  }
}
