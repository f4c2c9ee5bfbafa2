package app.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;

import synchronized_.synchronized_.synchronized_.util.function.Mapper;

public final class CollectionUtils {


    /**
     * check if the collection is empty;
     *
     * @param iterable The collection can be a LinkedList, ArrayList and others
     * @return return if is empty
     */
    public static boolean isEmpty(@Nullable Collection iterable) {
        // Null counts as empty, so callers need no separate null check.
        return iterable == null || iterable.isEmpty();
    }


    /**
     * check if the Array is empty.
     *
     * @param objects The array to check.
     * @return if the array is null or length is zero return true,otherwise  false
     */
    public static <T> boolean isArrayEmpty(@Nullable T[] objects) {
        return objects == null || objects.length == 0;
    }


    /**
     * to Join Strings
     *
     * @param iterable the iterable object
     * @param mapper   to map object from T to R
     * @param split    the split string
     * @return the join result
     */
    @Nullable
    public static <T, R> String join(CharSequence split, @Nullable Iterable<T> iterable, @NonNull Mapper<T, R> mapper) {
        // A null iterable gives null, but an empty one gives "".
        if (iterable == null) return null;
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<T> iterator = iterable.iterator();

        // Split goes only between elements, e.g. 1,2,3 joined by "," gives "1,2,3" with no
        // trailing separator.
        if (iterator.hasNext()) {
            // Results go through StringBuilder.append(Object), so a null mapped value appears as
            // "null".
            stringBuilder.append(mapper.apply(iterator.next()));

            while (iterator.hasNext()) {
                stringBuilder.append(split).append(mapper.apply(iterator.next()));
            }
        }
        return stringBuilder.toString();
    }


}
