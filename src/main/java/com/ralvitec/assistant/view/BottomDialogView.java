package com.ralvitec.assistant.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main screen's bottom sheet (event 8001): a BottomSheetDialogFragment with a plain white
 * panel built in code.
 */
public class BottomDialogView extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout panel = new FrameLayout(inflater.getContext());
        panel.setBackgroundColor(Color.WHITE);
        panel.setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
        return panel;
    }
}
