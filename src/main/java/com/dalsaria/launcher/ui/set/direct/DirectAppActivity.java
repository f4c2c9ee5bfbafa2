/*
 * Settings screen that lets the user bind an app to each of ten digit-key slots. On creation it
 * binds ten NewFitGeneralItemView cells, injects DirectAppPresenter and asks it to load the slots.
 * The presenter answers through showItems with a map keyed 1 to 10. Clicking a cell records its
 * slot number in index and opens a SelectAppDialog; onPackageSelected, the PackageSelectedListener
 * callback, then saves the chosen package to that slot. The menu action on a cell clears its slot
 * instead, and after every save or clear the whole set is reloaded so the cells reflect what is
 * stored.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.tvlauncher.R;

import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

public class DirectAppActivity extends BaseActivity implements NewFitGeneralItemView.OnItemActionListener, DirectAppContract.View2, SelectAppDialog.PackageSelectedListener {

    /**
     * No extras are passed; the screen reads all its state from the presenter.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DirectAppActivity.class));
    }

    /**
     * Package-private so DirectAppActivityInjector can assign it; it is set in onCreate before the
     * first call on it.
     */
    @Inject
    DirectAppPresenter presenter;
    /**
     * Cell N shows slot N; the click handlers match cells by reference and showItems matches them
     * by map key.
     */
    @BindView(R.id.activity_direct_app1_fgv)
    NewFitGeneralItemView fitGeneralItemView1;
    @BindView(R.id.activity_direct_app2_fgv)
    NewFitGeneralItemView fitGeneralItemView2;
    @BindView(R.id.activity_direct_app3_fgv)
    NewFitGeneralItemView fitGeneralItemView3;
    @BindView(R.id.activity_direct_app4_fgv)
    NewFitGeneralItemView fitGeneralItemView4;
    @BindView(R.id.activity_direct_app5_fgv)
    NewFitGeneralItemView fitGeneralItemView5;
    @BindView(R.id.activity_direct_app6_fgv)
    NewFitGeneralItemView fitGeneralItemView6;
    @BindView(R.id.activity_direct_app7_fgv)
    NewFitGeneralItemView fitGeneralItemView7;
    @BindView(R.id.activity_direct_app8_fgv)
    NewFitGeneralItemView fitGeneralItemView8;
    @BindView(R.id.activity_direct_app9_fgv)
    NewFitGeneralItemView fitGeneralItemView9;
    @BindView(R.id.activity_direct_app10_fgv)
    NewFitGeneralItemView fitGeneralItemView10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_application);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Injection must happen before presenter.loadItems below, or presenter would still be
        // null.
        getViewerComponent().inject(this);
        // Listeners are registered before the first load so the cells react as soon as they are
        // filled.
        initView();
        presenter.loadItems();
    }

    private void initView() {
        fitGeneralItemView1.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView2.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView3.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView4.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView5.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView6.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView7.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView8.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView9.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView10.setOnFitGeneralItemViewListener(this);
    }


    @Override
    public void showItems(HashMap<Integer, GeneralItem> generalItemHashMap) {
        // Only keys 1 to 10 reach a cell: for example, key 3 updates fitGeneralItemView3, and any
        // other key is skipped. A cell whose key is absent from the map keeps its current item.
        Set<Integer> keys = generalItemHashMap.keySet();
        for (Integer i : keys) {
            GeneralItem generalItem = generalItemHashMap.get(i);
            if (i == 1) {
                fitGeneralItemView1.setGeneralItem(generalItem);
            } else if (i == 2) {
                fitGeneralItemView2.setGeneralItem(generalItem);
            } else if (i == 3) {
                fitGeneralItemView3.setGeneralItem(generalItem);
            } else if (i == 4) {
                fitGeneralItemView4.setGeneralItem(generalItem);
            } else if (i == 5) {
                fitGeneralItemView5.setGeneralItem(generalItem);
            } else if (i == 6) {
                fitGeneralItemView6.setGeneralItem(generalItem);
            } else if (i == 7) {
                fitGeneralItemView7.setGeneralItem(generalItem);
            } else if (i == 8) {
                fitGeneralItemView8.setGeneralItem(generalItem);
            } else if (i == 9) {
                fitGeneralItemView9.setGeneralItem(generalItem);
            } else if (i == 10) {
                fitGeneralItemView10.setGeneralItem(generalItem);
            }
        }
    }

    /**
     * Slot number, 1 to 10, of the cell last clicked or menu-activated. It stays set until the
     * next such event, and onPackageSelected saves against it, so a click must come before a
     * selection.
     */
    Integer index;

    @Override
    public void onItemClick(View view) {
        // Views are compared by reference with the bound cells; a view that matches none leaves
        // index as it was.
        if (view == fitGeneralItemView1) {
            this.index = 1;
        } else if (view == fitGeneralItemView2) {
            this.index = 2;
        } else if (view == fitGeneralItemView3) {
            this.index = 3;
        } else if (view == fitGeneralItemView4) {
            this.index = 4;
        } else if (view == fitGeneralItemView5) {
            this.index = 5;
        } else if (view == fitGeneralItemView6) {
            this.index = 6;
        } else if (view == fitGeneralItemView7) {
            this.index = 7;
        } else if (view == fitGeneralItemView8) {
            this.index = 8;
        } else if (view == fitGeneralItemView9) {
            this.index = 9;
        } else if (view == fitGeneralItemView10) {
            this.index = 10;
        }

        // The dialog is created on the first click and reused afterwards, so resolveItemType runs
        // only once.
        if (appDialog == null) {
            appDialog = new SelectAppDialog(this);
            appDialog.resolveItemType(this);
        }
        appDialog.show();
    }

    SelectAppDialog appDialog;

    @Override
    public void onItemMenu(View view) {
        if (view == fitGeneralItemView1) {
            this.index = 1;
        } else if (view == fitGeneralItemView2) {
            this.index = 2;
        } else if (view == fitGeneralItemView3) {
            this.index = 3;
        } else if (view == fitGeneralItemView4) {
            this.index = 4;
        } else if (view == fitGeneralItemView5) {
            this.index = 5;
        } else if (view == fitGeneralItemView6) {
            this.index = 6;
        } else if (view == fitGeneralItemView7) {
            this.index = 7;
        } else if (view == fitGeneralItemView8) {
            this.index = 8;
        } else if (view == fitGeneralItemView9) {
            this.index = 9;
        } else if (view == fitGeneralItemView10) {
            this.index = 10;
        }
        // Clearing stores an empty value, which loadItems turns into the add placeholder for that
        // slot; reloading right after redraws the cell.
        presenter.clearApp(index);
        presenter.loadItems();
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public boolean onItemUp(View view) {
        return false;
    }

    String packageName;

    @Override
    public void onPackageSelected(String packageName) {
        this.packageName = packageName;
        // Saved against the index from the preceding click, then reloaded so the cell shows the
        // chosen app.
        presenter.saveApp(index, packageName);
        presenter.loadItems();
    }
}
