/*
 * Extends HashMap with a put that returns the map itself. Static factories create String-to-Object
 * maps, e.g. RestHashMap.n().p("a", 1).p("b", 2) holds two entries.
 */
package eva.epc.common.util;

import java.util.HashMap;

public class RestHashMap<K, V> extends HashMap<K, V> {

    public RestHashMap<K, V> p(K key, V value) {
        return this.putField(key, value);
    }

    // 链式写入，返回自身
    public RestHashMap<K, V> putField(K key, V value) {
        // Any replaced value is discarded rather than returned.
        super.put(key, value);
        return this;
    }

    public static RestHashMap<String, Object> n() {
        return newMap();
    }

    public static RestHashMap<String, Object> newMap() {
        return new RestHashMap<String, Object>();
    }

}
