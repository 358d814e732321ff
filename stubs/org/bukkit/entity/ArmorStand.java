// Stand-in de la API de servidor de Bukkit.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand implements Entity {
    public Location location;
    public ItemStack helmet;
    private final Set<String> tags = new HashSet<>();

    public ArmorStand(Location location) { this.location = location; }
    /**
     * These four setters ignore their argument, so visibility, gravity, marker and invulnerability
     * never change as they do on Bukkit stands.
     */
    public void setVisible(boolean visible) {}
    public void setGravity(boolean gravity) {}
    public void setMarker(boolean marker) {}
    public void setInvulnerable(boolean invulnerable) {}
    public ArmorStand getEquipment() { return this; }
    public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
    public Location getLocation() { return location.clone(); }
    public void teleport(Location location) { if (this.location.getChunk().isLoaded()) this.location = location.clone(); }
    public boolean isDead() { return !location.getWorld().entities.contains(this); }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    public Set<String> getScoreboardTags() { return tags; }
    public void remove() { location.getWorld().entities.remove(this); }
}
