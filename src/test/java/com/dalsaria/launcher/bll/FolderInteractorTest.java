package com.dalsaria.launcher.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.library.support.scheduler.SchedulerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FolderInteractorTest {

    /** The folder writes run on the database thread: wait for their effect. */
    private static <T> T waitFor(Callable<T> read, boolean wantNull) throws Exception {
        T value = read.call();
        for (int i = 0; i < 100 && (value == null) != wantNull; i++) {
            Thread.sleep(50);
            value = read.call();
        }
        return value;
    }

    private static FolderInfo named(FolderInteractor folders, String name) {
        for (FolderInfo f : folders.queryAll()) {
            if (name.equals(f.getFolderName())) {
                return f;
            }
        }
        return null;
    }

    /** saveFolder inserts a new folder, updateFolder rewrites it, deleteFolder removes it. */
    @Test
    public void savesUpdatesAndDeletesAFolder() throws Exception {
        FolderInteractor folders = ZMApplication.getInstance().getInteractorComponent().getFolderInteractor();
        FolderInfo folder = new FolderInfo();
        folder.setFolderName("games");
        folder.setPackageNameList("a;");
        folders.saveFolder(folder);

        FolderInfo saved = waitFor(() -> named(folders, "games"), false);
        assertNotNull(saved);
        assertNotNull(saved.getFolderId());

        saved.setPackageNameList("a;b;");
        folders.updateFolder(saved);
        final Integer id = saved.getFolderId();
        for (int i = 0; i < 100 && !"a;b;".equals(folders.getFolderById(id).getPackageNameList()); i++) {
            Thread.sleep(50);
        }
        assertEquals("a;b;", folders.getFolderById(id).getPackageNameList());

        folders.deleteFolder(saved);
        assertNull(waitFor(() -> folders.getFolderById(id), true));
    }

    /** Moving an app into the folder that already holds it leaves the folder as it was. */
    @Test
    public void movingAnAppIntoItsOwnFolderKeepsIt() throws Exception {
        FolderInteractor folders = ZMApplication.getInstance().getInteractorComponent().getFolderInteractor();
        FolderInfo folder = new FolderInfo();
        folder.setFolderName("tools");
        folder.setPackageNameList("com.a;com.b;");
        folders.saveFolder(folder);
        FolderInfo saved = waitFor(() -> named(folders, "tools"), false);

        // on the database thread, so the writes it queues run after it, one by one
        folders.observeFolderTitle(saved.getFolderId(), "com.a").subscribeOn(SchedulerProvider.db()).blockingFirst();
        Observable.just(0).subscribeOn(SchedulerProvider.db()).blockingFirst();

        assertEquals("com.a;com.b;", folders.getFolderById(saved.getFolderId()).getPackageNameList());
    }

    /** A folder whose entry only starts with the moved app's name does not count as holding it. */
    @Test
    public void movingAnAppMatchesWholeEntries() throws Exception {
        FolderInteractor folders = ZMApplication.getInstance().getInteractorComponent().getFolderInteractor();
        FolderInfo media = new FolderInfo();
        media.setFolderName("media");
        media.setPackageNameList("com.ab;com.c;");
        folders.saveFolder(media);
        FolderInfo tools = new FolderInfo();
        tools.setFolderName("tools");
        tools.setPackageNameList("com.a;");
        folders.saveFolder(tools);
        FolderInfo saved = waitFor(() -> named(folders, "media"), false);
        assertNotNull(waitFor(() -> named(folders, "tools"), false));

        folders.observeFolderTitle(saved.getFolderId(), "com.a").subscribeOn(SchedulerProvider.db()).blockingFirst();
        Observable.just(0).subscribeOn(SchedulerProvider.db()).blockingFirst();

        assertEquals("com.ab;com.c;com.a;", folders.getFolderById(saved.getFolderId()).getPackageNameList());
        assertNull(named(folders, "tools"));
    }
}
