/*
 * Binds one app item into a NewFitGeneralItemView and wires its input for a five-column grid. The
 * item comes from the adapter page at this holder's source position. Left, right and down keys at
 * the grid's edges play a shake. When focus moves to the item, its position is written into the
 * adapter's tag map under 10000003. A click or menu action writes the position under 10000002, and
 * a later bind reads that tag back once to restore focus. Click and menu actions are posted on
 * RxBus; when the lock is enabled, the menu action first asks for a password.
 */
package com.dalsaria.launcher.ui.main.viewer.holder;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.viewer.adapter.AppListAdapter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.utils.ActivityStack;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc2;
import com.dalsaria.xlog.XLog;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

public class AppListViewHolder extends BaseViewHolder {
    private static final String TAG = AppListViewHolder.class.getSimpleName();

    private NewFitGeneralItemView appInfoView;
    /**
     * The adapter is null for holders built by prefillPool until setAdapter is called, so bind
     * must not run before that.
     */
    private AppListAdapter adapter;

    public AppListViewHolder(AppListAdapter adapter, Context context) {
        // Inflating with no parent lets a holder be built before any RecyclerView exists, as
        // prefillPool does.
        super(LayoutInflater.from(context).inflate(R.layout.item_app_list, null));
        this.adapter = adapter;
        appInfoView = (NewFitGeneralItemView) itemView.findViewById(R.id.fgiv_app_info);
    }

    @Override
    public void bind(BaseViewHolder baseViewHolder, SeizePosition seizePosition) {
        try{
            // The source position also serves as the item's cell index in the five-wide grid for
            // the edge checks below.
            int index = getSeizePosition().getSourcePosition() ;
            GeneralItem generalItem = null ;
            List<GeneralItem> page = adapter.getPage(index);
            // For a null or empty page, the view keeps whatever item it showed before, and
            // pressedItem stays null.
            if(page!=null && page.size()>0){
                generalItem = page.get(0) ;
                appInfoView.setGeneralItem(generalItem);
            }

            appInfoView.setOnKeyListener(new NewFitGeneralItemView.FitGeneralItemKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    XLog.d(TAG,"onKey:index: "+index);
                    if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)){
                        // The right-most column is index % 5 == 4; for example, index 9 gives 9 %
                        // 5 = 4.
                        boolean lastLine = index%5==4;
                        // This covers the last item in a short final row: with 12 items, index 11
                        // qualifies because 12 % 5 = 2, which is not zero.
                        boolean tailLine = index == adapter.getItemCount()-1 && adapter.getItemCount()%5!=0;

                        //在每行结尾要求向左/向右
                        if((lastLine || tailLine) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                            AnimImpl.edgeShake(appInfoView,0.02f,2);
                        }else if(index%5 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){ //在每行开头要求向左
                            AnimImpl.edgeShake(appInfoView,0.02f,1);
                        }
                    }else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        //到底部
                        int tail = adapter.getItemCount()%5;
                        // tail is the number of items in the final row, and a full final row
                        // counts as 5.
                        tail = tail==0? 5 : tail;
                        // With 12 items, tail is 2. Index 10 gives 12 - 1 - 10 = 1 < 2, so it is
                        // at the bottom; index 9 gives 2, which is not less than 2.
                        boolean reachBottom = adapter.getItemCount()-1-index<tail;
                        if(reachBottom){
                            AnimImpl.edgeShake(appInfoView,0.02f,4);
                        }
                    }
                    // Every branch returns false, so the shake never reports the key as handled.
                    return false;
                }
            });

            // A value of -1 means no focus restore is pending.
            int currentSelectedIndex = (int) adapter.getTags().get(10000002, -1);
            if (currentSelectedIndex != -1) {
                //PageIndex *PageSize + currentIndex在当前位置时，要聚焦
                List<GeneralItem> list = adapter.getList();
                // The source position is multiplied by the page size so it can be compared with
                // the flat list index stored in the tag.
                int position_local = getSeizePosition().getSourcePosition()*adapter.getPageSize();
                // If the saved position is now past the list's end (the list shrank), focus goes
                // to the last item instead.
                boolean needRequestFocus = currentSelectedIndex>list.size()-1? position_local == list.size()-1 :
                        ((position_local == currentSelectedIndex || (currentSelectedIndex == list.size()-1 && position_local == currentSelectedIndex)));
                if(needRequestFocus){

                    // Focus is requested after 30 ms, and only while MainActivity is on top
                    // showing page 2.
                    appInfoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity topActivity = ActivityStack.getTopActivity();
                            if (topActivity != null && topActivity.getClass() == MainActivity.class && ((MainActivity) topActivity).getCurrentPage() == 2) {
                                appInfoView.requestFocus();
                            }
                        }
                    },30);

                    // The tag is removed at once, before the delayed focus runs, so only this
                    // holder takes the restore.
                    adapter.getTags().remove(10000002);
                }
            }

            appInfoView.setFocusChange(new XFunc2() {
                @Override
                public void call(Object view, Object hasFocus) {
                    handleFocusChange((View) view, (Boolean) hasFocus);
                }

                public void handleFocusChange(View view, Boolean hasFocus) {
                    if (hasFocus != null && hasFocus) {
                        // The position is written only when focus is gained; losing focus leaves
                        // the last value in place.
                        adapter.getTags().put(10000003, getSeizePosition().getSourcePosition()*adapter.getPageSize());
                    }
                }
            });

            // The bound item is captured so the listeners below post the item from this bind.
            GeneralItem pressedItem = generalItem;

            appInfoView.setOnFitGeneralItemViewListener(new NewFitGeneralItemView.OnItemActionListener() {
                @Override
                public void onItemClick(View view) {
                    // The position is saved before the event is posted, so the next bind can put
                    // focus back here.
                    adapter.getTags().put(10000002, getSeizePosition().getSourcePosition()*adapter.getPageSize());
                    RxBus.get().post(new AppListItemClickEvent(pressedItem));
                }

                @Override
                public void onItemMenu(View view) {
                    adapter.getTags().put(10000002, getSeizePosition().getSourcePosition()*adapter.getPageSize());

                    // With the lock on, the menu event is posted only after the password dialog
                    // reports success.
                    if(ZMApplication.isLockEnabled()){
                        new PasswordDialog(itemView.getContext(),false)
                                .setOnSuccess(() -> postMenuEvent(pressedItem))
                                .show();
                    }else{
                        RxBus.get().post(new AppListItemMenuEvent(pressedItem));
                    }
                }

                private void postMenuEvent(GeneralItem item){
                    RxBus.get().post(new AppListItemMenuEvent(item));
                }

                @Override
                public boolean onItemUp(View view) {
                    return false;
                }

                @Override
                public void onItemLongClick(View itemView) {
                    // A long click goes through the same path as the menu key, including the
                    // password check.
                    onItemMenu(itemView);
                }
            });

        }catch(Exception e){
            // Any exception during bind is printed, and the holder stays partly wired.
            e.printStackTrace();
        }
    }

    /**
     * This is how onCreateViewHolder attaches the adapter to pooled holders.
     */
    public void setAdapter(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
