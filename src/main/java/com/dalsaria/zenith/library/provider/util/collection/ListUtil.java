package com.dalsaria.zenith.library.provider.util.collection;

import java.util.Collection;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
