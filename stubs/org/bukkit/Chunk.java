// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk {
    private final World world;
    private final int x, z;
    private boolean loaded;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public boolean isLoaded() { return loaded; }

    public void load() {
        loaded = true;
        Bukkit.getConsoleSender().sendMessage("Chunk " + x + " " + z + " cargado");
    }

    public void unload() {
        loaded = false;
        Bukkit.getConsoleSender().sendMessage("Chunk " + x + " " + z + " descargado");
    }

    public Entity[] getEntities() { return world.entities.stream().filter(stand -> stand.location.getChunk() == this).toArray(Entity[]::new); }
}
