// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

public enum Material {
    AIR, GRASS_BLOCK, CHEST, BARREL, SCUTE, DIAMOND, BREAD,
    GRASS, TALL_GRASS, FERN, LARGE_FERN, POPPY, DANDELION, CORNFLOWER, AZURE_BLUET, WHEAT, CARROTS, POTATOES, BEETROOTS,
    RED_TULIP, ORANGE_TULIP, WHITE_TULIP, PINK_TULIP, BLUE_ORCHID, ALLIUM, OXEYE_DAISY, LILY_OF_THE_VALLEY,
    MELON_STEM, PUMPKIN_STEM, NETHER_WART;

    public boolean isSolid() { return this == GRASS_BLOCK || this == CHEST || this == BARREL; }

    /**
     * Needs the exact constant name; Bukkit's version also accepts lowercase names.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
