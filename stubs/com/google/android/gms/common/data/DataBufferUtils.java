// Stand-in for the Play services data-buffer helper: copies a buffer's items into a list.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {
    private DataBufferUtils() {
    }

    public static <T> ArrayList<T> freezeAndClose(Iterable<T> buffer) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : buffer)
            list.add(item);
        return list;
    }
}
