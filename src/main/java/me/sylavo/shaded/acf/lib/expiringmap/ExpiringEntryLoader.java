package me.sylavo.shaded.acf.lib.expiringmap;

/**
 * Used to load absent entries on cache misses, providing expiration as well.
 *
 * @param <K>
 * @param <V>
 */
public interface ExpiringEntryLoader<K, V> {
    /**
     * Loads any key to a value with an expiration value
     *
     * @param input the key
     * @return the value, never null
     */
    public ExpiringValue<V> load(K input);
}
