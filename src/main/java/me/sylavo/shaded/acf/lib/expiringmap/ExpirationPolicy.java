package me.sylavo.shaded.acf.lib.expiringmap;

/**
 * Used to indicate what causes an entry to expire.
 */
public enum ExpirationPolicy {
    /**
     * Used to indicate that a {@link ExpiringMap} should reset any expiration values when
     * getting a value associated with a key, resetting the {@link ExpiringValue} value.
     */
    ACCESSED,
    /**
     * Used to indicate that a {@link ExpiringMap} should reset any expiration values when
     * updating a value associated with a key, but should not reset the expiration on a
     * simple accessor.
     */
    CREATED
}
