/*
 * Shows the evaluation carried by an OrderBean passed as the "appraise_order" parcelable extra;
 * nothing is fetched. initData2 sets the shop name, the shop and logistics ratings and the text,
 * then appends one square photo view per file id to llPhotos. The back button is the only handled
 * click.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.OrderAppraiseBean;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 查看评价: the evaluation carried by the order from the intent (scores, text and photos).
 */
public class OrderAppraiseDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rb_shop_score)
    RatingBar rbShopScore;
    @BindView(R.id.rb_logistics_score)
    RatingBar rbLogisticsScore;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_appraise_details;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);

        // null when the extra is missing; the checks below cover that case.
        OrderBean order = getIntent().getParcelableExtra("appraise_order");
        // Set whether or not there is an evaluation, so the shop name still shows alongside 暂无评价.
        if (order != null && order.shop != null) {
            tvShopName.setText(order.shop.name);
        }
        OrderAppraiseBean evaluation = order == null ? null : order.evaluation;
        // Returning here leaves both ratings at their layout values and llPhotos empty.
        if (evaluation == null) {
            tvContent.setText("暂无评价");
            return;
        }
        rbShopScore.setRating(evaluation.shop_score);
        rbLogisticsScore.setRating(evaluation.logistics_score);
        tvContent.setText(evaluation.evaluate_text);
        // A null list and an empty list both add no photos.
        if (evaluation.files != null) {
            // 80 dp is converted to pixels once, outside the loop, and used for both width and
            // height.
            int size = DensityUtil.dip2px(this, 80);
            for (Integer fileId : evaluation.files) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Every photo, including the last, gets an 8 dp right margin.
                params.rightMargin = DensityUtil.dip2px(this, 8);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The file id itself is handed to GlideUtils.loadImage, with a square placeholder.
                GlideUtils.loadImage(imageView, fileId, R.mipmap.placeholder_item_square);
                // Views are appended in list order, so the photos appear in the order of files.
                llPhotos.addView(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
