/*
 * Server versions in ascending order. Both comparisons use ordinal, so new versions must be
 * appended in order.
 */
package me.sylavo.wolfpolice.utils;

import org.jetbrains.annotations.NotNull;

public enum NMS {

    v1_8_R1,
    v1_8_R2,
    v1_8_R3,
    v1_9_R1,
    v1_9_R2,
    v1_10_R1,
    v1_11_R1,
    v1_12_R1,
    v1_13_R1,
    v1_13_R2,
    v1_14_R1,
    v1_15_R1;

    /**
     * Example: v1_13_R2.isNewerOrEqual(v1_13_R1) is true.
     */
    public boolean isNewerOrEqual(@NotNull final NMS other) {
        return this.ordinal() >= other.ordinal();
    }

    public boolean isOlderOrEqual(@NotNull final NMS other) {
        return this.ordinal() <= other.ordinal();
    }
}
