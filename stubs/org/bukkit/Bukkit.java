// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    public static Bukkit server;
    public final PrintStream out;
    public final World world = new World();
    public final Player player = new Player(new Location(world, 0.5, 64, 0.5));
    public final JavaPlugin plugin;
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    public long tick;

    public Bukkit(File folder, PrintStream out) throws Exception {
        server = this;
        this.out = out;
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) plugin.commands.put((String) name, new PluginCommand());
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Bukkit server = new Bukkit(new File("."), System.out);
        Scanner in = new Scanner(System.in);
        for (String line = ""; !line.equals("stop"); ) {
            line = in.hasNextLine() ? in.nextLine() : "stop";
            try {
                server.run(line);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    public static CommandSender getConsoleSender() { return server.out::println; }

    /**
     * Returns nothing, while Bukkit.broadcastMessage returns the number of players reached.
     */
    public static void broadcastMessage(String message) {
        getConsoleSender().sendMessage(message);
        server.player.sendMessage(message);
    }

    /**
     * Hands back this stub, whose runTaskLater returns void; Bukkit returns a BukkitScheduler
     * whose runTaskLater returns a BukkitTask.
     */
    public static Bukkit getScheduler() { return server; }
    public Bukkit getPluginManager() { return this; }
    /**
     * Stores the listener without Bukkit's check that the plugin is enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        new BukkitRunnable() {
            public void run() { task.run(); }
        }.runTaskLater(plugin, delay);
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "stop" -> plugin.onDisable();
            case "deop" -> player.op = false;
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "set" -> block(words).setType(Material.valueOf(words[4]));
            case "fill" -> inventory(words).setContents(Arrays.stream(words, 4, words.length)
                    .map(name -> new ItemStack(Material.valueOf(name))).toArray(ItemStack[]::new));
            case "stand" -> world.spawn(block(words).getLocation(), ArmorStand.class);
            case "look" -> player.target = block(words);
            case "break" -> {
                Block block = block(words);
                call(new BlockBreakEvent(block));
                block.setType(Material.AIR);
            }
            case "open" -> call(new InventoryOpenEvent(inventory(words)));
            case "close" -> call(new InventoryCloseEvent(inventory(words)));
            case "info" -> {
                Block block = block(words);
                out.println(block.getType() + (block.getState() instanceof Container container
                        ? " " + Arrays.stream(container.getInventory().getContents()).filter(item -> item != null).toList() : ""));
                for (ArmorStand stand : world.entities) out.println("ArmorStand " + stand.getLocation() + " " + stand.helmet);
            }
            case "tab" -> command(player, line.substring(5), true);
            default -> command(line.startsWith("/") ? player : getConsoleSender(), line.replaceFirst("^/", ""), false);
        }
    }

    private Block block(String[] words) { return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])); }
    private Inventory inventory(String[] words) { return ((Container) block(words).getState()).getInventory(); }

    private void command(CommandSender sender, String line, boolean tab) {
        String[] words = line.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Comando desconocido.");
        else if (tab) out.println(command.completer.onTabComplete(sender, command, words[0], args));
        else command.executor.onCommand(sender, command, words[0], args);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (task.next > tick) continue;
                if (task.period > 0) task.next = tick + task.period;
                else tasks.remove(task);
                task.run();
            }
            // Unloads at once every loaded chunk lacking a plugin ticket except the player's own,
            // whereas a real server keeps chunks within players' view distance loaded.
            for (Chunk chunk : world.chunks.values()) if (chunk.isLoaded() && !chunk.ticket && chunk != player.getLocation().getChunk()) chunk.unload();
        }
    }

    private void call(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
            }
        }
    }
}
