package garvedor.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheManager {
    public CacheManager() {
    }

    public CacheManager(int maxSize) {
        _maxsize = maxSize;
    }

    public void setCacheSize(int size) {
        _maxsize = size;
    }

    public int getCacheSize() {
        return _maxsize;
    }

    /*
     * Add one item to cahce, if already exist update access times;
     * if cache is full, delete some unaccessed items
     * this method will check all items against the deleted weight
     */
    public void Add(String key, Object value) {
        // An existing key only records an access; the stored value is not replaced.
        CacheItem item = (CacheItem) _data.get(key);
        if (item != null) {
            item.access();
        } else {
            // Eviction runs only once the map holds more than _maxsize items. If no item weighs
            // less than _delete_weight, nothing is removed and the map keeps growing.
            if (_data.size() > _maxsize) {
                //     delete item which is unaccessed rencently
                Iterator i = _data.keySet().iterator();
                // Removal goes through the iterator so the map can shrink during the walk without
                // ConcurrentModificationException.
                while (i.hasNext()) {
                    String s = (String) i.next();
                    item = (CacheItem) _data.get(s);
                    // Items never accessed since they were added weigh 0.0, so this pass always
                    // removes them.
                    if (item.getWeight() < _delete_weight)
                        i.remove();
                }
            }

            item = new CacheItem(value);
            _data.put(key, item);
        }
    }

    /*
     * find keys;
     * if not found return null ;
     * if found add accessed times and return object
     */
    public Object find(String Key) {
        // Returns null both for a missing key and for a stored null value. A hit counts as an
        // access.
        CacheItem tmp = (CacheItem) _data.get(Key);

        Object data = null;
        if (tmp != null) {
            data = tmp._chahe;
            tmp.access();
        }
        return data;
    }

    protected Map _data = new HashMap();                //  cache data
    protected int _maxsize = 1000;                      //  max size of cache data
    protected double _delete_weight = 0.4;              //  delete items under this weight
}
