// Stand-in de la API de servidor de Bukkit.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type;
    private Object state;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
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
    public Location getLocation() { return new Location(world, x, y, z); }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x, y + face.y, z); }
}
