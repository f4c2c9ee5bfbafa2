/*
 * Dagger module binding PathProvider to a PathProviderImpl built from the MD5 digest of the fixed
 * text files_catalog, one instance per component.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.storage.PathProvider;
import com.dalsaria.launcher.dal.file.PathProviderImpl;
import com.dalsaria.library.support.encrypt.Md5Util;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FilesCatalogModule {
    @Provides
    @Singleton
    PathProvider provideFilesCatalog() {
        return new PathProviderImpl(Md5Util.md5("files_catalog"));
    }
}
