/*
 * Covers the full-screen image viewer reached from two places. From the repair form, photo paths
 * are delivered as a Matisse activity result, and a grid tap opens the viewer on the first path.
 * The viewer's delete then removes that photo from the form's adapter and counter. From 我的, the
 * avatar URL stored on the server user opens the viewer with show_delete false, so delete is
 * hidden and only back closes it. Both tests wait until Glide has really loaded the image before
 * acting on the viewer.
 */
package com.ralvitec.assistant.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.activity.SingleImageActivity;
import com.ralvitec.assistant.adapter.ComplaintAddPhotoAdapter;
import com.ralvitec.assistant.fragment.MyFragment;
import com.ralvitec.assistant.fragment.SubmitRepairsFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The full screen image viewer, its delete (6001) and the avatar on 我的. */
public class SingleImageTest extends AppTestBase {

    @After
    public void tearDown() {
        // Runs after every test so the next one starts without the session the avatar test
        // creates.
        logOut();
    }

    /**
     * Writes an 8x8 ARGB PNG into the app's cache directory under the given name, overwriting any
     * earlier file of that name. It returns the absolute path, so the viewer has real image bytes
     * to decode.
     */
    private static String png(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Glide cross-fades from the placeholder only when the image itself was loaded. */
    private static void waitForImage(SingleImageActivity viewer) {
        ImageView image = viewer.findViewById(R.id.iv_image);
        // A path that cannot be loaded leaves the placeholder in place, so this condition is never
        // met.
        waitFor("the image", () -> image.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void deleteInViewerDropsThePickedPhoto() throws IOException {
        Intent intent = new Intent().putExtra("title_name", "报修")
                .putExtra("fragment_tag", SubmitRepairsFragment.class.getName());
        ABFragmentActivity host = start(ABFragmentActivity.class, intent);
        SubmitRepairsFragment fragment = (SubmitRepairsFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("photo1.png"));
        paths.add(png("photo2.png"));
        // The result goes straight to the fragment and skips the picker UI. The count of 2 below
        // confirms the fragment accepts request code 1769.
        fragment.onActivityResult(1769, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        GridView grid = host.findViewById(R.id.grid_view);
        ComplaintAddPhotoAdapter photos = (ComplaintAddPhotoAdapter) grid.getAdapter();
        assertEquals(2, photos.getRealCount());

        // Position 0 is the first picked photo, so the viewer gets paths.get(0) as img_url.
        grid.performItemClick(null, 0, 0);
        SingleImageActivity viewer = follow(host, SingleImageActivity.class);
        assertEquals(paths.get(0), viewer.getIntent().getStringExtra("img_url"));
        waitForImage(viewer);
        // Delete finishes the viewer and the form drops that photo. Two photos become one, the
        // remaining item is photo2, and the counter text becomes "1/6".
        tap(viewer.findViewById(R.id.tv_delete));
        assertTrue(viewer.isFinishing());
        assertEquals(1, photos.getRealCount());
        assertEquals(paths.get(1), photos.getItem(0));
        assertEquals("1/6", ((TextView) host.findViewById(R.id.tv_photo_count)).getText().toString());
    }

    @Test
    public void avatarOpensViewerWithoutDelete() throws IOException {
        String phone = newPhone();
        registerUser(phone, "secret123", ",,");
        byte[] bytes = Files.readAllBytes(new File(png("avatar.png")).toPath());
        // The PNG is stored as a server file so the avatar URL points at real image bytes the
        // viewer can fetch.
        int file = server.store().addFile("avatar.png", "image/png", bytes);
        String url = server.baseUrl() + "api/v2/files/" + file;
        // The URL is set on the server user before logging in, so the logged-in session already
        // carries it to MyFragment.
        server.store().user(phone).headImg = url;
        logIn(phone, "secret123");

        Intent intent = new Intent().putExtra("title_name", "我的").putExtra("fragment_tag", MyFragment.class.getName());
        ABFragmentActivity my = start(ABFragmentActivity.class, intent);
        tap(my.findViewById(R.id.iv_avatar));
        SingleImageActivity viewer = follow(my, SingleImageActivity.class);
        assertEquals(url, viewer.getIntent().getStringExtra("img_url"));
        // The default of true means this passes only if the extra is explicitly false.
        assertFalse(viewer.getIntent().getBooleanExtra("show_delete", true));
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_delete).getVisibility());
        waitForImage(viewer);
        // Back finishes the viewer without touching any delete path.
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
