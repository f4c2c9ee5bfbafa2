/*
 * Pairs the presenter and view interfaces for the USB image transfer screen. The presenter checks
 * for a drive, loads its images and copies the chosen ones. The view shows the images, asks for
 * confirmation and receives the copy result, where a null count marks failure.
 */
package com.dalsaria.launcher.ui.set.transmission;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface UTransmissionSetContract {

    /**
     * 展示器提供的访问接口
     */
    interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {

        boolean hasUsb();

        void loadUsbWallpapers();

        /**
         * 拷贝壁纸
         */
        void copyWallpapers(List<WallpaperBean> wallpapers, String type);
    }

    /**
     * 拷贝预览图的视图
     */
    interface View2 extends BaseView {

        void showWallpapers(List<WallpaperBeanVm> wallpapers);

        /**
         * 拷贝完毕
         *
         * @param count 数量
         */
        void onCopyFinished(Integer count);

        void confirmAdd();
    }
}
