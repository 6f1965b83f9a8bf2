/*
 * Orders a String-to-Integer map by its values.
 */
package com.raltedor.sdk.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map排序工具类
 */
public class MapUtils {

    /**
     * A copy whose iteration runs by value, smallest first, or largest first when desc is true.
     */
    public static Map<String, Integer> sortMapByIntegerValue(Map<String, Integer> map, final boolean desc) {
        // Collections.sort is stable, so entries with equal values keep the source map's order:
        // {a=2, b=1, c=2} iterated a, b, c with desc true gives a, c, b. A null value throws in
        // compareTo.
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return desc ? b.getValue().compareTo(a.getValue()) : a.getValue().compareTo(b.getValue());
            }
        });
        Map<String, Integer> result = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
