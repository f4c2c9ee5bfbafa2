/*
 * Panel that lists cash-out records or, when there are none, shows a placeholder instead of the
 * title and list. A private adapter holding the item list is wrapped in the library's
 * BaseRecyclerAdapter, which is set on the vertical recycler. setCashLogItems swaps visibility,
 * hands the list to the adapter and notifies it. Each row holder reads its item back from its
 * owning adapter by source position and restyles itself when focus changes.
 */
package com.dalsaria.zenith.library.ui.award.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.control.focus.FocusStyle;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.control.view.XZenithVerticalRecyclerView;
import com.dalsaria.zenith.library.provider.util.collection.ListUtil;
import com.dalsaria.zenith.library.ui.award.vm.ZenithCashLogItemVM;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

public class ZenithCashLogView extends XZenithRelativeLayout {

    private XZenithRelativeLayout noneRoot;
    private XZenithTextView titleView;
    private XZenithVerticalRecyclerView recordList;
    private Adapter adapter;

    public ZenithCashLogView(Context context) {
        super(context);
        // All three constructors run the same setup, so the view works whether built in code or
        // inflated from XML.
        initView();
    }

    public ZenithCashLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithCashLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zenith_view_award_money_record, this);
        noneRoot = (XZenithRelativeLayout) findViewById(R.id.view_zenith_award_record_none_root);
        titleView = (XZenithTextView) findViewById(R.id.view_zenith_award_record_title_tv);
        recordList = (XZenithVerticalRecyclerView) findViewById(R.id.view_zenith_award_record_rv);
        // The local BaseRecyclerAdapter shadows the field: the field keeps the inner Adapter for
        // item updates, while the outer one is what the recycler sees.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        this.adapter = new Adapter();
        adapter.setSeizeAdapters(this.adapter);
        recordList.setAdapter(adapter);
    }

    public void setCashLogItems(List<ZenithCashLogItemVM> list) {
        // A null or empty list shows the placeholder and hides the title and list.
        if (ListUtil.isEmpty(list)) {
            noneRoot.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
            recordList.setVisibility(GONE);
        } else {
            noneRoot.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            recordList.setVisibility(VISIBLE);
        }
        // The list is still handed over when empty, so the adapter count drops to zero and stale
        // rows are cleared on notify.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseSeizeAdapter {

        private List<ZenithCashLogItemVM> items;

        public void setItems(List<ZenithCashLogItemVM> items) {
            // Stores the caller's list reference itself, so rows read whatever that list holds at
            // bind time.
            this.items = items;
        }

        public List<ZenithCashLogItemVM> getItems() {
            return items;
        }

        @Nullable
        @Override
        public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same row holder, which keeps a reference to this adapter to
            // look up its item.
            return new ItemHolder(this, parent);
        }

        @Override
        public int getSourceItemCount() {
            // A list that was never set, or was set to null, counts as zero rows.
            return items != null ? items.size() : 0;
        }
    }

    private class ItemHolder extends BaseViewHolder implements View.OnFocusChangeListener {

        private Adapter owner;
        private XZenithTextView timeView;
        private XZenithTextView moneyView;
        private XZenithTextView statusView;

        public ItemHolder(Adapter owner, ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.zenith_item_cash_log, parent, false));
            this.owner = owner;
            timeView = (XZenithTextView) itemView.findViewById(R.id.item_cash_log_time_tv);
            moneyView = (XZenithTextView) itemView.findViewById(R.id.item_cash_log_money_tv);
            statusView = (XZenithTextView) itemView.findViewById(R.id.item_cash_log_status_tv);
            ((XZenithRelativeLayout) itemView).setOnFocusBgRes(FocusStyle.LIST_ITEM.get());
            itemView.setOnFocusChangeListener(this);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            // Reads the item from the owner's list at the source position; a null entry leaves the
            // views showing whatever they held before.
            ZenithCashLogItemVM data = owner.getItems().get(seizePosition.getSourcePosition());
            if (data != null) {
                timeView.setText(data.getCallTimeStr());
                // The amount is shown as a yuan sign prefixed to the model's money value as is.
                moneyView.setText("¥" + data.getModel().getMoney());
                statusView.setText(data.getStatusStr());
            }
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus sets the focus drawable, white text and the selected state on the
            // status label; losing focus clears the background and sets all three labels to opaque
            // grey.
            if (hasFocus) {
                ResourceUtil.setBackground(itemView, ResourceUtil.getDrawable(R.drawable.shape_ranking_item_focus_bg));
                timeView.setTextColor(ResourceUtil.getColor(R.color.white));
                moneyView.setTextColor(ResourceUtil.getColor(R.color.white));
                statusView.setTextColor(ResourceUtil.getColor(R.color.white));
                statusView.setSelected(true);
            } else {
                ResourceUtil.setBackground(itemView, null);
                timeView.setTextColor(0xff666666);
                moneyView.setTextColor(0xff666666);
                statusView.setTextColor(0xff666666);
                statusView.setSelected(false);
            }
        }
    }

}
