package com.dalsaria.launcher.ui.autoclean.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableHolder;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * The apps of the auto-clean page, one row each; a click puts the app on the white list or takes
 * it off.
 */
public class AutoCleanAppAdapter extends BaseListAdapter<GeneralItemVM> {

    @Override
    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(parent);
    }

    class AppHolder extends BaseViewHolder {
        AppHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_auto_clean_app);
            itemView.setOnClickListener(v -> {
                GeneralItemVM vm = getItem(getSeizePosition().getSourcePosition());
                vm.setSelected(!vm.isSelected());
                showSelected(vm);
            });
        }

        @Override
        public void bind(BaseViewHolder holder, SeizePosition position) {
            GeneralItemVM vm = getItem(position.getSourcePosition());
            String packageName = vm.getModel().getPackageName();
            ((TextView) findView(R.id.adapter_auto_clean_app_name)).setText(AppUtils.getAppName(packageName));
            DrawableHolder icon = AppUtils.getAppIconHolder(packageName);
            ((ImageView) findView(R.id.adapter_auto_clean_app_icon)).setImageDrawable(icon == null ? null : icon.getForeground());
            showSelected(vm);
        }

        private void showSelected(GeneralItemVM vm) {
            ((TextView) findView(R.id.adapter_auto_clean_app_state)).setText(vm.isSelected() ? "不清理" : "清理");
        }
    }
}
