/*
 * initData2 reads both extras once and keeps the image string in imgUrl. That string is loaded
 * with a square placeholder and later reused as the event tag. The event is posted before finish
 * is called.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one image (url or local path) full screen; with show_delete a delete button posts 6001
 * with the path as the tag and closes.
 */
public class SingleImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * The same string is loaded and sent back as the tag, so a subscriber can match it against its
     * own list of paths.
     */
    private String imgUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_image;
    }

    @Override
    protected void initData2() {
        addTopMargin(rlTitleBar);
        imgUrl = getIntent().getStringExtra("img_url");
        // Defaults to hidden, so callers that only view an image need not pass the flag.
        tvDelete.setVisibility(getIntent().getBooleanExtra("show_delete", false) ? View.VISIBLE : View.GONE);
        GlideUtils.loadImage(ivImage, imgUrl, R.mipmap.placeholder_item_square);
        ivBack.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            // The image itself is a close target, so a tap anywhere on the full-screen picture
            // leaves the viewer.
            case R.id.iv_image:
                finish();
                break;
            case R.id.tv_delete:
                MessageEvent event = new MessageEvent(EventWhat.EVENT_IMAGE_BROWSE_DELETE);
                event.tag = imgUrl;
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }
}
