/*
 * Runs the startup screen that leads to the main activity. On first launch, marked by the
 * "isFirst" preference being absent or true, it shows a consent dialog; accepting it, or any later
 * launch, requests permissions and then shows the cached splash ad. An image ad, or a video
 * already stored in the cache directory, plays with a five-second countdown driven by
 * TimerHandler, whose ticks call back into onTick and onFinish. If there is no usable ad, the main
 * activity opens after 1.5 seconds. Every branch except declining the dialog ends by opening the
 * main activity and finishing this one.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.AdsBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.MD5Util;
import com.ralvitec.assistant.util.SPHelper;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.glide.GlideApp;
import com.ralvitec.assistant.util.http.HttpExceptionConsumer;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Requests six permissions at once and then always moves on to the ad step, whether they were
     * granted, denied or the request failed.
     */
    public void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) throws Exception {
                                   // RxPermissions emits one combined result, which is true only
                                   // when every requested permission was granted.
                                   if (granted) {
                                       double lat = DyApplication.getInstance().getLat();
                                       // A location lookup starts only when the stored latitude is
                                       // exactly 0, which means no position is known yet.
                                       if (lat == 0) {
                                           DyApplication.getInstance().getLocation();
                                       }
                                   }
                                   loadAds();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   loadAds();
                               }
                           }
                );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void finish() {
        super.finish();
        // Stopping playback after super.finish() keeps the video from playing on while the
        // activity closes; the field is cleared afterwards.
        videoView.stopPlayback();
        videoView = null;
    }

    @Override
    protected void initData2() {
        // The preference defaults to true, so a fresh install counts as a first launch until the
        // consent dialog is accepted.
        boolean isFirst = isFirstEnterApp();
        if (isFirst) {
            startDialog();
        } else {
            checkPermission();
        }
    }

    /**
     * Loads the current user, stores it in UserManager and sets the push alias before opening the
     * main activity. Every error path also opens the main activity, so startup never stalls on
     * this request.
     */
    private void getUserInfo() {
        addDisposable(HttpLoader.getInstance().getCurrentUserInfo()
                .compose(this.<UserBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserBean>() {
                               @Override
                               public void accept(UserBean userBean) throws Exception {
                                   UserManager.getInstance().setUserBean(userBean);
                                   // The alias is the user name with every hyphen removed, so
                                   // "ab-12-cd" becomes "ab12cd".
                                   String jpushAccount = userBean.getName().replace("-", "");
                                   JPushInterface.setAlias(SplashActivity.this, 0, jpushAccount);
                                   UIHelper.gotoMainActivity(SplashActivity.this);
                                   finish();
                               }
                           }, new HttpExceptionConsumer() {
                               @Override
                               protected void doHttpError(int code, String msg) {
                                   UIHelper.gotoMainActivity(SplashActivity.this);
                                   // Only an HTTP 401 also logs the user out; any other failure
                                   // keeps the stored session.
                                   if (code == 401) {
                                       Log.d("splash_debug","Splash loginout");
                                       UserManager.getInstance().logout();
                                   }
                                   finish();
                               }

                               @Override
                               protected void doOtherError(Throwable e) {
                                   UIHelper.gotoMainActivity(SplashActivity.this);
                                   finish();
                               }
                           }
                ));
    }

    private void gotoMainPage() {
        // The Handler is created on the UI thread, so the switch to the main activity runs there
        // after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.gotoMainActivity(SplashActivity.this);
                finish();
            }
        }, 1500);
    }

    private boolean isFirstEnterApp() {
        boolean isFirst = SPHelper.getBoolean("isFirst", true);
        return isFirst;
    }

    private void loadAds() {
        // Reads the ad description cached under "splash_ads" and picks one path: no cache or
        // is_start 2 goes to the main page, file_type 1 shows an image, and any other type shows a
        // video only if it was already downloaded.
        CacheManager.getInstance().loadCache("splash_ads", new CacheCallback() {
            @Override
            public UserBean onGetCache(String result) {
                // A null or empty cache entry means no ad, and the main page opens after the usual
                // 1.5-second delay.
                if (TextUtils.isEmpty(result)) {
                    gotoMainPage();
                } else {
                    final AdsBean adsBean = JSON.parseObject(result, AdsBean.class);
                    if (adsBean.is_start == 2) {
                        gotoMainPage();
                    } else {
                        // One timer per ad shown; its file type decides what onFinish does when
                        // the countdown reaches zero.
                        final TimerHandler timer = new TimerHandler(SplashActivity.this, adsBean.file_type);
                        // In the image branch the countdown starts at once, because Glide loads
                        // the picture in the background and nothing has to wait for it.
                        if (adsBean.file_type == 1) {
                            videoView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            ivSplash.setVisibility(View.GONE);
                            GlideApp.with(DyApplication.getInstance()).load(adsBean.file).into(imageView);
                            timer.start();
                            // The countdown is cancelled first so it cannot also fire onFinish.
                            // The web page is started after the main activity so it opens on top
                            // of it.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    timer.cancel();
                                    UIHelper.gotoMainActivity(SplashActivity.this);
                                    UIHelper.gotoWebViewActivity(SplashActivity.this, "", adsBean.file_url);
                                    finish();
                                }
                            });
                        } else {
                            videoView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            // The video is looked up in the app cache directory under
                            // MD5Util.hashKeyForDisk of its URL; it is never downloaded here.
                            final File file = new File(DyApplication.getInstance().getCacheDir().getAbsolutePath().concat("/").concat(MD5Util.hashKeyForDisk(adsBean.file)));
                            if (file.exists()) {
                                videoView.setVideoPath(file.getAbsolutePath());
                                videoView.start();
                                // The splash image stays over the video for 500 ms, and the
                                // countdown starts when it is hidden.
                                videoView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivSplash.setVisibility(View.GONE);
                                        timer.start();
                                    }
                                }, 500);
                                // A finished video opens the main page, even if the countdown is
                                // still running.
                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        UIHelper.gotoMainActivity(SplashActivity.this);
                                        finish();
                                    }
                                });
                                // Any touch on the video opens the main page and then the ad link.
                                // Returning false leaves the event unconsumed.
                                videoView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                        timer.cancel();
                                        UIHelper.gotoMainActivity(SplashActivity.this);
                                        UIHelper.gotoWebViewActivity(SplashActivity.this, "", adsBean.file_url);
                                        finish();
                                        return false;
                                    }
                                });
                            } else {
                                // If the video file is not in the cache, the ad is skipped the
                                // same way as when there is no ad.
                                gotoMainPage();
                            }
                        }

                    }
                }
                return null;
            }
        });
    }

    /**
     * Called by TimerHandler when the count reaches zero. An image ad (type 1) closes immediately;
     * a video keeps playing, and the countdown label turns into a button that leads to the main
     * page.
     */
    private void onFinish(int fileType) {
        if (fileType == 1) {
            UIHelper.gotoMainActivity(SplashActivity.this);
            finish();
        } else {
            tvTime.setText("跳过");
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.gotoMainActivity(SplashActivity.this);
                    finish();
                }
            });
        }
    }

    private void onTick(int count) {
        // The label shows the remaining whole seconds, for example "3s".
        tvTime.setText(count + "s");
    }

    /**
     * Shows the consent dialog with two clickable links inside the notice text. Declining closes
     * the app for now; agreeing records consent and continues to the permission step.
     */
    private void startDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Because the dialog cannot be cancelled, back presses and outside taps leave it open, so
        // only the two buttons close it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                    " 2. 约定我们的限制责任、免责条款;\n" +
                    " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@contact.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
            // The span covers character offsets 66 to 71 of the text above, so editing that text
            // before this point moves which characters are clickable.
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    UIHelper.gotoWebViewActivity(SplashActivity.this, getString(R.string.activity_about_label_privacy_policy),
                                            RetrofitServiceManager.getBaseApi() + "static/yinsizhengce");
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Draws the link text in the primary color with no underline.
                                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                                    ds.setUnderlineText(false);
                                }
                            }
                    , 66, 72, 0);

            // Same styling as the first link, on offsets 73 to 78, opening the other static page
            // of the base API.
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    UIHelper.gotoWebViewActivity(SplashActivity.this, getString(R.string.activity_about_label_service_protocol),
                                            RetrofitServiceManager.getBaseApi() + "static/fuwuxieyi");

                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                                    ds.setUnderlineText(false);
                                }
                            }
                    , 73, 79, 0);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(builder, TextView.BufferType.SPANNABLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining keeps the flag true, so the dialog appears again on the next
                    // launch.
                    SPHelper.putBoolean("isFirst", true);
                    dialog.cancel();
                    SplashActivity.this.finish();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consent is saved before the permission step, so later launches skip the
                    // dialog.
                    SPHelper.putBoolean("isFirst", false);
                    checkPermission();
                    dialog.cancel();
                }
            });
        }

    }

    /**
     * The back key is ignored on this screen, so only the flows above can leave it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Starting from 5, the timer shows 5s, 4s, 3s, 2s and 1s one second apart, then calls onFinish
     * about 5 seconds after start.
     */
    private int getCount() {
        return 5;
    }

    // Counts down the splash ad once per second and reports ticks and the end to the activity.
    static class TimerHandler extends Handler {
        /**
         * Seconds still to show; onTick gets it before each decrement.
         */
        private int count;
        /**
         * A weak reference keeps pending messages from holding the activity alive; once the
         * activity is collected, messages are ignored.
         */
        WeakReference<SplashActivity> activityRef;
        private int type;

        public TimerHandler(SplashActivity activity, int type) {
            this.activityRef = new WeakReference<SplashActivity>(activity);
            this.type = type;
        }

        /**
         * Removes every pending message, which stops the countdown; calling it more than once does
         * nothing extra.
         */
        public void cancel() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                // 1688 is the message code that start() sends and that each tick sends again.
                if (msg.what == 1688) {
                    // While count is above zero, show it, decrease it and post the next tick in
                    // 1000 ms. At zero, report the end once and clear the queue.
                    if (count > 0) {
                        activityRef.get().onTick(count);
                        count--;
                        sendEmptyMessageDelayed(1688, 1000);
                    } else {
                        activityRef.get().onFinish(type);
                        cancel();
                    }
                }
            }
        }

        /**
         * Resets the count from the activity and sends the first tick at once. Calling it again
         * restarts the count, but any tick already queued stays.
         */
        public void start() {
            if (activityRef.get() != null) {
                count = activityRef.get().getCount();
                sendEmptyMessage(1688);
            }
        }
    }
}
