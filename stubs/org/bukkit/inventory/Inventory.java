// Stand-in de la API de servidor de Bukkit.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    public Object holder;
    private ItemStack[] contents = new ItemStack[27];

    public ItemStack[] getContents() { return contents.clone(); }
    /**
     * Pads or truncates to 27 slots; Bukkit rejects arrays longer than the inventory.
     */
    public void setContents(ItemStack[] items) { contents = Arrays.copyOf(items, 27); }
    public int getSize() { return contents.length; }
    public Object getHolder() { return holder; }
}
