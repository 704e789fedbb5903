/*
 * Binds a list of order records to rows of an order list view, one row per order, each showing the
 * shop name, a status label, the order's goods in a nested list, a total line and up to three
 * action buttons. getView reads the order's status and, for several statuses, its user_cancel,
 * delivery_type, inservice and evaluation fields to pick the label, its color, and which buttons
 * appear with what text and click handler. Button actions open other screens through UIHelper,
 * start the phone dialer with the shop's number, or hand the order id to the
 * OnOrderDisposeListener set through setListener; cancel, confirm and delete do this only after a
 * ConfirmDialog is confirmed. setList stores the list and addList appends to that same stored
 * list, so setList has to run before addList; both redraw the rows.
 */
package com.ralvitec.assistant.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;

import java.util.List;

/**
 * Two pieces of state are shared by every row: the order list, which getCount, getItem and getView
 * read, and the listener, which the click handlers read when a button is pressed. Rows are
 * recycled by the list view, so all per-order state lives in the bound widgets and is rewritten on
 * each getView call.
 */
public class MyOrderListAdapter extends BaseAdapter {

    /**
     * Orders in row order; list position i shows index i. It stays null until setList runs. The
     * reference is the caller's own list, not a copy, so changes made through either side are seen
     * by both.
     */
    List<OrderBean> orders;
    /**
     * Receiver for cancel, pay, confirm and delete requests. It may be null: each handler that
     * would call it checks first. Without a listener, confirming a dialog just closes it and the
     * pay button does nothing.
     */
    OnOrderDisposeListener listener;

    public void addList(List<OrderBean> orderBeans) {
        // Appends to the list stored by setList. Because that list is the caller's object, the
        // caller's list grows as well. A null list here would fail, so setList must have stored a
        // list first.
        this.orders.addAll(orderBeans);
        // Redraws so the new rows appear. Appending an empty list changes no rows but still
        // triggers the redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows while no list has been set, so the adapter can be attached before any
        // data arrives.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public OrderBean getItem(int i) {
        // Indexes the held list directly. The list view asks only for positions below getCount,
        // which keeps the index in range.
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id. After setList swaps in a new list, the same id can
        // refer to a different order.
        return i;
    }

    /**
     * Builds or reuses a row, then fills it for the order at this position. A new row is inflated
     * once, and its child views are looked up and kept in a ViewHolder. Later calls get that row
     * back as reuse and read the holder from its tag. The long status chain then sets the label,
     * its color and, for each of the three buttons, visibility, text and click handler. After the
     * chain, contact buttons are removed when the order has no shop, and the total line, the goods
     * list and the shop-name click are filled in.
     */
    @Override
    public View getView(int position, View reuse, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null reuse means the list has no spare row, so one is inflated. Otherwise the holder
        // saved on the row's tag spares the findViewById lookups.
        if (reuse == null) {
            // The view is inflated with no parent. It is returned to the list view, which attaches
            // it.
            reuse = View.inflate(parent.getContext(), R.layout.item_list_my_order_new, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = reuse.findViewById(R.id.rl_item);
            viewHolder.shopName = reuse.findViewById(R.id.tv_shop_name);
            viewHolder.statusText = reuse.findViewById(R.id.tv_order_status);
            // goodsList is a nested ListView inside each row. Its content comes from the row's own
            // adapter, set up just below.
            viewHolder.goodsList = reuse.findViewById(R.id.list_view);
            viewHolder.priceText = reuse.findViewById(R.id.tv_price);
            viewHolder.leftButton = reuse.findViewById(R.id.tv_button_left);
            viewHolder.centerButton = reuse.findViewById(R.id.tv_button_center);
            viewHolder.rightButton = reuse.findViewById(R.id.tv_button_right);
            // Each inflated row gets its own goods adapter, created once and kept in the holder.
            // Rebinding only swaps the adapter's list, so a recycled row never builds a second
            // adapter.
            viewHolder.goodsAdapter = new MyOrderListGoodsAdapter();
            // The adapter is attached here, only once per row. Later binds reach it through the
            // holder rather than through goodsList.
            viewHolder.goodsList.setAdapter(viewHolder.goodsAdapter);
            // The else branch reads the holder back from this tag. Every row the list view hands
            // back was built here, so the cast there holds.
            reuse.setTag(viewHolder);
        } else {
            // This row still shows an earlier order. The reset below and the status chain
            // overwrite what that order left.
            viewHolder = (ViewHolder) reuse.getTag();
        }
        // order is final because the click handlers below capture it. Each bind installs fresh
        // handlers on every button it makes visible, so a reused row acts on its current order. A
        // button left hidden may keep an earlier order's handler, but a GONE view receives no
        // clicks.
        final OrderBean order = getItem(position);
        // shop is kept in a local so that the same null check can be repeated after the status
        // chain.
        BusinessShopItemBean shop = order.shop;
        // A missing shop shows a fixed placeholder name instead of failing.
        viewHolder.shopName.setText(shop != null ? shop.name : "未知商户");
        // Clear what an earlier order left on a reused row. The branches below set what applies.
        viewHolder.statusText.setText("");
        viewHolder.leftButton.setVisibility(View.GONE);
        viewHolder.centerButton.setVisibility(View.GONE);
        viewHolder.rightButton.setVisibility(View.GONE);
        // Status values 0 to 10 each have a branch, and several branches split again on
        // user_cancel. A status or user_cancel value with no matching branch leaves the row as
        // reset above: empty status text and no buttons. The text color is not reset, but with
        // empty text the color shows nothing.
        if (order.status == 0) {
            //待支付
            viewHolder.statusText.setText("待支付");
            // The color is looked up through the parent's context on every bind. Each branch that
            // sets a label also sets its color, so a recycled row never keeps the previous order's
            // color on a new label.
            viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
            // Status 0 shows cancel on the left and pay on the right, and leaves the center
            // hidden.
            viewHolder.leftButton.setVisibility(View.VISIBLE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.VISIBLE);

            viewHolder.leftButton.setText("取消订单");
            viewHolder.rightButton.setText("确认支付");

            // Cancel asks for confirmation first. Only the dialog's confirm callback reaches the
            // listener, passing type 0 to match this status and null for reason and remark.
            viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ActionUtils.isFastClick returns true, the click is dropped. Every
                    // button handler in this adapter starts with this same check.
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    // dialog is referenced from its own confirm callback, so it must stay
                    // effectively final. The listener is attached before show, so a confirm cannot
                    // arrive before a listener is set.
                    ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要取消订单吗？");
                    dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            if (listener != null) {
                                listener.cancel(order.id, 0, null, null);
                            }
                            // The dialog is closed after the listener call, and it is closed even
                            // when no listener is set.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            // Pay goes to the listener with only the order id, straight from the click, with no
            // confirmation dialog.
            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.pay(order.id);
                    }
                }
            });
        } else if (order.status == 1) {
            //待接单
            viewHolder.statusText.setText("待接单");
            // Status 1 uses the same cancel flow as status 0, but with type 1. The right button
            // dials the shop instead of paying.
            viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
            viewHolder.leftButton.setVisibility(View.VISIBLE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.VISIBLE);

            viewHolder.leftButton.setText("取消订单");
            viewHolder.rightButton.setText("联系商家");

            viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要取消订单吗？");
                    dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            if (listener != null) {
                                // Type 1 matches this branch's status, keeping each cancel request
                                // tied to the state it was raised from.
                                listener.cancel(order.id, 1, null, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    // ACTION_DIAL opens the dialer with the shop's number filled in; it does not
                    // place the call. order.shop is dereferenced here. That is why the shop==null
                    // pass after the chain removes any center or right button carrying the contact
                    // label.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                    // The dialer is started from the clicked view's context, so no context is kept
                    // by the adapter.
                    v.getContext().startActivity(intent);
                }
            });
        } else if (order.status == 2) {
            // Status 2 splits on user_cancel. Value 0 keeps a cancel option with type 2. Values 1
            // and 3 show a refund state with only the dial button. Other values, such as 2 or 4,
            // match nothing here and leave the row cleared.
            if (order.user_cancel == 0) {
                //待配送
                viewHolder.statusText.setText("待配送");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setVisibility(View.GONE);
                // Only the left cancel button is shown for this state.
                viewHolder.rightButton.setVisibility(View.GONE);

                viewHolder.leftButton.setText("取消订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要取消订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    // Cancel type 2 matches status 2, in line with the types the
                                    // interface's documentation lists.
                                    listener.cancel(order.id, 2, null, null);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (order.user_cancel == 1) {
                //退款待审核
                viewHolder.statusText.setText("退款待审核");
                // The label uses color_fb4e44. Every branch in this chain keyed to a nonzero
                // user_cancel uses that color, as do statuses 6, 8 and 9.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.GONE);
                viewHolder.centerButton.setVisibility(View.GONE);
                // Only the right dial button is shown, so this state offers no cancel.
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
            } else if (order.user_cancel == 3) {
                //商家拒绝退款
                viewHolder.statusText.setText("商家拒绝退款");
                // The rejected-refund state shows the same single dial button as the review state
                // above; only the label text differs.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.GONE);
                viewHolder.centerButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
            }
        } else if (order.status == 3) {
            //配送中
            viewHolder.statusText.setText("配送中");
            // Status 3 always shows confirm-receipt on the right and hides the center. The left
            // button appears only when tracking can be looked up.
            viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
            // Tracking needs delivery_type 3, a non-null logistics object and a non-empty
            // logistics_num; TextUtils.isEmpty also treats a null number as empty. For example,
            // delivery_type 3 with logistics_num "" hides the button, and so does delivery_type 2
            // whatever logistics holds.
            if (order.delivery_type == 3 && order.logistics != null && !TextUtils.isEmpty(order.logistics.logistics_num)) {
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.leftButton.setText("查看物流");
                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        // Opens the in-app web view with a tracking title and an external tracking
                        // page whose query carries the logistics number appended as it is. The
                        // handler reads order.logistics again at click time; that is the same
                        // object that passed the check at bind time.
                        UIHelper.gotoWebViewActivity(v.getContext(), "物流查询", "https://m.kuaidi100.com/index_all.html?postid=" + order.logistics.logistics_num);
                    }
                });
            } else if (order.delivery_type == 2) {
                // Any delivery type other than 3 with a usable number, including 2, leaves the
                // left button hidden.
                viewHolder.leftButton.setVisibility(View.GONE);
            } else {
                viewHolder.leftButton.setVisibility(View.GONE);
            }
            viewHolder.centerButton.setVisibility(View.GONE);
            // The right button is shown in every status-3 row, whatever the delivery type.
            viewHolder.rightButton.setVisibility(View.VISIBLE);

            viewHolder.rightButton.setText("确认收货");

            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    // Confirm receipt asks first, then sends only the order id to
                    // listener.confirm. The same flow is used in every branch that offers receipt
                    // confirmation.
                    ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要收货吗？");
                    dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            if (listener != null) {
                                listener.confirm(order.id);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (order.status == 4) {
            // Status 4 splits on user_cancel 0, 1 and 3. All three show confirm-receipt on the
            // right and apply the same tracking rule on the left; they differ in the label and in
            // the center button. user_cancel 2 or 4 match nothing here.
            if (order.user_cancel == 0) {
                //已送达
                viewHolder.statusText.setText("已送达");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
                // This is the same tracking condition as in status 3, so the left button's rule
                // does not change between those two statuses.
                if (order.delivery_type == 3 && order.logistics != null && !TextUtils.isEmpty(order.logistics.logistics_num)) {
                    viewHolder.leftButton.setVisibility(View.VISIBLE);
                    viewHolder.leftButton.setText("查看物流");
                    viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            UIHelper.gotoWebViewActivity(v.getContext(), "物流查询", "https://m.kuaidi100.com/index_all.html?postid=" + order.logistics.logistics_num);
                        }
                    });
                } else {
                    viewHolder.leftButton.setVisibility(View.GONE);
                }
                // The center button is always visible in this state. Its role is chosen by
                // inservice just below.
                viewHolder.centerButton.setVisibility(View.VISIBLE);
                // When inservice is 1, the center opens the after-sales screen. Any other value,
                // including 0, shows the dial button instead.
                if (order.inservice == 1) {
                    viewHolder.centerButton.setText("申请售后");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            // Passes the whole order object, not just its id, to
                            // UIHelper.gotoRefundActivity.
                            UIHelper.gotoRefundActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.centerButton.setText("联系商家");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                            v.getContext().startActivity(intent);
                        }
                    });
                }
                // The right button confirms receipt whichever center role was chosen above.
                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setText("确认收货");
                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要收货吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.confirm(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (order.user_cancel == 1) {
                //退款待审核
                viewHolder.statusText.setText("退款待审核");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                // Same tracking rule as the other status-4 branches, so a refund review does not
                // hide tracking.
                if (order.delivery_type == 3 && order.logistics != null && !TextUtils.isEmpty(order.logistics.logistics_num)) {
                    viewHolder.leftButton.setVisibility(View.VISIBLE);
                    viewHolder.leftButton.setText("查看物流");
                    viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            UIHelper.gotoWebViewActivity(v.getContext(), "物流查询", "https://m.kuaidi100.com/index_all.html?postid=" + order.logistics.logistics_num);
                        }
                    });
                } else {
                    viewHolder.leftButton.setVisibility(View.GONE);
                }
                // Under refund review, the center button can only dial the shop; inservice is not
                // consulted here.
                viewHolder.centerButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setText("联系商家");
                viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                // Receipt can still be confirmed while a refund is under review, through the same
                // confirm flow.
                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setText("确认收货");
                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要收货吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.confirm(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (order.user_cancel == 3) {
                //商家拒绝退款
                viewHolder.statusText.setText("商家拒绝退款");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                // Again the same tracking rule as the two branches above.
                if (order.delivery_type == 3 && order.logistics != null && !TextUtils.isEmpty(order.logistics.logistics_num)) {
                    viewHolder.leftButton.setVisibility(View.VISIBLE);
                    viewHolder.leftButton.setText("查看物流");
                    viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            UIHelper.gotoWebViewActivity(v.getContext(), "物流查询", "https://m.kuaidi100.com/index_all.html?postid=" + order.logistics.logistics_num);
                        }
                    });
                } else {
                    viewHolder.leftButton.setVisibility(View.GONE);
                }
                // As in the review state, the center dials the shop, and the right button still
                // confirms receipt.
                viewHolder.centerButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setText("联系商家");
                viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setText("确认收货");
                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要收货吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.confirm(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        } else if (order.status == 5) {
            // Status 5 covers user_cancel 0 to 4. Each value shows delete on the left. The right
            // button is after-sales or dial for 0 and dial for the other values. The center button
            // appears only when an evaluation exists.
            if (order.user_cancel == 0) {
                //交易完成
                viewHolder.statusText.setText("交易完成");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
                // Left and right are shown here. The center is decided further down, from
                // evaluation.
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        // Delete asks first. Like cancel and confirm, it reaches the listener only
                        // through the dialog's confirm callback, and sends only the order id.
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // The same inservice rule as in status 4, but here it chooses the right button
                // rather than the center.
                if (order.inservice == 1) {
                    viewHolder.rightButton.setText("申请售后");
                    viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            UIHelper.gotoRefundActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.rightButton.setText("联系商家");
                    viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                            v.getContext().startActivity(intent);
                        }
                    });
                }
                // A non-null evaluation shows a view-evaluation button. Otherwise the center stays
                // hidden, which the reset had already done.
                if (order.evaluation != null) {
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("查看评价");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            //查看已评价订单
                            UIHelper.gotoOrderAppraiseDetailsActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.centerButton.setVisibility(View.GONE);
                }
            } else if (order.user_cancel == 1) {
                //退款待审核
                viewHolder.statusText.setText("退款待审核");
                // Refund under review in a completed order still allows delete, and keeps only
                // dial on the right with no after-sales option.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // Without an inservice check, this branch always offers dial on the right.
                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                // The evaluation rule matches user_cancel 0, so a refund state does not hide an
                // existing evaluation.
                if (order.evaluation != null) {
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("查看评价");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            //查看已评价订单
                            UIHelper.gotoOrderAppraiseDetailsActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.centerButton.setVisibility(View.GONE);
                }
            } else if (order.user_cancel == 2) {
                //已退款
                viewHolder.statusText.setText("已退款");
                // Refunded: same buttons as the review state above, only the label differs.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                // Evaluation button rule repeated per branch, because each user_cancel branch sets
                // its own buttons.
                if (order.evaluation != null) {
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("查看评价");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            //查看已评价订单
                            UIHelper.gotoOrderAppraiseDetailsActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.centerButton.setVisibility(View.GONE);
                }
            } else if (order.user_cancel == 3) {
                //商家拒绝退款
                viewHolder.statusText.setText("商家拒绝退款");
                // Rejected refund: delete on the left, dial on the right, and the center decided
                // by evaluation.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                if (order.evaluation != null) {
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("查看评价");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            //查看已评价订单
                            UIHelper.gotoOrderAppraiseDetailsActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.centerButton.setVisibility(View.GONE);
                }
            } else if (order.user_cancel == 4) {
                //退款中
                viewHolder.statusText.setText("退款中");
                // Refund in progress: the same layout as the other status-5 refund states.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                if (order.evaluation != null) {
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("查看评价");
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            //查看已评价订单
                            UIHelper.gotoOrderAppraiseDetailsActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.centerButton.setVisibility(View.GONE);
                }
            }
        } else if (order.status == 6) {
            //异常订单
            viewHolder.statusText.setText("异常订单");
            // Status 6 only allows delete; the center and right buttons stay hidden.
            viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
            viewHolder.leftButton.setVisibility(View.VISIBLE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.leftButton.setText("删除订单");

            viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    // Same delete flow as in status 5: confirmation first, then the order id goes
                    // to listener.delete.
                    ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                    dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            if (listener != null) {
                                listener.delete(order.id);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (order.status == 7) {
            // Status 7 shows delete only, for user_cancel 0, 2 and 4. Value 0 uses color_333333,
            // the only label in the chain with that color. Values 1 or 3 match nothing and leave
            // the row cleared.
            if (order.user_cancel == 0) {
                //交易关闭
                viewHolder.statusText.setText("交易关闭");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_333333));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.GONE);
                viewHolder.leftButton.setText("删除订单");
                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (order.user_cancel == 2) {
                //已退款
                viewHolder.statusText.setText("已退款");
                // Refunded closed orders use the refund color, but the buttons match the
                // user_cancel 0 case.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.GONE);
                viewHolder.leftButton.setText("删除订单");
                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (order.user_cancel == 4) {
                //退款中
                viewHolder.statusText.setText("退款中");
                // Refund in progress on a closed order shows the same single delete button as the
                // other status-7 branches.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.GONE);
                viewHolder.leftButton.setText("删除订单");
                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        } else if (order.status == 8) {
            //退款中
            viewHolder.statusText.setText("退款中");
            // Status 8 offers only the dial button, with no delete or cancel.
            viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.VISIBLE);
            viewHolder.rightButton.setText("联系商家");
            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                    v.getContext().startActivity(intent);
                }
            });
        } else if (order.status == 9) {
            //已退款
            viewHolder.statusText.setText("已退款");
            // Status 9 offers only delete, with no way to reach the shop from this row.
            viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
            viewHolder.leftButton.setVisibility(View.VISIBLE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.leftButton.setText("删除订单");
            viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) {
                        return;
                    }
                    ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                    dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            if (listener != null) {
                                listener.delete(order.id);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (order.status == 10) {
            // Status 10 splits on user_cancel 0, 1 and 3. Each value shows delete on the left and
            // an evaluate button in the center. The right button is after-sales or dial for 0, and
            // dial otherwise. Values 2 and 4 match nothing here.
            if (order.user_cancel == 0) {
                //待评价
                viewHolder.statusText.setText("待评价");
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_44a7ff));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                // The center is set further down; unlike status 5, it does not depend on
                // evaluation.
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // The same inservice rule as in status 5 applies to the right button.
                if (order.inservice == 1) {
                    viewHolder.rightButton.setText("申请售后");
                    viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            UIHelper.gotoRefundActivity(v.getContext(), order);
                        }
                    });
                } else {
                    viewHolder.rightButton.setText("联系商家");
                    viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActionUtils.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                            v.getContext().startActivity(intent);
                        }
                    });
                }
                // The center button always shows here and starts a new evaluation, with no check
                // of the evaluation field.
                viewHolder.centerButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setText("评价");

                viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        //评价订单
                        UIHelper.gotoOrderAppraiseActivity(v.getContext(), order);
                    }
                });
            } else if (order.user_cancel == 1) {
                //退款待审核
                viewHolder.statusText.setText("退款待审核");
                // Under refund review the row still offers evaluation, with dial fixed on the
                // right.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                // Same evaluate button as for user_cancel 0.
                viewHolder.centerButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setText("评价");

                viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        //评价订单
                        UIHelper.gotoOrderAppraiseActivity(v.getContext(), order);
                    }
                });
            } else if (order.user_cancel == 3) {
                //商家拒绝退款
                viewHolder.statusText.setText("商家拒绝退款");
                // Rejected refund: the same three buttons as the review state above.
                viewHolder.statusText.setTextColor(parent.getContext().getResources().getColor(R.color.color_fb4e44));
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);

                viewHolder.leftButton.setText("删除订单");

                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(v.getContext()).setContent("确认要删除订单吗？");
                        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                if (listener != null) {
                                    listener.delete(order.id);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                viewHolder.rightButton.setText("联系商家");

                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.shop.tel));
                        v.getContext().startActivity(intent);
                    }
                });
                // The evaluate button stays available even after a refund was rejected.
                viewHolder.centerButton.setVisibility(View.VISIBLE);
                viewHolder.centerButton.setText("评价");

                viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        //评价订单
                        UIHelper.gotoOrderAppraiseActivity(v.getContext(), order);
                    }
                });
            }
        }
        // Without shop data there is no number to dial, so the contact buttons are hidden.
        if (shop == null) {
            // Only the center and right buttons are checked, because no branch ever puts the
            // contact label on the left button. The match is by text, so it depends on the
            // branches using exactly the label string in hideIfContact. A hidden button whose
            // leftover text matches is set GONE again, which changes nothing.
            hideIfContact(viewHolder.centerButton);
            hideIfContact(viewHolder.rightButton);
        }
        // actual_price is divided by 100f, so it is stored in hundredths. total_number 3 and
        // actual_price 1990 give 共3件商品 合计：¥ 19.9. A price of 2000 prints 20.0, because float
        // concatenation always shows at least one decimal.
        viewHolder.priceText.setText("共" + order.total_number + "件商品 合计：¥ " + order.actual_price / 100f);
        // The row's own goods adapter gets this order's goods on every bind, so the nested list
        // follows the row as it is reused.
        viewHolder.goodsAdapter.setList(order.goods_list);
        // The shop-name handler is replaced on every bind, whatever the status, so it always
        // targets the current order.
        viewHolder.shopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) {
                    return;
                }
                // Clicks are ignored when the order has no shop, which matches the placeholder
                // name shown above.
                if (order.shop == null) {
                    return;
                }
                // Opens the shop's details using only the shop id.
                UIHelper.gotoBusinessDetailsActivity(v.getContext(), order.shop.id);
            }
        });
        // When recycling, this returns the same view it was given, now bound to this position.
        return reuse;
    }


    /**
     * Replaces the whole list and redraws. The reference is kept, so later changes the caller
     * makes to the list, or that addList makes, show in the adapter. Passing null shows no rows.
     */
    public void setList(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void setListener(OnOrderDisposeListener listener) {
        // Handlers read this field when a button is clicked, not when the row is bound. A listener
        // set after binding therefore still receives later clicks.
        this.listener = listener;
    }

    private static void hideIfContact(TextView button) {
        // contentEquals compares against the CharSequence that getText returns, which need not be
        // a String. String.equals would return false for any non-String value, even one with the
        // same characters.
        if ("联系商家".contentEquals(button.getText())) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a row's child views and its goods adapter so that binding needs no lookups. There is
     * one holder per inflated row, stored as that row's tag.
     */
    private static class ViewHolder {
        RelativeLayout itemLayout;
        TextView shopName;
        TextView statusText;
        ListView goodsList;
        TextView priceText;
        TextView leftButton;
        TextView centerButton;
        TextView rightButton;
        /**
         * Created with the row in getView and never replaced, so each recycled row keeps one
         * nested adapter for its whole life.
         */
        MyOrderListGoodsAdapter goodsAdapter;
    }

    /**
     * 订单操作监听
     */
    public interface OnOrderDisposeListener {
        /**
         * 取消订单
         *
         * @param id   订单ID
         * @param type 取消类型 0取消未支付订单，1取消待接单订单，2取消待配送订单
         */
        void cancel(int id, int type, String reason, String remark);

        /**
         * 支付订单
         *
         * @param id 订单ID
         */
        void pay(int id);

        /**
         * 确认收货
         *
         * @param id 订单ID
         */
        void confirm(int id);

        /**
         * 删除订单
         *
         * @param id 订单ID
         */
        void delete(int id);
    }
}
