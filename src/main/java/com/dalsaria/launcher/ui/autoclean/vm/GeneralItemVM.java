package com.dalsaria.launcher.ui.autoclean.vm;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.vm.BaseViewModel;

/**
 * An app of the auto-clean list; selected means it is on the white list and is never cleaned.
 */
public class GeneralItemVM extends BaseViewModel<GeneralItem> {
    private boolean selected;

    public GeneralItemVM(GeneralItem innerBean) {
        super(innerBean);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
