package me.sylavo.shaded.acf.lib.expiringmap;

/**
 * Used to load absent entries on cache misses.
 *
 * @param <K>
 * @param <V>
 */
public interface EntryLoader<K, V> {
    /**
     * Loads any key to a value.
     *
     * @param input the key
     * @return the value, never null
     */
    public V load(K input);
}
