package me.sylavo.shaded.acf.lib.expiringmap;

/**
 * Listen for values that expire.
 *
 * @param <K>
 * @param <V>
 */
public interface ExpirationListener<K, V> {
    /**
     * Notification that the entry has expired.  Do not
     * be malicious here, null values abound.
     *
     * @param key   key
     * @param value value
     */
    public void expired(K key, V value);
}
