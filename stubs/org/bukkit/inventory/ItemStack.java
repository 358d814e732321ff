// Stand-in de la API de servidor de Bukkit.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Serializable {
    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public ItemMeta getItemMeta() { return meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }
    /**
     * Only the type name, where Bukkit's toString also shows the amount.
     */
    public String toString() { return type.name(); }
}
