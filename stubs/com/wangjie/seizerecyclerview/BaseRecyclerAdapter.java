/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): the RecyclerView adapter
 * that shows its seize adapters one after another.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<SeizeAdapter> seizeAdapters = new ArrayList<>();
    /**
     * A RecyclerView view type is the index in these lists of the section and its own type, so
     * two sections may use the same type numbers.
     */
    private final List<SeizeAdapter> typeAdapters = new ArrayList<>();
    private final List<Integer> typeValues = new ArrayList<>();

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        seizeAdapters.clear();
        seizeAdapters.addAll(Arrays.asList(adapters));
        for (SeizeAdapter adapter : adapters) {
            adapter.setParentAdapter(this);
        }
        notifyDataSetChanged();
    }

    public List<SeizeAdapter> getSeizeAdapters() {
        return seizeAdapters;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /**
     * Position in this adapter of a sub position of the given section.
     */
    int getPosition(SeizeAdapter seizeAdapter, int subPosition) {
        int offset = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            if (adapter == seizeAdapter) {
                return offset + subPosition;
            }
            offset += adapter.getItemCount();
        }
        throw new IllegalArgumentException("not a seize adapter of this adapter: " + seizeAdapter);
    }

    /**
     * The section that shows a position and the sub position there: {section index, sub position}.
     */
    private int[] locate(int position) {
        int subPosition = position;
        for (int i = 0; i < seizeAdapters.size(); i++) {
            int count = seizeAdapters.get(i).getItemCount();
            if (subPosition < count) {
                return new int[]{i, subPosition};
            }
            subPosition -= count;
        }
        throw new IndexOutOfBoundsException("position " + position + ", item count " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        SeizeAdapter adapter = seizeAdapters.get(at[0]);
        int type = adapter.getItemViewType(at[1]);
        for (int i = 0; i < typeAdapters.size(); i++) {
            if (typeAdapters.get(i) == adapter && typeValues.get(i) == type) {
                return i;
            }
        }
        typeAdapters.add(adapter);
        typeValues.add(type);
        return typeAdapters.size() - 1;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return typeAdapters.get(viewType).onCreateViewHolder(parent, typeValues.get(viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int[] at = locate(position);
        SeizeAdapter adapter = seizeAdapters.get(at[0]);
        SeizePosition seizePosition = new SeizePosition(at[1], adapter.getSourcePosition(at[1]));
        holder.setSeizePosition(seizePosition);
        adapter.onBindViewHolder(holder, seizePosition);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
