// Stand-in de la API de servidor de Bukkit.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Location location;
    public Block target;
    public boolean op = true;

    public Player(Location location) { this.location = location; }
    public void sendMessage(String message) { Bukkit.server.out.println("[jugador] " + message); }
    /**
     * Ignores the node, so every permission follows op, unlike Bukkit, where permission defaults
     * and attachments decide.
     */
    public boolean hasPermission(String permission) { return op; }
    public Block getTargetBlockExact(int distance) { return target; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
}
