/*
 * Contract for asking whether something identified by a uuid is present.
 */
package com.dalsaria.launcher.dal.repository.check;

import android.support.annotation.NonNull;

public interface Presence {
    boolean isPresent(@NonNull String uuid);
}
