/*
 * Supplies a single NBTItemSerializer, created with this object and returned on every call.
 */
package me.sylavo.lib.v1_9_R1;

import me.sylavo.wolfpolice.utils.NMSImpl;

import org.jetbrains.annotations.NotNull;

public class WolfLib implements NMSImpl {

    private final NBTItemSerializer serializer = new NBTItemSerializer();

    @Override
    @NotNull
    public NBTItemSerializer getInventorySerializer() {
        return serializer;
    }

}
