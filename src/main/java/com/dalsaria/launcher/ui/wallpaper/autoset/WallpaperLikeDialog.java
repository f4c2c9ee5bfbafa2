/*
 * Dialog listing wallpaper titles so the user can mark the ones they like. onCreate binds views,
 * injects the presenter and installs the list adapter. show() fades the content in and asks the
 * presenter to load titles, which come back through showWallpapers. Item clicks pass the clicked
 * title to presenter.toggleLike and refresh its row. dismiss() and the back key both run an exit
 * animation before the window actually closes.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.autoset.adapter.WallpaperTypeAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc0R;

import java.util.List;

import javax.inject.Inject;

public class WallpaperLikeDialog extends BaseDialog implements WallpaperLikeContract.WallpaperLikeContractView {

    @BindView(R.id.wallpaper_like_bg)
    FitLinearLayout fitLinearLayout;

    @BindView(R.id.dialog_wallpaper_like_rv)
    FitVerticalRecyclerView mRecyclerView;

    @Inject
    WallpaperLikeContract.WallpaperLikeContractPresenter presenter;

    /**
     * This is the unwrapped adapter, which owns the list and the page size. The RecyclerView
     * itself gets the AdapterHelper wrapper.
     */
    private WallpaperTypeAdapter adapter;

    public WallpaperLikeDialog(Context context) {
        super(context, R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before ButterKnife.bind, which needs the
        // views to exist.
        setContentView(R.layout.dialog_wallpaper_like_new);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        bindAdapter(createAdapter());

    }

    private void bindAdapter(RecyclerView.Adapter<?> adapter) {
        boolean inTouchMode;
        try {
            // Any exception while reading the flag is treated as not being in touch mode, which
            // keeps the RecyclerView's own layout manager.
            inTouchMode = getWindow().getDecorView().isInTouchMode();
        } catch (Exception e) {
            e.printStackTrace();
            inTouchMode = false;
        }
        // In touch mode a plain linear layout manager is used instead of the focus-driven one
        if (inTouchMode) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRecyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter<?> createAdapter() {
        adapter = new WallpaperTypeAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // position is a flat index into adapter.getList(), and the row refresh divides it
                // by the page size. For example, page size 4 and position 9 give row 2.
                presenter.toggleLike(adapter.getList().get(position));
                // Items are grouped into rows, so refresh the row holding the clicked item
                adapter.notifyItemChanged(position / adapter.getPageSize());
            }
        });
        // Only the wrapper goes to the RecyclerView; the click listener above still reads the
        // unwrapped adapter field.
        return AdapterHelper.wrap(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to the animated dismiss().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showWallpapers(List<WallpaperTitleBean> showData) {
        adapter.setList(showData);
        adapter.notifyDataSetChanged();
        try {
            // findViewHolderForAdapterPosition returns null when the first row is not laid out yet
            // or the list is empty. The NullPointerException that follows lands in the catch,
            // which focuses the RecyclerView instead.
            View firstItemView = mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
            firstItemView.requestLayout();
            firstItemView.requestFocusFromTouch();
        } catch (Exception e) {
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public void show() {
        super.show();
        // Until onCreate has bound the views this field is null, so neither the fade nor the load
        // runs.
        if (fitLinearLayout == null) return;
        AnimImpl.fadeIn(fitLinearLayout, new XFunc0() {
            @Override
            public void call() {
                // Titles are loaded from the fade-in callback, so the request starts only when
                // AnimImpl invokes it.
                presenter.loadWallpapers();
            }
        });
    }

    @Override
    public void dismiss() {
        // While the content view is null, dismiss does nothing and the dialog stays open.
        if (fitLinearLayout == null) return;
        AnimImpl.playDismissAnim(fitLinearLayout, new XFunc0R<Boolean>() {
            @Override
            public Boolean call() {
                // The qualified super call closes the window without re-entering this animated
                // override.
                WallpaperLikeDialog.super.dismiss();
                return false;
            }
        });
    }


}
