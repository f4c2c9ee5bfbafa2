package com.dalsaria.zenith.library.ui.debugpanel;

public interface DebugPanelContract {
    interface DebugPanelView {
    }
}
