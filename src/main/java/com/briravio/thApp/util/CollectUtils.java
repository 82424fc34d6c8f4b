package com.briravio.thApp.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CollectUtils {

    /**
     * Drops repeated elements (by equals/hashCode) and keeps the first occurrence order. The result
     * is a new, modifiable list.
     */
    public static <T> List<T> repeatListWayTwo(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
