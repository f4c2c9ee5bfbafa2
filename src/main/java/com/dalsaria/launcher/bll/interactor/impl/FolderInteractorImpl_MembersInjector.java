/*
 * Static setters for FolderInteractorImpl's folder DAO and its shortcut field, which takes the
 * concrete ShortcutInteractorImpl rather than an interface. injectShortcutDao writes the field
 * shortcutDaol, as its annotation records, and both setters assign directly without checks.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.FolderDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FolderInteractorImpl_MembersInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl.folderInfoDao")
  public static void injectFolderInfoDao(FolderInteractorImpl instance, FolderDao folderInfoDao) {
    instance.folderInfoDao = folderInfoDao;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl.shortcutDaol")
  public static void injectShortcutDao(FolderInteractorImpl instance, ShortcutInteractorImpl shortcutDaol) {
    instance.shortcutDaol = shortcutDaol;
  }
}
