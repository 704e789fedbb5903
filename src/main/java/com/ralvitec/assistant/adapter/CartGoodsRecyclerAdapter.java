/*
 * Renders one shop's cart items and keeps each item's isCheck flag consistent with a delete-mode
 * switch. Items with a non-empty goods.deleted_at count as delisted. Outside delete mode, a
 * delisted item cannot be checked, is skipped by select-all, and cannot change quantity. In delete
 * mode, any item can be checked. Quantity changes are not applied here: the add, subtract and
 * number-dialog handlers pass the count TextView and the item to an OnCartHandleListener. Check
 * toggles are reported through OnCheckChangeListener. setList and setDelete trigger a rebind, but
 * selectAll and selectNone only change flags, so the caller must refresh afterwards.
 */
package com.ralvitec.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.CartShopBean;
import com.ralvitec.assistant.dialog.CartGoodsNumberDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CartGoodsRecyclerAdapter extends RecyclerView.Adapter<CartGoodsRecyclerAdapter.ViewHolder> {
    /**
     * The list is stored by reference, so the isCheck flags written here are the same objects the
     * caller holds, for example a shop's goods_list.
     */
    List<CartShopBean.GoodsListItem> goodsList;
    OnCartHandleListener cartHandleListener;
    OnCheckChangeListener checkChangeListener;
    /**
     * When true, delisted items may be checked, so the user can pick them for removal.
     */
    boolean deleteMode = false;

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so every loop bounded by getItemCount also does nothing
        // before setList.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Returns true for an empty list. Outside delete mode, delisted items are ignored. Example: A
     * is listed and checked, B is delisted and unchecked. This gives true in normal mode and false
     * in delete mode.
     */
    public boolean isSelectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            if (deleteMode) {
                if (!goodsList.get(i).isCheck) {
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(goodsList.get(i).goods.deleted_at) && !goodsList.get(i).isCheck) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does not call notifyDataSetChanged; CartRecyclerAdapter refreshes after calling it.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            if (deleteMode) {
                goodsList.get(i).isCheck = true;
            } else {
                if (TextUtils.isEmpty(goodsList.get(i).goods.deleted_at)) {
                    goodsList.get(i).isCheck = true;
                }
            }
        }
    }

    /**
     * Clears every item, delisted ones included, whatever the mode.
     */
    public void selectNone() {
        for (int i = 0; i < getItemCount(); i++) {
            goodsList.get(i).isCheck = false;
        }
    }

    public void setDelete(boolean delete) {
        this.deleteMode = delete;
        notifyDataSetChanged();
    }

    public void setList(List<CartShopBean.GoodsListItem> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setListener(OnCartHandleListener listener) {
        this.cartHandleListener = listener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cart_fragment_child_goods, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CartShopBean.GoodsListItem goodsItem = goodsList.get(position);

        holder.coverImage.setTag(goodsItem.goods.goods_image);
        // Loads the image into a fixed 70dp square, converted to pixels, showing the placeholder
        // until it arrives.
        GlideUtils.loadImageFixRound(
                holder.coverImage,
                goodsItem.goods.goods_image,
                DensityUtil.dip2px(DyApplication.getInstance(), 70f),
                DensityUtil.dip2px(DyApplication.getInstance(), 70f),
                R.mipmap.placeholder_item_square);
        holder.titleView.setText(goodsItem.goods.goods_name);
        holder.sizeView.setText("规格：" + goodsItem.goods.goods_specification);
        // goods_price is in hundredths and is shown as a float, so 1500 displays as "¥ 15.0".
        holder.priceView.setText("¥ " + goodsItem.goods.goods_price / 100.0F);
        holder.countView.setText(String.valueOf(goodsItem.number));
        // The dialog starts at the item's stored number. On confirm, nothing happens without a
        // handle listener.
        holder.countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new CartGoodsNumberDialog(v.getContext())
                        .setNumber(goodsItem.number)
                        .setListener(new CartGoodsNumberDialog.OnButtonClickListener() {
                            @Override
                            public void onConfirmClick(View v, int number) {
                                if (null != cartHandleListener) {
                                    if (TextUtils.isEmpty(goodsItem.goods.deleted_at)) {
                                        // Zero or negative quantities are refused with a toast. A
                                        // positive value goes to the listener, and neither
                                        // goodsItem.number nor countView is updated here.
                                        if (number <= 0) {
                                            UIHelper.showToast("不能减少了呦～");
                                        } else {
                                            cartHandleListener.goodsSetNumber(holder.countView, goodsItem, number);
                                        }
                                    } else {
                                        UIHelper.showToast("该商品已下架");
                                    }
                                }
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        }).show();
            }
        });
        holder.subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when ActionUtils.isFastClick() returns true; the other click
                // handlers do the same.
                if (ActionUtils.isFastClick()) return;

                int count = Integer.valueOf(holder.countView.getText().toString().trim());
                // A count of 1 or less stops at the minimum with a toast. A count of 3 calls
                // goodsDel. The delisted check runs only after this minimum check.
                if (count <= 1) {
                    UIHelper.showToast("不能减少了呦～");
                } else {
                    if (null != cartHandleListener) {
                        if (TextUtils.isEmpty(goodsItem.goods.deleted_at)) {
                            cartHandleListener.goodsDel(holder.countView, goodsItem);
                        } else {
                            UIHelper.showToast("该商品已下架");
                        }
                    }
                }
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) return;

                if (null != cartHandleListener) {
                    if (TextUtils.isEmpty(goodsItem.goods.deleted_at)) {
                        cartHandleListener.goodsAdd(holder.countView, goodsItem);
                    } else {
                        UIHelper.showToast("该商品已下架");
                    }
                }
            }
        });
        // Outside delete mode, a checked delisted item is unchecked during binding, and
        // checkChangeListener is not called. Leaving delete mode therefore silently drops such
        // selections on the next bind.
        if (goodsItem.isCheck && deleteMode) {
            holder.checkImage.setImageResource(R.mipmap.ic_cart_checkbox_selected);
        } else if (goodsItem.isCheck && !deleteMode) {
            if (TextUtils.isEmpty(goodsItem.goods.deleted_at)) {
                holder.checkImage.setImageResource(R.mipmap.ic_cart_checkbox_selected);
            } else {
                goodsItem.isCheck = false;
                holder.checkImage.setImageResource(R.mipmap.ic_cart_checkbox_normal);
            }
        } else {
            holder.checkImage.setImageResource(R.mipmap.ic_cart_checkbox_normal);
        }
        holder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) return;

                // Unchecking is always allowed. Checking a delisted item outside delete mode only
                // shows a toast, leaving the flag and the listener untouched.
                if (goodsItem.isCheck) {
                    goodsItem.isCheck = false;
                    if (null != checkChangeListener)
                        checkChangeListener.onCheckChange();
                } else {
                    if (deleteMode) {
                        goodsItem.isCheck = true;
                        if (null != checkChangeListener)
                            checkChangeListener.onCheckChange();
                    } else {
                        if (TextUtils.isEmpty(goodsItem.goods.deleted_at)) {
                            goodsItem.isCheck = true;
                            if (null != checkChangeListener)
                                checkChangeListener.onCheckChange();
                        } else {
                            UIHelper.showToast("该商品已下架");
                        }
                    }
                }
            }
        });
        // Tapping the row opens the goods details page only for listed goods.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionUtils.isFastClick()) return;

                if (TextUtils.isEmpty(goodsItem.goods.deleted_at)) {
                    UIHelper.gotoGoodsDetailsActivity(v.getContext(), goodsItem.goods);
                } else {
                    UIHelper.showToast("该商品已下架");
                }
            }
        });
    }

    /**
     * Caches the row's subviews once per inflated layout, so binding does no repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        ImageView checkImage;
        RoundedImageView coverImage;
        TextView titleView;
        TextView sizeView;
        TextView priceView;
        TextView countView;
        View subtractButton;
        View addButton;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            checkImage = (ImageView) itemView.findViewById(R.id.iv_check);
            coverImage = (RoundedImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            subtractButton = itemView.findViewById(R.id.btn_subtract);
            addButton = itemView.findViewById(R.id.btn_add);
        }

    }

    /**
     * Each callback gets the row's count TextView. The subtract handler later reads its text as
     * the current quantity, so whatever the implementer writes there drives the minimum check.
     */
    public interface OnCartHandleListener {
        void goodsAdd(TextView countView, CartShopBean.GoodsListItem item);

        void goodsSetNumber(TextView countView, CartShopBean.GoodsListItem item, int number);

        void goodsDel(TextView countView, CartShopBean.GoodsListItem item);
    }

    /**
     * Fired after a user toggle actually changes an item's isCheck flag.
     */
    public interface OnCheckChangeListener {
        void onCheckChange();
    }

}
