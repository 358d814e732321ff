// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class Chunk {
    private final World world;
    private final int x, z;
    /**
     * Chunks start unloaded and load only through load(), whereas Bukkit's World.getChunkAt loads
     * the chunk it returns.
     */
    private boolean loaded;
    boolean ticket;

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

    public void addPluginChunkTicket(JavaPlugin plugin) { ticket = true; }
    public void removePluginChunkTicket(JavaPlugin plugin) { ticket = false; }
    public Entity[] getEntities() { return world.entities.stream().filter(stand -> stand.location.getChunk() == this).toArray(Entity[]::new); }
}
