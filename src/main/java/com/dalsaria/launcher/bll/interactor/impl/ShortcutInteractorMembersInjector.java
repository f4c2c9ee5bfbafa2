/*
 * A static setter assigns the DAO that every ShortcutInteractorImpl method delegates to, with no
 * null check.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import com.dalsaria.launcher.dal.db.dao.ShortcutDao;

@DaggerGenerated
public final class ShortcutInteractorMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl.shortcutDao")
  public static void injectShortcutDao(ShortcutInteractorImpl instance, ShortcutDao shortcutDao) {
    instance.shortcutDao = shortcutDao;
  }
}
