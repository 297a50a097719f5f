/*
 * Exposes this version's inventory serializer through NMSImpl, always returning the one instance
 * created with the object.
 */
package me.sylavo.lib.v1_14_R1;

import me.sylavo.wolfpolice.utils.NMSImpl;

import org.jetbrains.annotations.NotNull;

public class WolfLib implements NMSImpl {
    private final NBTItemSerializer serializer = new NBTItemSerializer();

    @Override
    public @NotNull NBTItemSerializer getInventorySerializer() {
        return serializer;
    }
}
