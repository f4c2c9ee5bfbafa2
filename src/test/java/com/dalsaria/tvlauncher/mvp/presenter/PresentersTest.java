package com.dalsaria.tvlauncher.mvp.presenter;

import android.content.Context;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.bean.BaseBean;
import com.dalsaria.tvlauncher.bean.CollectionWallper;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.mvp.view.ActivityCollectionView;
import com.dalsaria.tvlauncher.mvp.view.ActivityIndexView;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older index screen's presenter fetches the theme apps from the server; the wallpaper
 * collection presenter saves a picture into the collection and deletes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void indexPresenterHandsOverAndKeepsTheServersThemeApps() throws Exception {
        standIn.file("Admin/Thirdpart/app_list/token/YOUR_API_TOKEN",
                "{\"resultCode\":1,\"entity\":{\"appEntities\":[{\"packageName\":\"com.example.tv\",\"name\":\"TV\"}]}}").up();
        final ArrayList<BaseBean<Theme>> results = new ArrayList<>();
        new IndexActivityPresenter(new IndexView() {
            @Override
            public void onGetThemeAppsResult(BaseBean<Theme> data) {
                results.add(data);
            }
        }).getZhuomianApps();
        StandInRule.await(() -> !results.isEmpty());
        assertEquals("com.example.tv", results.get(0).entity.appEntities.get(0).packageName);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("theme_local", Context.MODE_PRIVATE)
                .getString("theme_apps", "").contains("com.example.tv"));
    }

    @Test
    public void collectPresenterSavesAndDeletesAPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The preview screen loads SaveWallperUtil on the main thread before any save (its handler binds there).
        SaveWallperUtil.getFileName(picture.getPath());
        final ArrayList<String> saved = new ArrayList<>();
        final ArrayList<String> deleted = new ArrayList<>();
        ActivityCollectPresenter presenter = new ActivityCollectPresenter(new ActivityCollectionView() {
            @Override
            public void ongetCollectionResult(ArrayList<CollectionWallper> result) {
            }

            @Override
            public void onDeleteSuccess(String flag, boolean isAll) {
                deleted.add(flag);
            }

            @Override
            public void onSaveSuccess(String path) {
                saved.add(path);
            }

            @Override
            public void onError(String error) {
            }
        });
        presenter.saveCollection(picture, "sea.jpg", false);
        StandInRule.await(() -> !saved.isEmpty());
        CollectionWallper entry = presenter.isFileNameInCollections(presenter.getCollectionsNoCallback(), "sea.jpg");
        assertTrue(new File(entry.path).exists());

        presenter.deleteCollection(entry, true);
        assertEquals(entry.path, deleted.get(0));
        assertFalse(new File(entry.path).exists());
        assertEquals(null, presenter.isFileNameInCollections(presenter.getCollectionsNoCallback(), "sea.jpg"));
    }

    /** A view that takes no interest in the other callbacks. */
    private abstract static class IndexView implements ActivityIndexView {
        @Override
        public void onGetThemeResult(BaseBean<Theme> data) {
        }

        @Override
        public void onGetThemeBitmaps(ArrayList<IndexActivityPresenter.ThemeItemResult> data) {
        }

        @Override
        public void onGetLeftHaquIsOpen(boolean isOpen, String packageName, String imageUrl) {
        }

        @Override
        public void onGetHaquIsOpen(boolean isOpen, String packageName, String imageUrl) {
        }

        @Override
        public void onError(String error) {
        }
    }
}
