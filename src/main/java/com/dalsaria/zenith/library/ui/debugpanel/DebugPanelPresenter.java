package com.dalsaria.zenith.library.ui.debugpanel;

import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;

public class DebugPanelPresenter extends BasePresenter<DebugPanelContract.DebugPanelView> {
}
