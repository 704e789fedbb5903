/*
 * Builds an article page as HTML from intent extras and shows it in a WebView under a title bar.
 * initData reads the extras, HTML-escapes the text fields, wraps the "web_url" value (used as the
 * body markup) in a styled page, and stores the result back in url. initData2 configures the
 * WebView and its clients and then calls loadUrl, which renders that string with
 * loadDataWithBaseURL. The progress bar follows page progress and the back icon closes the
 * activity, with rapid repeat clicks ignored.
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
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.NetUtils;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

public class WebViewActivity2 extends BaseActivity implements View.OnClickListener {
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
     * Starts as the "web_url" extra and is replaced in initData by the whole page, with the
     * original value embedded unescaped as the body.
     */
    private String url;
    private String yinti;
    private String subtitle;
    private String from;
    private String date;
    private String author;
    private String bj;
    /**
     * Read from the "is_text_content" extra at the end of initData and defaults to false.
     */
    private boolean isTextContent=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    private void initData() {
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        yinti = getIntent().getStringExtra("yinti");
        subtitle = getIntent().getStringExtra("subtitle");
        author = getIntent().getStringExtra("author");
        bj = getIntent().getStringExtra("bj");
        date = getIntent().getStringExtra("date");
        from=getIntent().getStringExtra("from");
        LogUtils.d("mika",title);
        LogUtils.d("mika",yinti);
        LogUtils.d("mika",subtitle);
        LogUtils.d("mika",author);
        LogUtils.d("mika",bj);
        LogUtils.d("mika",date);
        LogUtils.d("mika",from);

        // A missing lead becomes an empty string because concatenating null would insert the text
        // "null"; otherwise it is escaped and wrapped, so "A&B" becomes "<br><text
        // ...>A&amp;B</text>".
        if (yinti!=null){
            yinti="<br><text style='font-size:18px;margin-top:15px;padding-top:10px;'>"+ escapeHtml(yinti) + "</text>";
        }else {
            yinti="";
        }

        // Same handling as the lead, but with two line breaks before a bold block.
        if (subtitle!=null){
            subtitle="<br><br><text style='font-size:18px;font-style:bold;'>"+ escapeHtml(subtitle) + "</text>";
        }else {
            subtitle="";
        }
        // Order on the page: font rule from the app's assets, lead, title heading, subtitle,
        // source with author, the date line, the raw body and a bottom spacer. Title, from, author
        // and date are escaped but not defaulted, so a missing one appears as the text "null".
        url="<html><style>@font-face {font-family:'SC-Bold';src:url('file:///android_asset/fonts/scbold.otf')} " +
                "body{font-family:'SC-Bold';text-align:justify; text-justify:inter-ideograph;padding-left:10px;padding-right:10px;}</style>" +
                "<body>"+yinti + "<h2 style='margin-bottom:-30px;'>" + escapeHtml(title) + "</h2>" +
                "<text>"+subtitle+"</text>" +
                "<br><br><text style='font-size:14px;'>来源："+escapeHtml(from)+"<span style='color:#bebebe;font-size:14px;margin-left:10px;'>"+escapeHtml(author)+"</span></text>" +
                "<br><span style='font-size:14px;'>作者："+escapeHtml(date)+"</span></br>" +
                url+
                "<div style='height:20px;'></div>"+
                "</body></html>";
        // Only the "is_text_content" flag picks the load path; when it is false, the wrapped HTML
        // is loaded only while the network is available.
        isTextContent=getIntent().getBooleanExtra("is_text_content",false);
        // Only the marquee behaviour is set up here; this method does not assign any text to
        // tvTitle.
        setTextMarquee(tvTitle);
    }

    /**
     * Passes null through unchanged; otherwise htmlEncode replaces characters such as < and &, so
     * "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Both branches render the assembled HTML in the same way with no base URL; the flag only
     * decides whether the network is checked first.
     */
    private void loadUrl() {
        if (isTextContent){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }else {
            if (NetUtils.isNetworkAvailable(this)) {
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            } else {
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
     * Same marquee setup as in WebViewActivity: single line, selected and focusable, scrolling
     * without end; null is ignored.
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
        // render.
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
        // Installing a WebViewClient keeps link navigation inside this WebView; both overrides
        // only call super.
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
                // At 100 the bar is hidden; any other value shows it at that value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // initData has already replaced url with the full page by this point, so the assembled
        // HTML is what gets loaded.
        loadUrl();
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick reports as too soon after the previous one are dropped.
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
