package com.dalsaria.zenith.library.ui.explain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfigItem;

import java.util.List;

/**
 * An explain page of titled paragraphs.
 */
public class ExplainItemsFragment extends Fragment {
    private List<ZenithExplainConfigItem> items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zenith_fragment_explain_items, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindItems();
    }

    protected void setItems(List<ZenithExplainConfigItem> items) {
        this.items = items;
        bindItems();
    }

    /**
     * Shows the page from its top.
     */
    public void show() {
        if (getView() != null) {
            ((ScrollView) getView().findViewById(R.id.fragment_zenith_explain_items_sv)).scrollTo(0, 0);
        }
    }

    private void bindItems() {
        if (getView() == null || items == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ZenithExplainConfigItem item : items) {
            if (item.getTitle() != null) {
                text.append(item.getTitle()).append('\n');
            }
            if (item.getContent() != null) {
                text.append(item.getContent()).append("\n\n");
            }
        }
        ((TextView) getView().findViewById(R.id.fragment_zenith_explain_items_tv)).setText(text.toString().trim());
    }
}
