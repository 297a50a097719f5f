/*
 * Gives callers the v1_12_R1 inventory serializer: one NBTItemSerializer is built with each
 * WolfLib, and every call to getInventorySerializer returns that same instance.
 */
package me.sylavo.lib.v1_12_R1;

import me.sylavo.wolfpolice.utils.NMSImpl;

import org.jetbrains.annotations.NotNull;

public class WolfLib implements NMSImpl {

    @NotNull
    private final NBTItemSerializer serializer;

    {
        serializer = new NBTItemSerializer();
    }

    @NotNull
    @Override
    public NBTItemSerializer getInventorySerializer() {
        return serializer;
    }
}
