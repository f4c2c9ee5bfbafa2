package com.dalsaria.zenith.library.ui.ranking.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.control.view.XZenithVerticalRecyclerView;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;
import com.dalsaria.zenith.library.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking page: the ranked users in a list. Whenever its list arrives or it is selected it
 * tells its callback the current user's entry (null when the user is not ranked).
 */
public abstract class BaseRankingFragment extends Fragment {
    private final List<ZenithRankingUserVM> users = new ArrayList<>();
    private RankingCallback callback;
    private RecyclerView.Adapter<ItemHolder> adapter;

    /**
     * The page's position in the pager.
     */
    protected abstract int getType();

    public void setCallback(RankingCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zenith_fragment_ranking, container, false);
        XZenithVerticalRecyclerView list = view.findViewById(R.id.fragment_zenith_ranking_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zenith_item_ranking, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                holder.bind(users.get(position));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        };
        list.setAdapter(adapter);
        return view;
    }

    public void setRankingUsers(List<ZenithRankingUserVM> rankingUsers) {
        users.clear();
        users.addAll(rankingUsers);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        onSelected();
    }

    public void onSelected() {
        if (callback == null) {
            return;
        }
        ZenithRankingUserVM current = null;
        for (ZenithRankingUserVM user : users) {
            if (user.isCurrentUser()) {
                current = user;
            }
        }
        callback.showCurrentUserRanking(getType(), current);
    }

    public boolean canFocus() {
        return !users.isEmpty();
    }

    public interface RankingCallback {
        void showCurrentUserRanking(int type, ZenithRankingUserVM rankingUserVM);
    }

    static class ItemHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {
        private final XZenithTextView numText;
        private final XZenithImageView headImage;
        private final XZenithTextView nameText;
        private final XZenithTextView accountText;

        ItemHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.item_ranking_num_tv);
            headImage = itemView.findViewById(R.id.item_ranking_head_iv);
            nameText = itemView.findViewById(R.id.item_ranking_name_tv);
            accountText = itemView.findViewById(R.id.item_ranking_account_tv);
            itemView.setOnFocusChangeListener(this);
        }

        void bind(ZenithRankingUserVM vm) {
            ZenithRankingUser user = vm.getModel();
            numText.setText(user.getNum() == null ? "--" : String.valueOf(user.getNum()));
            nameText.setText(user.getNickname("--"));
            accountText.setText(vm.getAccountStr());
            Glide.with(headImage.getContext()).load(user.getLogo())
                    .error(ShapeUtil.placeholderImage).placeholder(ShapeUtil.placeholderImage)
                    .transform(ShapeUtil.roundedTransform.get(), ShapeUtil.borderTransform.get())
                    .into(headImage);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ResourceUtil.setBackground(itemView, hasFocus ? ResourceUtil.getDrawable(R.drawable.shape_ranking_item_focus_bg) : null);
        }
    }
}
