/*
 * Plays a video in a PLVideoTextureView, taking its address from the "url" query parameter of the
 * URI that launched the activity. The view is given a fixed display orientation and aspect-ratio
 * mode before playback starts.
 */
package com.ralvitec.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ralvitec.assistant.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_video);
        String videoPath = null;
        Intent intent = getIntent();
        String intentScheme = intent.getScheme();
        intentScheme = intent.getDataString();
        // The intent must carry a data URI; if it has none, uri is null and uri.toString() on the
        // next line throws.
        Uri uri = intent.getData();
        String uriString = uri.toString();
        String uriScheme = uri.getScheme();
        String uriHost = uri.getHost();
        int uriPort = uri.getPort();
        String uriPath = uri.getPath();
        String uriEncodedPath = uri.getEncodedPath();
        String uriQuery = uri.getQuery();
        // getQueryParameter returns the decoded value, so "?url=a%2Fb.mp4" yields "a/b.mp4"; if
        // there is no url parameter the result is null.
        videoPath = uri.getQueryParameter("url");
        Log.d("mikamika",videoPath);
        String title = uri.getQueryParameter("title");


        // The lookup only works after setContentView above has inflated content_video.
        PLVideoTextureView mVideoTextureView = (PLVideoTextureView) findViewById(R.id.PLVideoTextureView);
        mVideoTextureView.setVideoPath(videoPath);
        mVideoTextureView.setDisplayOrientation(270);
        mVideoTextureView.setDisplayAspectRatio(3);
        // start() comes last so the path and display settings are already in place when playback
        // begins.
        mVideoTextureView.start();

    }
}
