/*
 * Binds WebViewActivity2's title bar, back icon, title text, WebView and progress bar to the views
 * with matching ids, and clears those fields on unbind. Each lookup fails with the field name in
 * its message if the view is missing or has the wrong type. The one-argument constructor searches
 * the window's decor view, so the activity's content must already be set.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class WebViewActivity2_ViewBinding implements Unbinder {
  private WebViewActivity2 target;

  @UiThread
  public WebViewActivity2_ViewBinding(WebViewActivity2 target) {
    // Searching from the decor view requires the activity's content to be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity2_ViewBinding(WebViewActivity2 target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind call reaches the null
    // check and throws.
    WebViewActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.progressBar = null;
  }
}
