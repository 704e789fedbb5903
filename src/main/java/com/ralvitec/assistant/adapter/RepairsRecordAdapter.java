/*
 * Binds a list of repair work orders to rows of a BaseAdapter. getView inflates a row or reuses a
 * recycled one, keeping the row's child views in a ViewHolder stored as the view's tag. It fills
 * in the date and repair type, then passes the row to handleServiceStatus, which picks the visible
 * sections, texts and call button from service_status. Fault labels come from six string arrays
 * loaded once in the constructor. The undo button asks for confirmation and then reports the row
 * position to the listener given to setListener, while setList swaps the backing list and
 * refreshes all rows.
 */
package com.ralvitec.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.PropertyRepair;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 报修记录列表适配器
 */
public class RepairsRecordAdapter extends BaseAdapter {

    /**
     * Callback the host supplies to carry out a confirmed undo; it receives the row position in
     * the current list, not the record itself.
     */
    public interface UndoListener {
        void undo(int position);
    }

    /**
     * Stays null until setListener is called; a confirmed undo then only closes the dialog.
     */
    UndoListener undoListener;

    /**
     * Assigned directly by setList, not copied; null until then, which getCount treats as an empty
     * list.
     */
    List<PropertyRepair> records;

    /**
     * Labels for public repairs (repair_type 1), indexed by malfunction_type.
     */
    String[] faultTypes;
    /**
     * Category labels for private repairs, indexed by malfunction_type; the four arrays below hold
     * the item labels for categories 0, 1, 2 and any other value, indexed by
     * malfunction_node_type.
     */
    String[] faultTypesPrivate;
    String[] faultTypesAppliance;
    String[] faultTypesKitchen;
    String[] faultTypesHouse;
    String[] faultTypesBathroom;

    /**
     * Reads all six label arrays once here, so binding a row only indexes arrays and never touches
     * resources.
     */
    public RepairsRecordAdapter(Context context) {
        faultTypes = context.getResources().getStringArray(R.array.fault_type);
        faultTypesPrivate = context.getResources().getStringArray(R.array.fault_type_private);
        faultTypesAppliance = context.getResources().getStringArray(R.array.fault_type_private_appliance);
        faultTypesKitchen = context.getResources().getStringArray(R.array.fault_type_private_kitchen);
        faultTypesHouse = context.getResources().getStringArray(R.array.fault_type_private_house);
        faultTypesBathroom = context.getResources().getStringArray(R.array.fault_type_private_bathroomv);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is first
        // called.
        return records == null ? 0 : records.size();
    }

    @Override
    public PropertyRepair getItem(int position) {
        // Relies on records being non-null; the list only asks for positions below getCount.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the record, when setList
        // changes the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder vh = null;
        // With no view to recycle, inflate the row and look up every child once; the holder is
        // stored as the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_repairs_record, null);
            vh = new ViewHolder();
            vh.date = (TextView) convertView.findViewById(R.id.tv_date);
            vh.type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            vh.time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.undo = (TextView) convertView.findViewById(R.id.tv_undo);
            vh.appraise = (TextView) convertView.findViewById(R.id.tv_appraise);
            vh.detailsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_details);
            vh.details = (TextView) convertView.findViewById(R.id.tv_details);
            vh.solutionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_solution);
            vh.result = (TextView) convertView.findViewById(R.id.tv_result);
            vh.repairmanInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_repairman_info);
            vh.header = (RoundedImageView) convertView.findViewById(R.id.iv_header);
            vh.status = (TextView) convertView.findViewById(R.id.tv_status);
            vh.callIcon = (ImageView) convertView.findViewById(R.id.iv_call);
            //将创建好的item控件存放到缓存里面
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Parses created_at with the first pattern and formats it with the second, which drops the
        // seconds from the shown time.
        vh.date.setText(DateUtil.getStringDateFormat(getItem(position).created_at,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm"));

        // repair_type 1 is shown as a public repair and every other value as a personal one.
        if (getItem(position).repair_type == 1) {
            vh.type.setText("公共报修");
        } else {
            vh.type.setText("个人报修");
        }

        ViewHolder finalVh = vh;
        // Runs on every bind, so a recycled row's visibilities, texts and call listener from its
        // previous item are overwritten for statuses 1 to 5.
        handleServiceStatus(finalVh, position);

        // Listeners are set again on each bind so a recycled row's buttons act on the position it
        // now shows; clicks for which ActionUtils.isFastClick returns true are ignored.
        vh.undo.setOnClickListener(v -> {
            if (ActionUtils.isFastClick()) {
                return;
            }

            // The undo is reported only from the dialog's confirm callback; closing the dialog any
            // other way does nothing.
            ConfirmDialog dialog = new ConfirmDialog(parent.getContext()).setContent("确认要撤销工单吗？");
            dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    // The adapter does not remove the record itself; the list changes only when
                    // the host calls setList again.
                    if (undoListener != null) {
                        undoListener.undo(position);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        });

        vh.appraise.setOnClickListener(v -> {
            if (ActionUtils.isFastClick()) {
                return;
            }

            // staff may be null, in which case empty strings go to the rating screen as the name
            // and image.
            PropertyRepair.Staff s = getItem(position).staff;
            String name = "";
            String image = "";
            if (s != null) {
                name = s.staff_name;
                image = s.staff_img;
            }

            UIHelper.gotoRepairsServiceAppraise(parent.getContext(), getItem(position).id, name, image);
        });

        // Builds the same title that handleServiceStatus shows in the details field and opens the
        // detail screen with it and repair_detail.
        vh.detailsLayout.setOnClickListener(v -> {
            if (ActionUtils.isFastClick()) {
                return;
            }

            String title = "";
            // Example: repair_type 2, malfunction_type 1, malfunction_node_type 3 gives
            // faultTypesPrivate[1] + "-" + faultTypesKitchen[3].
            if (getItem(position).repair_type == 1) {
                title = faultTypes[getItem(position).malfunction_type];
            } else {
                title = faultTypesPrivate[getItem(position).malfunction_type];

                if (getItem(position).malfunction_type == 0) {
                    title += "-" + faultTypesAppliance[getItem(position).malfunction_node_type];
                } else if (getItem(position).malfunction_type == 1) {
                    title += "-" + faultTypesKitchen[getItem(position).malfunction_node_type];
                } else if (getItem(position).malfunction_type == 2) {
                    title += "-" + faultTypesHouse[getItem(position).malfunction_node_type];
                } else {
                    title += "-" + faultTypesBathroom[getItem(position).malfunction_node_type];
                }

            }

            UIHelper.gotoRepairsDetailsActivity(parent.getContext(), title, getItem(position).repair_detail);
        });

        return convertView;
    }

    /**
     * 处理工单状态
     */
    private void handleServiceStatus(ViewHolder vh, int position) {
        // Each case sets all the visibilities it depends on, because the row may still hold
        // settings from another status; solutionLayout is hidden in every case.
        PropertyRepair item = getItem(position);

        // Undo shows only for statuses 1 and 2, appraise only for 3, the result text only for 4
        // and 5, and the repairman block for every status except 4.
        switch (item.service_status) {
            case 1: //等待分配维修人员
                // Public repairs hide the time row and show only the category label; private ones
                // show the scheduled visit time and a "category-item" title.
                if (item.repair_type == 1) {
                    vh.timeLayout.setVisibility(View.GONE);
                    vh.details.setText(faultTypes[item.malfunction_type]);
                } else {
                    vh.timeLayout.setVisibility(View.VISIBLE);
                    // service_time is inserted as it arrives, with no date formatting, unlike
                    // end_time in statuses 3 and 5.
                    vh.time.setText(String.format("%s 上门维修", item.service_time));
                    String title = faultTypesPrivate[item.malfunction_type];

                    if (item.malfunction_type == 0) {
                        title += "-" + faultTypesAppliance[item.malfunction_node_type];
                    } else if (item.malfunction_type == 1) {
                        title += "-" + faultTypesKitchen[item.malfunction_node_type];
                    } else if (item.malfunction_type == 2) {
                        title += "-" + faultTypesHouse[item.malfunction_node_type];
                    } else {
                        title += "-" + faultTypesBathroom[item.malfunction_node_type];
                    }
                    vh.details.setText(title);
                }
                vh.appraise.setVisibility(View.GONE);
                vh.undo.setVisibility(View.VISIBLE);
                vh.result.setVisibility(View.GONE);
                vh.solutionLayout.setVisibility(View.GONE);
                vh.repairmanInfoLayout.setVisibility(View.VISIBLE);
                // No repairman yet: default avatar, placeholder status text and a plain phone
                // icon; the listener is cleared so a dial action bound to this recycled row for
                // another item does not remain.
                GlideUtils.loadImageFixRound(vh.header, R.mipmap.ic_repairman_default_header);
                vh.status.setText("等待分配维修人员");
                vh.callIcon.setOnClickListener(null);
                vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone);
                break;
            case 2: //待上门维修
                if (item.repair_type == 1) {
                    vh.timeLayout.setVisibility(View.GONE);
                    vh.details.setText(faultTypes[item.malfunction_type]);
                } else {
                    vh.timeLayout.setVisibility(View.VISIBLE);
                    vh.time.setText(String.format("%s 上门维修", item.service_time));
                    String title = faultTypesPrivate[item.malfunction_type];

                    if (item.malfunction_type == 0) {
                        title += "-" + faultTypesAppliance[item.malfunction_node_type];
                    } else if (item.malfunction_type == 1) {
                        title += "-" + faultTypesKitchen[item.malfunction_node_type];
                    } else if (item.malfunction_type == 2) {
                        title += "-" + faultTypesHouse[item.malfunction_node_type];
                    } else {
                        title += "-" + faultTypesBathroom[item.malfunction_node_type];
                    }
                    vh.details.setText(title);
                }

                vh.appraise.setVisibility(View.GONE);
                vh.undo.setVisibility(View.VISIBLE);
                vh.result.setVisibility(View.GONE);
                vh.solutionLayout.setVisibility(View.GONE);
                vh.repairmanInfoLayout.setVisibility(View.VISIBLE);

                // With staff present, the row shows their avatar and name and makes the
                // highlighted phone icon dial them; with none, it falls back to the default avatar
                // and a plain label.
                if (item.staff != null) {
                    GlideUtils.loadImageFixRound(vh.header, item.staff.staff_img, R.mipmap.ic_repairman_default_header_highlight);
                    vh.status.setText(item.staff.staff_name);
                    vh.callIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            // ACTION_DIAL only opens the dialer with staff.login filled in as the
                            // number; it places no call and needs no call permission.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.staff.login));
                            v.getContext().startActivity(intent);
                        }
                    });
                    vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone_highlight);
                } else {
                    GlideUtils.loadImageFixRound(vh.header, R.mipmap.ic_repairman_default_header_highlight);
                    vh.status.setText("维修员");
                    vh.callIcon.setOnClickListener(null);
                    vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone);
                }

                break;
            case 3: //待评价
                vh.timeLayout.setVisibility(View.VISIBLE);
                // end_time is read as seconds and turned into milliseconds; the 1000L makes the
                // product a long, so a value like 3,000,000 gives 3,000,000,000 instead of
                // overflowing int.
                vh.time.setText(String.format("%s 完成维修", DateUtil.getDateToString2(item.end_time * 1000L, "yyyy.MM.dd HH:mm")));
                if (item.repair_type == 1) {
                    vh.details.setText(faultTypes[item.malfunction_type]);
                } else {
                    String title = faultTypesPrivate[item.malfunction_type];

                    if (item.malfunction_type == 0) {
                        title += "-" + faultTypesAppliance[item.malfunction_node_type];
                    } else if (item.malfunction_type == 1) {
                        title += "-" + faultTypesKitchen[item.malfunction_node_type];
                    } else if (item.malfunction_type == 2) {
                        title += "-" + faultTypesHouse[item.malfunction_node_type];
                    } else {
                        title += "-" + faultTypesBathroom[item.malfunction_node_type];
                    }
                    vh.details.setText(title);
                }
                // Awaiting a rating: only the appraise button is offered, and undo is no longer
                // possible.
                vh.appraise.setVisibility(View.VISIBLE);
                vh.undo.setVisibility(View.GONE);
                vh.result.setVisibility(View.GONE);
                vh.solutionLayout.setVisibility(View.GONE);
                vh.repairmanInfoLayout.setVisibility(View.VISIBLE);

                if (item.staff != null) {
                    GlideUtils.loadImageFixRound(vh.header, item.staff.staff_img, R.mipmap.ic_repairman_default_header_highlight);
                    vh.status.setText(item.staff.staff_name);
                    vh.callIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.staff.login));
                            v.getContext().startActivity(intent);
                        }
                    });
                    vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone_highlight);
                } else {
                    GlideUtils.loadImageFixRound(vh.header, R.mipmap.ic_repairman_default_header_highlight);
                    vh.status.setText("维修员");
                    vh.callIcon.setOnClickListener(null);
                    vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone);
                }
                break;
            case 4: //已撤销
                // Cancelled: the time row and the repairman block are both hidden, and the result
                // text replaces the action buttons.
                vh.timeLayout.setVisibility(View.GONE);
                if (item.repair_type == 1) {
                    vh.details.setText(faultTypes[item.malfunction_type]);
                } else {
                    String title = faultTypesPrivate[item.malfunction_type];

                    if (item.malfunction_type == 0) {
                        title += "-" + faultTypesAppliance[item.malfunction_node_type];
                    } else if (item.malfunction_type == 1) {
                        title += "-" + faultTypesKitchen[item.malfunction_node_type];
                    } else if (item.malfunction_type == 2) {
                        title += "-" + faultTypesHouse[item.malfunction_node_type];
                    } else {
                        title += "-" + faultTypesBathroom[item.malfunction_node_type];
                    }
                    vh.details.setText(title);
                }
                vh.appraise.setVisibility(View.GONE);
                vh.undo.setVisibility(View.GONE);
                vh.result.setVisibility(View.VISIBLE);
                vh.solutionLayout.setVisibility(View.GONE);
                vh.result.setText("已撤销");
                vh.repairmanInfoLayout.setVisibility(View.GONE);
                break;
            case 5: //已完成
                vh.timeLayout.setVisibility(View.VISIBLE);
                // Uses the same completion time format as status 3.
                vh.time.setText(String.format("%s 完成维修", DateUtil.getDateToString2(item.end_time * 1000L, "yyyy.MM.dd HH:mm")));
                if (item.repair_type == 1) {
                    vh.details.setText(faultTypes[item.malfunction_type]);
                } else {
                    String title = faultTypesPrivate[item.malfunction_type];

                    if (item.malfunction_type == 0) {
                        title += "-" + faultTypesAppliance[item.malfunction_node_type];
                    } else if (item.malfunction_type == 1) {
                        title += "-" + faultTypesKitchen[item.malfunction_node_type];
                    } else if (item.malfunction_type == 2) {
                        title += "-" + faultTypesHouse[item.malfunction_node_type];
                    } else {
                        title += "-" + faultTypesBathroom[item.malfunction_node_type];
                    }
                    vh.details.setText(title);
                }
                // Completed: the result text shows instead of the appraise button, while the
                // repairman block and dial action stay available.
                vh.appraise.setVisibility(View.GONE);
                vh.undo.setVisibility(View.GONE);
                vh.result.setVisibility(View.VISIBLE);
                vh.solutionLayout.setVisibility(View.GONE);
                vh.result.setText("已完成");
                vh.repairmanInfoLayout.setVisibility(View.VISIBLE);

                if (item.staff != null) {
                    GlideUtils.loadImageFixRound(vh.header, item.staff.staff_img, R.mipmap.ic_repairman_default_header_highlight);
                    vh.status.setText(item.staff.staff_name);
                    vh.callIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.staff.login));
                            v.getContext().startActivity(intent);
                        }
                    });
                    vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone_highlight);
                } else {
                    GlideUtils.loadImageFixRound(vh.header, R.mipmap.ic_repairman_default_header_highlight);
                    vh.status.setText("维修员");
                    vh.callIcon.setOnClickListener(null);
                    vh.callIcon.setImageResource(R.mipmap.ic_repairs_phone);
                }
                break;
        }
    }

    /**
     * Replaces the backing list and rebinds every row; passing null makes the list empty.
     */
    public void setList(List<PropertyRepair> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(UndoListener undoListener) {
        this.undoListener = undoListener;
    }

    /**
     * Holds a row's child views, found once when the row is inflated and reused each time it is
     * recycled.
     */
    private static class ViewHolder {
        TextView date;
        TextView type;
        RelativeLayout timeLayout;
        TextView time;
        TextView undo;
        TextView appraise;
        RelativeLayout detailsLayout;
        TextView details;
        RelativeLayout solutionLayout;
        TextView result;
        RelativeLayout repairmanInfoLayout;
        RoundedImageView header;
        TextView status;
        ImageView callIcon;
    }
}
