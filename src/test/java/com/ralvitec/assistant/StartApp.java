package com.ralvitec.assistant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvitec.assistant.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server and the launcher under Robolectric with the real
 * DyApplication, followed as a phone would to MainActivity; saves a screenshot and prints the texts.
 * Run by ./start, not by the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        MainActivity main = StartTest.launchToMain(true);
        // Gives MainActivity time to set up its tabs and request the news before the titles are
        // looked for, as the start test does.
        idleFor(600);
        // The first of the server's first ten news titles; it only shows once the news request has
        // been answered and drawn.
        String title = server.store().newsTitles(10).get(0);
        waitFor("news titles", () -> shows(main, title));
        idleFor(500);

        View decor = main.getWindow().getDecorView();
        // The decor view has a size only after layout, which the waits above allow for; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The start.screenshot property overrides the path; its folder must already exist, as
        // FileOutputStream does not create it.
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("activity: " + main.getClass().getName());
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.println("texts on screen:");
        for (String text : texts(decor)) {
            System.out.println("  " + text);
        }
    }
}
