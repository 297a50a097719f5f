/*
 * Supplies the InventorySerializer that PoliceDutyManager uses.
 */
package me.sylavo.wolfpolice.utils;

import org.jetbrains.annotations.NotNull;

public interface NMSImpl {

    @NotNull
    InventorySerializer getInventorySerializer();

}
