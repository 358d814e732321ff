// Stand-in de la API de servidor de Bukkit.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Location location;
    private Material type;
    private Object state;

    public Block(Location location, Material type) {
        this.location = location;
        setType(type);
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        this.type = type;
        Inventory inventory = new Inventory();
        state = this;
        if (type == Material.CHEST) state = inventory.holder = (Container) () -> inventory;
        if (type == Material.BARREL) state = inventory.holder = new Barrel() {
            public Inventory getInventory() { return inventory; }
            public Location getLocation() { return Block.this.getLocation(); }
        };
    }

    public Object getState() { return state; }
    public Location getLocation() { return location.clone(); }
    /**
     * Ignores the face and always returns the block above; Bukkit steps one block in the given
     * direction.
     */
    public Block getRelative(BlockFace face) { return getLocation().add(0, 1, 0).getBlock(); }
}
