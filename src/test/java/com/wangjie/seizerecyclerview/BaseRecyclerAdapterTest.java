package com.wangjie.seizerecyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    static class TextHolder extends BaseViewHolder {
        private final MultiSeizeAdapter<String> adapter;

        TextHolder(ViewGroup parent, MultiSeizeAdapter<String> adapter) {
            super(new TextView(parent.getContext()));
            this.adapter = adapter;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            ((TextView) itemView).setText(adapter.getItem(seizePosition.getSourcePosition()));
        }
    }

    private static MultiSeizeAdapter<String> section(final Activity activity, String... items) {
        final MultiSeizeAdapter<String> adapter = new MultiSeizeAdapter<>();
        adapter.setGetItemType(item -> 1);
        adapter.addSupportViewHolder(1, new ViewHolderOwner(activity) {
            @Override
            public BaseViewHolder createViewHolder(ViewGroup parent) {
                return new TextHolder(parent, adapter);
            }
        });
        adapter.setList(new ArrayList<>(Arrays.asList(items)));
        return adapter;
    }

    private static String texts(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 1000);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(((TextView) recyclerView.getChildAt(i)).getText());
        }
        return texts.toString();
    }

    @Test
    public void bindsEachSectionAfterTheOneBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        MultiSeizeAdapter<String> letters = section(activity, "a", "b");
        TextView header = new TextView(activity);
        header.setText("letters");
        letters.setHeaderView(header);
        MultiSeizeAdapter<String> digits = section(activity, "1");
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        adapter.setSeizeAdapters(letters, digits);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        assertEquals("letters,a,b,1", texts(recyclerView));
        RecyclerViewHolder b = (RecyclerViewHolder) recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(2, b.getSeizePosition().getSubPosition());
        assertEquals(1, b.getSeizePosition().getSourcePosition());

        digits.getList().add(0, "0");
        digits.notifyItemInserted(0);
        assertEquals("letters,a,b,0,1", texts(recyclerView));
    }
}
