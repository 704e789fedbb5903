/*
 * Shows one property's introduction. initData2 sets up the WebView and the back button, reads
 * property_id from the launching Intent and calls propertyIntroduce. propertyIntroduce fetches a
 * PropertyIntroduceBean through HttpLoader. The success consumer fills the cover image, name,
 * address and company views and renders the HTML introduction in the WebView. Both consumers
 * dismiss the shared loadingDialog that propertyIntroduce showed. The request is bound to the
 * DESTROY event and registered with addDisposable, so it ends with the activity.
 */
package com.ralvitec.assistant.activity;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.PropertyIntroduceBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 物业介绍
 */
public class PropertyIntroductionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_property_cover)
    RoundedImageView ivPropertyCover;
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_property_company)
    TextView tvPropertyCompany;
    @BindView(R.id.tv_property_introduce)
    TextView tvPropertyIntroduce;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Created in initData2 before the request starts, then shown by propertyIntroduce and
     * dismissed by whichever consumer ends the request.
     */
    LoadingDialog loadingDialog;
    WebSettings webSettings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_introduction;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);

        webSettings = webView.getSettings();//获取当前WebView的Settings对象
        webSettings.setJavaScriptEnabled(true);//设置是否支持JavaScript，默认＝false
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setDatabaseEnabled(true);//启用HTML5 Database
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With the wide viewport off, the page lays out at the WebView's own width. Together with
        // SINGLE_COLUMN and overview mode, this keeps the HTML text fitted to the screen.
        webSettings.setUseWideViewPort(false);//不使用宽视口
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        //缩放操作
        webSettings.setLoadWithOverviewMode(true); //缩小内容以适应屏幕宽度
        // Pinch zoom works through the built-in controls, while setDisplayZoomControls(false)
        // above keeps the on-screen zoom buttons hidden.
        webSettings.setBuiltInZoomControls(true); //内建变焦控制

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//近距离缩放
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        ivBack.setOnClickListener(this);

        // A missing extra falls back to 0, and that 0 is still sent to the server as the id.
        int id = getIntent().getIntExtra("property_id", 0);
        propertyIntroduce(id);
    }


    @Override
    public void onClick(View v) {
        // Taps that ActionUtils.isFastClick reports as too quick are dropped before the switch.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;

        }
    }


    /**
     * 物业介绍
     */
    private void propertyIntroduce(int property_id) {
        loadingDialog.show();
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so neither
        // consumer touches views of a destroyed activity.
        addDisposable(HttpLoader.getInstance().propertyIntroduce(property_id)
                .compose(this.<PropertyIntroduceBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PropertyIntroduceBean>() {
                               @Override
                               public void accept(PropertyIntroduceBean bean) throws Exception {
                                   // An exception thrown anywhere in this consumer is passed by
                                   // RxJava to the error consumer below, and that consumer still
                                   // dismisses the dialog.
                                   GlideUtils.loadImageFixRound(ivPropertyCover, bean.getBanner(), R.mipmap.placeholder_item_rectangle);
                                   tvPropertyName.setText(bean.getName());
                                   tvLocation.setText(bean.getCompany_address());
                                   tvPropertyCompany.setText(bean.getCompany_name());
                                   // Each "<img" gets an inline style before loading: <img
                                   // src="a.png"> becomes <img style="max-width:100%;height:auto"
                                   // src="a.png">. Wide images then shrink to the WebView width
                                   // and keep their aspect ratio. With a null base URL, relative
                                   // URLs resolve against about:blank.
                                   webView.loadDataWithBaseURL(null,bean.getIntroduce().replace("<img","<img style=\"max-width:100%;height:auto\""), "text/html", "utf-8", null);
                                   loadingDialog.dismiss();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any network or parsing failure only shows a toast, and the views
                                // keep their layout defaults.
                                UIHelper.showToast("请求失败");
                                loadingDialog.dismiss();
                            }
                        }
                ));
    }

}
