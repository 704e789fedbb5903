/*
 * Shows a centered, non-dismissable spinner whose image turns forever while the dialog is visible.
 * onCreate builds the rotation animator once. onStart and onStop start and cancel it, so the
 * animation runs only between show and hide.
 */
package com.ralvitec.assistant.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.dialog.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    @BindView(R.id.iv_roll)
    ImageView ivRoll;
    ObjectAnimator rotationAnimator;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Must come after setContentView, because the binding looks up the image view in the
        // window's view tree.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // Each cycle turns the image from 0 to 360 degrees, so a repeated cycle starts where the
        // last one ended.
        rotationAnimator = ObjectAnimator.ofFloat(ivRoll, "rotation", 0f, 360.0f);
        rotationAnimator.setDuration(1000);//设置动画时间
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());//先加速后减速
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        setCanceledOnTouchOutside(false);//点击外部禁止关闭

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Safe to call here because onCreate runs before the first onStart, so the animator
        // already exists.
        rotationAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rotationAnimator.cancel();
    }
}
