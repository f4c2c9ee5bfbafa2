package com.dalsaria.zenith.library.ui.explain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.ui.base.video.ZenithPlayVideoView;

/**
 * The intro video. It starts once it is asked to play and both its view and its url are there.
 */
public class IntroFragment extends Fragment {
    private ZenithPlayVideoView videoView;
    private String videoUrl;
    private boolean playRequested;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zenith_fragment_explain_intro, container, false);
        videoView = view.findViewById(R.id.fragment_zenith_explain_intro_video);
        startIfReady();
        return view;
    }

    public void setVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        startIfReady();
    }

    public void play() {
        playRequested = true;
        startIfReady();
    }

    public void pause() {
        playRequested = false;
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    private void startIfReady() {
        if (playRequested && videoView != null && videoUrl != null) {
            videoView.resumeVideo(videoUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopVideo();
            videoView = null;
        }
    }
}
