/*
 * Builds the online comment panel: a back button, a toggle that expands or collapses a horizontal
 * list of the user's own comments, and the arrows, label and backdrop that follow that state.
 * initLayout inflates the layout, wires clicks, keys and D-pad focus routes, and attaches a
 * single-type adapter. Callers feed rows through setSelfCommentData and receive back, expand,
 * right-edge and row-selection events through one OnlineCommentViewListener. The expanded flag is
 * the shared state: toggleExpanded flips it, handleKey reads it to decide where D-pad right goes,
 * and isExpanded exposes it.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithHorizontalRecyclerView;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.control.view.XZenithView;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineSelfComment;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.comment.holder.ZenithOnlineSelfCommentViewHolder;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.helper.ZenithOnlineExpandHelper;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

import java.util.List;

public class ZenithOnlineCommentView extends XZenithRelativeLayout implements View.OnClickListener, ZenithOnlineCommentItemView.ItemFocusListener, ZenithOnlineSelfCommentViewHolder.OnSelfCommentClickListener {
    private XZenithHorizontalRecyclerView hrvContent;
    private MultiSeizeAdapter<ZenithOnlineSelfComment> commentAdapter;
    private ZenithOnlineCommentItemView backItem;
    private ZenithOnlineCommentItemView commentItem;
    private ZenithOnlineExpandHelper commentHelper;
    private XZenithTextView contentText;
    private XZenithImageView leftImage;
    private XZenithImageView rightImage;
    private XZenithView bgView;

    private OnlineCommentViewListener listener;
    /**
     * Starts false, so the panel begins collapsed, and only toggleExpanded changes it.
     */
    private boolean expanded;

    public ZenithOnlineCommentView(Context context) {
        super(context);
        initLayout();
    }

    public ZenithOnlineCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ZenithOnlineCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }


    private void initLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.scaleSize(160)));
        inflate(getContext(), R.layout.zenith_comment_view_online, this);
        hrvContent = (XZenithHorizontalRecyclerView) findViewById(R.id.comment_view_online_comment_content_hrv);
        bgView = (XZenithView) findViewById(R.id.comment_view_online__bg);
        backItem = (ZenithOnlineCommentItemView) findViewById(R.id.comment_view_online_back_rl);
        contentText = (XZenithTextView) findViewById(R.id.comment_view_online_comment_show_content_tv);
        leftImage = (XZenithImageView) findViewById(R.id.comment_view_online_comment_left_iv);
        rightImage = (XZenithImageView) findViewById(R.id.comment_view_online_comment_right_iv);
        commentItem = (ZenithOnlineCommentItemView) findViewById(R.id.comment_view_online_comment_show_content_civ);
        backItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);
        // Both toggles get the same rounded gradient as their focused background, and
        // setFocusedDrawable paints it at once, so each toggle shows it from the start.
        backItem.setFocusedDrawable(ShapeUtil.createGradientRoundDrawable(Axis.scale(50),
                R.color.online_barrage_comment_start_color,
                R.color.online_barrage_comment_end_color,
                R.color.online_barrage_comment_bg));

        commentItem.setFocusedDrawable(ShapeUtil.createGradientRoundDrawable(Axis.scale(50),
                R.color.online_barrage_comment_start_color,
                R.color.online_barrage_comment_end_color,
                R.color.online_barrage_comment_bg));

        commentItem.setOnlineCommentItemViewListener(this);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        commentAdapter = new MultiSeizeAdapter<>();
        // Every comment maps to the same view type, and the holder below is registered under that
        // same value, so one ZenithOnlineSelfCommentViewHolder draws each row; the two values must
        // stay equal. The holder receives this view as its click listener, which is how row clicks
        // reach onSelfCommentClick.
        commentAdapter.setGetItemType(item -> -214340);
        commentAdapter.addSupportViewHolder(-214340, new ZenithOnlineSelfCommentViewHolder(getContext(), commentAdapter, this));
        adapter.setSeizeAdapters(commentAdapter);
        hrvContent.setAdapter(adapter);
        // Left from the list returns to the toggle, and right from the toggle enters the list. Up
        // from the toggle points back at the toggle, so focus cannot leave upward. Key presses on
        // the toggle go to handleKey.
        hrvContent.setFocusLeftView(commentItem);
        commentItem.setFocusRightView(hrvContent);
        commentItem.setFocusUpView(commentItem);
        commentItem.setZenithKeyListener(this::handleKey);

        // Up and left from the back button point back at the button, keeping focus in place, while
        // right moves focus to the toggle.
        backItem.setFocusUpView(backItem);
        backItem.setFocusLeftView(backItem);
        backItem.setFocusRightView(commentItem);
        commentHelper = new ZenithOnlineExpandHelper(getContext(), hrvContent);
    }

    /**
     * Only key-down events are handled. Up and down are swallowed so focus stays on the toggle.
     * Right moves into the list when the panel is expanded; when it is collapsed, the listener's
     * onRightEdgeReached result decides whether the key is consumed. With no listener, right falls
     * through to false, as do every other key and every key-up.
     */
    boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP: {
                    return true;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (expanded) {
                        hrvContent.requestFocus();
                        return true;
                    }
                    if (listener != null) {
                        return listener.onRightEdgeReached();
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Gives focus to the toggle. This is separate from the private initLayout the constructors
     * call.
     */
    public void initView() {
        commentItem.requestFocus();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSelfCommentData(List<ZenithOnlineSelfComment> commentList) {
        // The notify call after setList refreshes every bound row at once.
        commentAdapter.setList(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    public void toggleExpanded() {
        // Clicks that arrive while the expand animation runs are ignored, so the flag, label and
        // animation cannot fall out of step. Example, starting collapsed: expanded becomes true,
        // the label switches to the hide string, the left arrow shows and the right arrow hides,
        // the backdrop appears, the left margin goes from 50 to 100, the list animates open, and
        // the listener hears true.
        if (!commentHelper.isAnimating()) {
            this.expanded = !this.expanded;

            if (expanded) {
                contentText.setText(ResourceUtil.getString(R.string.hide));
                rightImage.setVisibility(GONE);
                leftImage.setVisibility(VISIBLE);
                bgView.setVisibility(View.VISIBLE);
                contentText.setGonMarginLeft(100);
            } else {
                contentText.setText(ResourceUtil.getString(R.string.commit_comment));
                rightImage.setVisibility(VISIBLE);
                leftImage.setVisibility(GONE);
                bgView.setVisibility(View.GONE);
                contentText.setGonMarginLeft(50);
            }

            commentHelper.animateExpand(hrvContent, this.expanded);

            if (this.listener != null) {
                this.listener.onExpandChanged(expanded);
            }
        }
    }

    public void setOnOnlineCommentViewListener(OnlineCommentViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The back button is handled by the listener alone, while the toggle flips expansion
        // locally.
        if (v == backItem) {
            if (listener != null) {
                listener.onBackClicked();
            }
        } else if (v == commentItem) {
            toggleExpanded();
        }
    }

    @Override
    public void onItemFocusChange(View v, boolean hasFocus) {
        if (v == commentItem) {
        }
    }

    public interface OnlineCommentViewListener {
        void onExpandChanged(boolean isExpand);

        void onBackClicked();

        boolean onRightEdgeReached();

        void onCommentSelected(@NonNull ZenithOnlineSelfComment item);

    }

    @Override
    public void onSelfCommentClick(@NonNull ZenithOnlineSelfComment item) {
        if (listener != null) {
            listener.onCommentSelected(item);
        }
    }
}
