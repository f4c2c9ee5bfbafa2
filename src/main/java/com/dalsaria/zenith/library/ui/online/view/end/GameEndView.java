package com.dalsaria.zenith.library.ui.online.view.end;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;

/**
 * The end of a live game, with a button out of it.
 */
public class GameEndView extends XZenithRelativeLayout {
    private final XZenithButton backButton;

    public GameEndView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.zenith_view_online_end, this);
        backButton = findViewById(R.id.view_zenith_online_end_back_btn);
        ViewCompat.setBackground(backButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        backButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void show() {
        backButton.requestFocus();
    }
}
