// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;

public class World {
    public final List<ArmorStand> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    final Map<List<Integer>, Chunk> chunks = new HashMap<>();

    /**
     * Every unset block is grass at y 63 or below and air above, not generated terrain.
     */
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(new Location(this, x, y, z), y <= 63 ? Material.GRASS_BLOCK : Material.AIR)); }
    public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(List.of(x, z), key -> new Chunk(this, x, z)); }

    public List<ArmorStand> getNearbyEntities(Location location, double x, double y, double z) {
        return entities.stream().filter(stand -> Math.abs(stand.location.x - location.x) <= x
                && Math.abs(stand.location.y - location.y) <= y && Math.abs(stand.location.z - location.z) <= z).toList();
    }

    public ArmorStand spawn(Location location, Class<ArmorStand> type) {
        ArmorStand stand = new ArmorStand(location.clone());
        entities.add(stand);
        return stand;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { Bukkit.getConsoleSender().sendMessage("Sonido " + sound + " en " + location); }
    /**
     * Draws nothing, unlike Bukkit, which shows the particles to players.
     */
    public void spawnParticle(Particle particle, Location location, int count, double x, double y, double z, double extra) {}
}
