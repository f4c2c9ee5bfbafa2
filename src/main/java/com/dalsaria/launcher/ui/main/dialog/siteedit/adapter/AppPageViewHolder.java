/*
 * Shows one page of up to nine app, folder or add entries in a three-by-three grid, and handles
 * remote key and click input on them. onBindViewHolder takes this page's group from the shared
 * AppGroupCounter, hides the unused slots, and gives each used slot a GeneralItem with this holder
 * as its key and action listener. Clicks and menu requests map the pressed slot back to its
 * AppInfoVm and pass it to AppItemListener. onKey keeps focus inside the page edges and posts
 * SiteEditFocusEvent when focus leaves the top row of the first page.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.adapter;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.main.dialog.appcount.AppGroupCounter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.ArrayList;
import java.util.List;

public class AppPageViewHolder extends BaseViewHolder implements NewFitGeneralItemView.FitGeneralItemKeyListener, NewFitGeneralItemView.OnItemActionListener {

    private static final String TAG = AppPageViewHolder.class.getSimpleName();

    /**
     * The nine slots in layout order. Index i here matches item i of the page's group, so a group
     * longer than nine would index past this list.
     */
    private List<NewFitGeneralItemView> itemViews = new ArrayList<>();

    /**
     * Slot of the last bound item, used by onKey to stop right moves past the final filled slot on
     * a partial page.
     */
    private View lastView;

    private AppItemListener listener;

    private AppGroupCounter adapter;

    /**
     * Page type taken from the group's first item. A value of 2 turns every slot into a folder,
     * and onKey sends this value in SiteEditFocusEvent.
     */
    private int type;

    public AppPageViewHolder(ViewGroup viewGroup, AppGroupCounter adapter) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_new_site_edit_page, viewGroup, false));
        this.adapter = adapter;
        itemViews.clear();
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg1));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg2));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg3));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg4));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg5));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg6));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg7));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg8));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg9));
    }

    public void setListener(AppItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        // The group at getSeizePosition().getSourcePosition() fills this page. It must hold at least one item,
        // since the page type is read from its first entry.
        List<AppInfoVm> list = adapter.getList().get(getSeizePosition().getSourcePosition());
        type = list.get(0).getType();
        // Slots from list.size() on are hidden with INVISIBLE rather than GONE, so the filled
        // slots keep their grid places; with 5 items, fg6 to fg9 are hidden.
        for (int i = list.size(); i < itemViews.size(); i++) {
            if (itemViews.get(i) != null) {
                itemViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            NewFitGeneralItemView fitGeneralItemView = itemViews.get(i);
            if (fitGeneralItemView == null) {
                // A missing slot stops binding here, leaving the later items unbound.
                return;
            }
            fitGeneralItemView.setOnKeyListener(this);//设置按键事件监听
            fitGeneralItemView.setOnFitGeneralItemViewListener(this);
            // Every item passes through here, so lastView ends as the slot of the last item; with
            // 5 items it is fg5.
            lastView = fitGeneralItemView;//保存最后一个view

            fitGeneralItemView.setVisibility(View.VISIBLE);
            AppInfoVm vm = list.get(i);
            AppInfo model = vm.getModel();
            GeneralItem item = new GeneralItem();
            if (type == 2) {//文件夹类型
                item.setType("FOLDER");
                item.setFolderId(model.getFolderId());
            } else {
                if (StringUtils.isEmpty(model.getPackageName())) {//包名为空时 显示+
                    item.setType("ADD_ICON");
                } else {
                    // Type 0 items show as recommended home apps and all others as plain apps; the
                    // third-party entry is looked up by package name.
                    item.setType(vm.getType() == 0 ? "RECOMMEND_HOME_APP" : "APP");
                    if (vm.getThirdpartApps() != null) {
                        item.setPushEventApp(vm.getThirdpartApps().get(model.getPackageName()));
                    }
                    item.setPackageName(model.getPackageName());
                    item.setAppAlias(model.getAppname());
                }
            }
            fitGeneralItemView.setGeneralItem(item);
        }
    }

    @Override
    public void onItemClick(View v) {
        try {
            // The index of v among itemView's direct children picks the item, so slot order in the
            // layout must match list order. Any exception thrown here is caught and printed.
            if (listener != null && getSeizePosition().getSourcePosition() < adapter.getList().size()) {
                listener.onItemClick2(v, getSeizePosition().getSourcePosition(), adapter.getList().get(getSeizePosition().getSourcePosition()).get(((ViewGroup) itemView).indexOfChild(v)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemMenu(View v) {
        // Same lookup as onItemClick but with no try block, so an exception from the lookup
        // reaches the caller.
        if (listener != null && getSeizePosition().getSourcePosition() < adapter.getList().size()) {
            listener.onItemMenu2(v, getSeizePosition().getSourcePosition(), adapter.getList().get(getSeizePosition().getSourcePosition()).get(((ViewGroup) itemView).indexOfChild(v)));
        }
    }

    @Override
    public void onItemLongClick(View v) {
        // A long press opens the same menu as the menu key.
        onItemMenu(v);
    }

    @Override
    public boolean onItemUp(View v) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Up from the top row while getSeizePosition().getSourcePosition() is 0 posts SiteEditFocusEvent with the
        // page type and consumes the key. Only ACTION_DOWN posts, so one press sends one event.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getSeizePosition().getSourcePosition() == 0) {
            switch (v.getId()) {
                case R.id.adapter_site_edit_page_fg1:
                case R.id.adapter_site_edit_page_fg2:
                case R.id.adapter_site_edit_page_fg3:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        RxBus.get().post(new SiteEditFocusEvent(type));
                        return true;
                    }
                    break;
            }
        }
        // Right is consumed on the right column (fg3, fg6, fg9) and on the last filled slot, so
        // focus stays on this page; on a page of 5, right from fg5 is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            switch (v.getId()) {
                case R.id.adapter_site_edit_page_fg3:
                case R.id.adapter_site_edit_page_fg6:
                case R.id.adapter_site_edit_page_fg9:
                    return true;
            }
            if (v == lastView) {
                return true;
            }
        }
        // Left is consumed on the left column: fg1, fg4 and fg7.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            switch (v.getId()) {
                case R.id.adapter_site_edit_page_fg1:
                case R.id.adapter_site_edit_page_fg4:
                case R.id.adapter_site_edit_page_fg7:
                    return true;
            }
        }

        // Keys not consumed above, including the release of an up press on the top row, go back to
        // default handling.
        Log.d(TAG, "onKey:false ");
        return false;
    }

    /**
     * positionInGroup carries getSeizePosition().getSourcePosition(), and vm is the item at the clicked slot.
     */
    public interface AppItemListener {
        void onItemClick2(View v, int positionInGroup, AppInfoVm vm);

        void onItemMenu2(View v, int positionInGroup, AppInfoVm vm);
    }
}
