package com.sdk.appsflyer.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConvertMap {

    /**
     * The map's entries sorted by key, the order in which the sign joins them.
     */
    public static List<Map.Entry<String, Object>> sortMap(Map<String, Object> map) {
        List<Map.Entry<String, Object>> list = new ArrayList<>(map.entrySet());
        list.sort(Map.Entry.comparingByKey());
        return list;
    }
}
