/*
 * Lets the user pick photos into a drag-sortable grid, type text and publish them as one post.
 * Chosen image paths flow from the Matisse picker result into strList and the GridViewAdapter, and
 * Publish uploads the grid images one at a time before posting a ShiHuaBean that carries the
 * returned image ids. The grid switches between LONG_PRESS and TOUCH modes through setMode, which
 * also switches the adapter's edit state, and a custom drawer paints a text tip near the held
 * item. Uploads are chained: each success appends an id to photoIds and calls uploadPhoto with the
 * next index, so the ids stay in grid order.
 */
package com.ralvitec.assistant.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.GridViewAdapter;
import com.ralvitec.assistant.bean.ShiHuaBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.PhotoChooseUtil;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.DragGridView;
import com.huxq17.handygridview.HandyGridView;
import com.huxq17.handygridview.listener.IDrawer;
import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 发布识花
 */

public class PostShiHuaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that links the chooser launched from the grid to the result handled in
     * onActivityResult; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 1769;
    private GridViewAdapter adapter;
    private DragGridView mGridView;
    private List<String> strList;
    private FragmentActivity context;
    /**
     * Passed to PhotoChooseUtil together with the current strList size whenever the chooser is
     * opened.
     */
    private final int PHOTO_MAX = 10;
    private Button btnPublish;
    private LoadingDialog loadingDialog;
    /**
     * Server ids of uploaded images, filled in upload order and cleared on each Publish click so a
     * new attempt starts empty.
     */
    List<Integer> photoIds = new ArrayList<>();
    private EditText et;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_shihua;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
        context = this;
        // strList must exist before the adapter is built from it a few lines below.
        initData();
        loadingDialog = new LoadingDialog(this);
        mGridView = (DragGridView) findViewById(R.id.grid_tips);
        btnPublish = (Button) findViewById(R.id.btn_publish);
        et =findViewById(R.id.content);
        btnPublish.setOnClickListener(this);
        adapter = new GridViewAdapter(this, strList);
        mGridView.setAdapter(adapter);

        // Starts in LONG_PRESS, so a long press is needed before items can be dragged; setMode
        // keeps the adapter's edit flag in step with the grid.
        setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setAutoOptimize(false);
        mGridView.setScrollSpeed(750);
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Enters TOUCH mode only from a mode that is neither TOUCH nor NONE, and only for
                // items the adapter does not mark fixed; returning true consumes the press,
                // otherwise the grid handles it as usual.
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode() && !adapter.isFixed(position)) {
                    setMode(HandyGridView.MODE.TOUCH);
                    return true;
                }
                return false;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position opens the photo chooser with the current list size; position 1
                // only triggers a redraw.
                if (position == adapter.getData().size() - 1) {
                    PhotoChooseUtil.PhotoChooseUpload(context, REQUEST_CODE_CHOOSE, PHOTO_MAX, strList.size());

                } else if (position == 1) {
                    adapter.notifyDataSetChanged();
                }

            }
        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int position) {
                // Enlarges the dragged item by 20% while it is held; onItemReleased restores scale
                // 1.
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        });

        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int holderView, int capturedView) {
                // The tip is drawn in every mode except NONE, offset 10 dp up and left of the two
                // values the drawer supplies; drawTips then shifts it a further tip width left and
                // tip height up.
                if (!mGridView.isNoneMode()) {
                    int marginX = -DensityUtil.dip2px(PostShiHuaActivity.this, 10);
                    int marginY = -DensityUtil.dip2px(PostShiHuaActivity.this, 10);
                    drawTips(canvas, marginX + holderView, marginY + capturedView);
                }
            }
        }, false);
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the grid still receives every event; on ACTION_UP a TOUCH
                // session ends and the grid goes back to LONG_PRESS, so each drag needs a fresh
                // long press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mGridView.isTouchMode()) {
                        setMode(HandyGridView.MODE.LONG_PRESS);
                    }
                }
                return false;
            }
        });
    }

    public void initData() {
        // Seeds the grid with one remote image URL before any photo is chosen.
        strList = new ArrayList<>();
        strList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1580580483077&di=3cb517f3907a692e3d1c91d103696673&imgtype=0&src=http%3A%2F%2Fpic.51yuansu.com%2Fpic3%2Fcover%2F00%2F62%2F38%2F5897e58467d2a_610.jpg");
    }

    /**
     * Pixel size of the tip text, measured once when the paint is first created.
     */
    int tipWidth;
    int tipHeight;
    private TextPaint mTextPaint;
    String tipText = "长按排序或删除";

    private void drawTips(Canvas canvas, int x, int y) {
        // Paint and measurements are created on the first draw only; adding 1 after each int cast
        // keeps truncation from shaving the text's size.
        if (mTextPaint == null) {
            mTextPaint = new TextPaint();
            mTextPaint.setColor(Color.parseColor("#cccccc"));
            mTextPaint.setTextSize(DensityUtil.dip2px(this, 12));
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            tipHeight = (int) (fontMetrics.bottom - fontMetrics.top) + 1;
            tipWidth = (int) mTextPaint.measureText(tipText) + 1;
        }

        // Moves the origin so the tip ends at the given point: for x = 300 and a 120 px wide tip,
        // drawing starts at x = 180.
        x -= tipWidth;
        y -= tipHeight;
        StaticLayout layout = this.tipLayout;
        // The layout is built once and reused, so its width is the shifted x of the first draw,
        // and later changes to tipText do not appear.
        if (layout == null) {
            layout = new StaticLayout(tipText, mTextPaint, x, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0, false);
            this.tipLayout = layout;
        }

        // The translate is applied to the canvas itself, so anything drawn on it after this call
        // is offset as well.
        canvas.translate(x, y);
        layout.draw(canvas);
    }

    /**
     * Cached layout of tipText, created by the first drawTips call.
     */
    StaticLayout tipLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the chooser request is handled; a cancelled pick leaves
        // the grid unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            switch (resultCode) {
                case RESULT_OK:
                    if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                        List<String> paths = Matisse.obtainPathResult(data);
                        // Rebuilds strList from the adapter's data and drops its last entry, then
                        // inserts each picked path at index 0, so picks land ahead of the existing
                        // items in reverse pick order: existing [x, y] with picks [a, b] gives [b,
                        // a, x].
                        strList.clear();
                        strList.addAll(adapter.getData());
                        strList.remove(strList.size() - 1);
                        for (int i = 0; i < paths.size(); i++) {
                            strList.add(0, paths.get(i));
                        }
                        adapter.setData(strList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    UIHelper.showToast("操作失败，请稍后重试！");

            }
        }
    }


    /**
     * Central point for changing the grid mode, so the adapter's edit flag is on exactly when the
     * grid is in TOUCH.
     */
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // Ids from an earlier attempt are discarded before the chain restarts at index 0.
                photoIds.clear();
                uploadPhoto(0);
                break;
        }
    }

    /**
     * Uploads grid items by recursion: each success records the returned id and calls itself with
     * index + 1, and once index reaches getCount() - 1 the last grid entry is skipped and the post
     * is sent. With getCount() of 3, items 0 and 1 are uploaded, then index 2 publishes with two
     * ids.
     */
    private void uploadPhoto(int index) {
        loadingDialog.show();
        LogUtils.d("debugtag", adapter.getCount() - 1 + "");
        if (index >= adapter.getCount() - 1 || index < 0) {
            // An adapter list with one entry or fewer counts as having no photos, and the post is
            // refused.
            if (adapter.getData().size() <= 1) {
                loadingDialog.dismiss();
                UIHelper.showToast("至少上传一张图片");
                return;
            }
            LogUtils.d("debugtag", "走这里了");
            ShiHuaBean bean = new ShiHuaBean();
            bean.setFeed_content(et.getText().toString());
            bean.setFeed_from(4);
            bean.setFeed_mark("456765678767");

            List<ShiHuaBean.Image> lists = new ArrayList<>();
            // Image order follows photoIds, which matches grid order because the uploads run
            // strictly in sequence.
            for (int i = 0; i < photoIds.size(); i++) {
                ShiHuaBean.Image image = new ShiHuaBean.Image();
                image.setId(photoIds.get(i));
                lists.add(image);
            }
            bean.setImages(lists);
            publishShiHua(bean);
            //结束递归，返回最终结果
        } else {
            // Binding to DESTROY ends the upload chain if the activity is destroyed, so no later
            // step runs against a closed screen.
            addDisposable(HttpLoader.getInstance().uploadFile(adapter.getItem(index))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse resultBean) throws Exception {
                            JSONObject jsonObject = new JSONObject(resultBean.getData());
                            // A response without an "id" field is recorded as 0 through optInt.
                            photoIds.add(jsonObject.optInt("id"));
                            //当前index传给回调函数，后面递归可以重复使用
                            uploadPhoto(index + 1);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed upload stops the chain; ids already collected stay in
                            // photoIds until the next Publish click clears them.
                            loadingDialog.dismiss();
                            UIHelper.showToast("error");
                        }
                    }));
        }

    }

    /**
     * Posts the assembled bean: a response code of 201 counts as success and closes the screen,
     * while any other code shows the server's message and keeps the form open.
     */
    private void publishShiHua(ShiHuaBean bean) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().publishShiHua(bean)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse resultBean) throws Exception {
                        LogUtils.d("debugtag", "发布成功了吗");
                        if (resultBean.getCode() == 201) {
                            UIHelper.showToast("发布成功");
                            finish();
                        } else {
                            LogUtils.d("debugtag", resultBean.getMessage());
                            UIHelper.showToast(resultBean.getMessage());
                        }
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败，请检查网络设置");
                        loadingDialog.dismiss();
                    }
                }));
    }
}
