/*
 * Shows a title bar and a WebView that displays either a web address or an HTML string supplied by
 * the launching intent. initData2 sets up the status bar and back icon, reads the extras through
 * initData, configures WebSettings and the two WebView clients, and then calls loadUrl. The
 * progress bar follows page progress and hides at 100, and the back icon closes the activity
 * unless the click comes too soon after the previous one.
 */
package com.ralvitec.assistant.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.NetUtils;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webView;
    WebSettings webSettings;


    private String title;
    /**
     * Holds either an address or raw HTML markup, depending on isTextContent.
     */
    private String url;
    /**
     * Set from the "is_text_content" extra, which defaults to false when absent.
     */
    private boolean isTextContent=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * Must run before loadUrl because it fills url and isTextContent, which loadUrl reads.
     */
    private void initData() {
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        isTextContent=getIntent().getBooleanExtra("is_text_content",false);
        setTextMarquee(tvTitle);
        tvTitle.setText(title);
    }

    private void loadUrl() {
        // With the flag set, the url string is rendered directly as HTML with no base URL and no
        // network check; otherwise it is loaded as an address only while the network is available.
        if (isTextContent){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }else {
            if (NetUtils.isNetworkAvailable(this)) {
                webView.loadUrl(url);
            } else {
                // When offline, the page is not loaded.
                stateLoadError();
            }
        }
    }

    private void stateLoadError() {
        //未连接到网络
    }

    private void stateLoading() {
        //加载中
    }

    private void stateLoadSuccess() {
        //加载成功
    }

    /**
     * Marquee scrolling needs a single line and a selected, focusable view; a repeat limit of -1
     * scrolls without end. A null view is ignored.
     */
    public static void setTextMarquee(TextView tv) {
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setMarqueeRepeatLimit(-1);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        stateLoading();
        initData();
        // Settings are applied before loadUrl at the end of this method so they affect the first
        // load.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//设置默认缩放级别
        webSettings.setLoadsImagesAutomatically(true);
        // setAcceptThirdPartyCookies exists only from API level 21, hence the version guard.
        if (Build.VERSION.SDK_INT>=21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        //返回键关闭界面
        ivBack.setOnClickListener(this);
        // Installing a WebViewClient keeps link navigation inside this WebView rather than handing
        // it to a browser; both overrides only call super.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any other value shows it at that value, e.g. 40 shows
                // the bar at 40 percent.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Called last so the settings and both clients are already installed when loading begins.
        loadUrl();
    }

    @Override
    public void onClick(View v) {
        // When isFastClick reports a click too soon after the previous one, the tap is ignored.
        if (ActionUtils.isFastClick()) {//防止快速点击

            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
