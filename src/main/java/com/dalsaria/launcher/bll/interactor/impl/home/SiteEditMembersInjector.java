/*
 * Static setters the injector calls to write the shortcut and folder stores into a
 * SiteEditInteractorImpl; each does only a field assignment.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SiteEditMembersInjector {
  /**
   * Stores the concrete ShortcutInteractorImpl, not an interface, in shortcutDao.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SiteEditInteractorImpl.shortcutDao")
  public static void injectShortcutDao(SiteEditInteractorImpl instance,
      ShortcutInteractorImpl shortcutDao) {
    instance.shortcutDao = shortcutDao;
  }

  /**
   * Stores the FolderInteractor in folderInfoDao, the field every folder method reads.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SiteEditInteractorImpl.folderInfoDao")
  public static void injectFolderInfoDao(SiteEditInteractorImpl instance,
      FolderInteractor folderInfoDao) {
    instance.folderInfoDao = folderInfoDao;
  }
}
