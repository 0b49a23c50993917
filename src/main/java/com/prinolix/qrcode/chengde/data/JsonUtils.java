/*
 * Static typing helper over ResponseParser.
 */
package com.prinolix.qrcode.chengde.data;

import com.prinolix.qrcode.chengde.net.ResponseParser;

public class JsonUtils {
    /** ResponseParser.parseBean typed by the bean passed in; null when the JSON does not parse. */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, T bean) {
        // The cast is unchecked. It holds only while parseBean returns the bean's own type or
        // null.
        return (T) ResponseParser.parseBean(json, bean);
    }
}
