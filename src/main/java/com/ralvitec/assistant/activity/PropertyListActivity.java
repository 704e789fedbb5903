/*
 * Lists the properties bound to the current user. One is shown as the primary property in its own
 * row, and the rest appear in a ListView through PropertyBindListAdapter. getPropertyList rebuilds
 * that split from the server. propertyUnbind and switchProperty change it on the server, post an
 * EventBus MessageEvent on success and reload the list. tvUnbind's selected state is the mode flag
 * the click handlers share: unselected means the function button switches the primary property,
 * and selected means it unbinds the checked properties.
 */
package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.PropertyBindListAdapter;
import com.ralvitec.assistant.bean.PropertyBean;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 物业列表
 */
public class PropertyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_property)
    ListView lvProperty;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;
    @BindView(R.id.tv_function_button)
    TextView tvFunctionButton;
    @BindView(R.id.iv_property_check)
    ImageView ivPropertyCheck;
    @BindView(R.id.tv_property_count)
    TextView tvPropertyCount;
    @BindView(R.id.iv_property_icon)
    RoundedImageView ivPropertyIcon;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.rl_primary_property)
    RelativeLayout rlPrimaryProperty;
    @BindView(R.id.tv_bind_button)
    TextView tvBindButton;

    /**
     * Holds only the non-primary properties, and its selection drives both the switch mode and the
     * unbind mode.
     */
    PropertyBindListAdapter adapter;
    /**
     * The property shown in rlPrimaryProperty, or null when none is shown. Only getPropertyList
     * sets it.
     */
    PropertyBean currentProperty;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_list;
    }



    /**
     * 获取我的物业列表
     */
    private void getPropertyList() {
        // Fetches the bound list and splits it into currentProperty and the adapter's rows. The
        // count label shows the full total, including the primary. A null list leaves every view
        // unchanged and only dismisses the dialog.
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().bindPropertyList()
                .compose(this.<List<PropertyBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<PropertyBean>>() {
                               @Override
                               public void accept(List<PropertyBean> propertyBeans) throws Exception {
                                   if (propertyBeans != null) {
                                       int total = propertyBeans.size();
                                       tvPropertyCount.setText("" + total);
                                       if (total > 0) {
                                           // A single property becomes the primary whatever its
                                           // type.
                                           if(total==1){
                                               currentProperty = propertyBeans.get(0);
                                               // Clears the rows, so the lone property appears only
                                               // in the primary row.
                                               adapter.setList(null);
                                           }else{
                                               //默认绑定
                                               currentProperty = null;
                                               // The first item of type 1 becomes the primary and
                                               // is removed from the rows. The break right after
                                               // remove keeps the for-each iterator from throwing
                                               // ConcurrentModificationException. Example: types
                                               // [0, 1, 0] give a count of 3, the second item as
                                               // primary and the other two as rows.
                                               for (PropertyBean bean : propertyBeans) {
                                                   if (bean.getType() == 1) {
                                                       currentProperty = bean;
                                                       propertyBeans.remove(bean);
                                                       break;
                                                   }
                                               }
                                               adapter.setList(propertyBeans);
                                           }
                                           // If no item had type 1, currentProperty is null and no
                                           // primary property is shown.
                                           if (currentProperty != null) {
                                               //有主绑定物业
                                               rlPrimaryProperty.setVisibility(View.VISIBLE);
                                               GlideUtils.loadImageFixRound(ivPropertyIcon, currentProperty.getHead_img(), R.mipmap.placeholder_item_square);
                                               tvCompany.setText(currentProperty.getCompany_name());
                                               tvCommunity.setText(currentProperty.getName());
                                           } else {
                                               rlPrimaryProperty.setVisibility(View.GONE);
                                           }
                                       }else{
                                           //没有绑定物业
                                           currentProperty=null;
                                           adapter.setList(null);
                                           rlPrimaryProperty.setVisibility(View.GONE);
                                       }
                                   }
                                   loadingDialog.dismiss();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure, the previous list and primary row stay on screen.
                                UIHelper.showToast("获取失败");
                                loadingDialog.dismiss();
                            }
                        }
                ));
    }


    /**
     * 解绑物业
     */
    private void propertyUnbind(String online_chat_ids) {
        // Sends the comma-separated ids built in onClick. On success the dialog stays up, because
        // getPropertyList shows it again and dismisses it when the refreshed list arrives.
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().propertyUnbind(online_chat_ids)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                               @Override
                               public void accept(HttpResponse res) throws Exception {
                                   if (res.getCode() == 200) {
                                       getPropertyList();
                                       // 4001 is also one of the codes that onMessageEvent answers
                                       // with a list reload.
                                       EventBus.getDefault().post(new MessageEvent(4001));
                                   } else {
                                       UIHelper.showToast("解绑失败");
                                       loadingDialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                UIHelper.showToast("网络异常");
                                loadingDialog.dismiss();
                            }
                        }
                ));
    }

    /**
     * 切换物业
     */
    private void switchProperty(String online_chat_ids) {
        // Asks the server to make the given property the primary one. On success the list is
        // reloaded so the new primary moves into rlPrimaryProperty, and 4002 is posted, a code
        // that onMessageEvent here does not handle.
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().switchProperty(online_chat_ids)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                               @Override
                               public void accept(HttpResponse res) throws Exception {
                                   if (res.getCode() == 200) {
                                       getPropertyList();
                                       EventBus.getDefault().post(new MessageEvent(4002));
                                   } else {
                                       UIHelper.showToast("切换失败");
                                       loadingDialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                UIHelper.showToast("网络异常");
                                loadingDialog.dismiss();
                            }
                        }
                ));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;

            case R.id.tv_bind_button:
                //绑定物业
                UIHelper.gotoBindPropertyActivity(this);
                break;

            // rlPrimaryProperty is visible, and so clickable, only while currentProperty is
            // non-null.
            case R.id.rl_primary_property:
                //查看主物业详情
                UIHelper.gotoMyPropertyActivity(this,currentProperty);
                break;
            case R.id.tv_unbind:
                // Toggles between switch mode and unbind mode. Leaving unbind mode restores the
                // labels and puts the adapter back into single selection.
                if (tvUnbind.isSelected()) {
                    //退出解绑模式
                    tvUnbind.setSelected(false);
                    tvUnbind.setText(R.string.activity_property_list_unbind);
                    tvFunctionButton.setText(R.string.activity_property_list_switch_property);
                    ivPropertyCheck.setVisibility(View.GONE);
                    adapter.setSingleSelectMode();
                } else {
                    //进入解绑模式
                    tvUnbind.setSelected(true);
                    tvUnbind.setText("取消");
                    tvFunctionButton.setText(R.string.activity_property_list_quick_unbind);
                    ivPropertyCheck.setVisibility(View.VISIBLE);
                    adapter.setMultiSelectMode();
                    // Entering unbind mode always starts with the primary property unchecked, so
                    // an earlier check does not carry over.
                    ivPropertyCheck.setSelected(false);
                    ivPropertyCheck.setImageResource(R.mipmap.ic_single_unchecked);
                }
                break;

            case R.id.iv_property_check:
                //第一个物业是否选中
                if (tvUnbind.isSelected()) {
                    if (ivPropertyCheck.isSelected()) {
                        ivPropertyCheck.setImageResource(R.mipmap.ic_single_unchecked);
                        ivPropertyCheck.setSelected(false);
                    } else {
                        ivPropertyCheck.setImageResource(R.mipmap.ic_single_checked);
                        ivPropertyCheck.setSelected(true);
                    }
                }
                break;

            case R.id.tv_function_button:
                if (tvUnbind.isSelected()) {
                    //处于编辑状态
                    String ids="";
                    // Builds the id list with the primary first. For example, primary id 7 checked
                    // and adapter ids "3,5" give "7,3,5". With the primary unchecked, the result
                    // is just the adapter ids.
                    if(ivPropertyCheck.isSelected() && currentProperty!=null){
                            ids+=currentProperty.getId();
                    }
                    if(TextUtils.isEmpty(ids)){
                        ids+=adapter.getMultiSelectIds();
                    }else{
                        ids+=","+adapter.getMultiSelectIds();
                    }

                    // An empty result means nothing is checked, so only a toast is shown, with no
                    // dialog and no request.
                    if (TextUtils.isEmpty(ids)) {
                        UIHelper.showToast("请选择要解绑的物业");
                    } else {
                        // Copied into a final local so the anonymous listener can capture it.
                        final String online_chat_ids = ids;
                        final ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要解绑选中物业吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                propertyUnbind(online_chat_ids);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    //与第一个物业调换
                    if(adapter.getSelectedPosition()==-1){
                        UIHelper.showToast("请选择要切换的物业");
                    }else{
                        final ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要切换主物业吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                // The selected row's item id, converted to a string, is the single
                                // id sent for the switch.
                                switchProperty(""+adapter.getItemId(adapter.getSelectedPosition()));
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看物业详情
        UIHelper.gotoMyPropertyActivity(this, adapter.getItem(position));
    }


    @Override
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {

            // Both 4001 and 4006 reload the list, and other codes are ignored.
            case 4001:
            case 4006:
                //刷新物业列表
                getPropertyList();
                break;


            default:
                break;
        }
    }



    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // The dialog must exist before the getPropertyList call below, which shows it straight
        // away.
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);

        adapter = new PropertyBindListAdapter();
        lvProperty.setAdapter(adapter);
        lvProperty.setOnItemClickListener(this);
        tvFunctionButton.setOnClickListener(this);
        rlPrimaryProperty.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);
        // The screen starts in switch mode.
        tvUnbind.setSelected(false);
        ivPropertyCheck.setOnClickListener(this);
        tvBindButton.setOnClickListener(this);

        getPropertyList();
    }
}
