/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): opens the database of one file.
 */
package com.wangjie.rapidorm.core.delegate.openhelper;

import com.wangjie.rapidorm.core.delegate.database.DatabaseDelegate;

public interface OpenHelperDelegate {
    DatabaseDelegate getWritableDatabase();

    void close();
}
