// Stand-in de la API de servidor de Bukkit.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public long next, period;

    public void runTaskLater(JavaPlugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }

    /**
     * Scheduling again just adds the task a second time; Bukkit throws if it is already scheduled.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.next = Bukkit.server.tick + delay;
        this.period = period;
        Bukkit.server.tasks.add(this);
    }

    public void cancel() { Bukkit.server.tasks.remove(this); }
}
