package com.ralvitec.assistant.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * Opens the Matisse photo picker; the picked paths come back in onActivityResult under
 * requestCode.
 */
public class PhotoChooseUtil {

    /**
     * @param max     most photos allowed in all
     * @param current photos already chosen; the picker allows max - current more
     */
    public static void PhotoChooseUpload(Activity activity, int requestCode, int max, int current) {
        // E.g. max 9 with 7 chosen allows 2 more; with 9 chosen the toast shows and no picker
        // opens.
        int selectable = max - current;
        if (selectable < 1) {
            UIHelper.showToast("最多只能选择" + max + "张图片");
            return;
        }
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                .maxSelectable(selectable)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(requestCode);
    }
}
