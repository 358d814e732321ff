// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

public class Location {
    private final World world;
    double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }
    public Location clone() { return new Location(world, x, y, z); }
    public World getWorld() { return world; }
    public double getY() { return y; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Chunk getChunk() { return world.getChunkAt(getBlockX() >> 4, getBlockZ() >> 4); }
    public org.bukkit.block.Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
    /**
     * Prints block coordinates as "x y z", unlike Bukkit's toString, which lists the world, exact
     * coordinates, pitch and yaw.
     */
    public String toString() { return getBlockX() + " " + getBlockY() + " " + getBlockZ(); }
}
