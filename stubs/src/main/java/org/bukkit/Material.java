// Stand-in for Bukkit's Material: the world's blocks, a transparent and a two-block-tall plant, and a
// few items.
package org.bukkit;

public enum Material {
    AIR(false, true, false),
    BEDROCK(true, false, false),
    STONE(true, false, false),
    DIRT(true, false, false),
    GRASS_BLOCK(true, false, false),
    TORCH(false, true, false),
    TALL_GRASS(false, true, true),
    STICK(false, false, false),
    DIAMOND_SWORD(false, false, false);

    private final boolean solid;
    private final boolean transparent;
    private final boolean bisected;

    Material(final boolean solid, final boolean transparent, final boolean bisected) {
        this.solid = solid;
        this.transparent = transparent;
        this.bisected = bisected;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isTransparent() {
        return transparent;
    }

    /** Whether the block is two blocks tall, so its data is Bisected. */
    public boolean isBisected() {
        return bisected;
    }
}
