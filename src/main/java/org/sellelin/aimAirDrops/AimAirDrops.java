/*
 * Lets players save a container's contents as named loot in airdrops.yml and then drop an airdrop
 * that places a barrel filled with that loot. A drop spawns an invisible armor stand wearing a
 * barrel 50 blocks above the target, and optionally a second stand carrying a parachute item and
 * tagged "airdrop". A repeating task lowers both stands until solid ground is found, then places
 * the barrel and fills it. Block-break and inventory handlers remove tagged stands near any barrel
 * that is broken or left empty. The cached config and airdropsConfig are loaded at enable,
 * replaced on reload, and every loot change is saved to disk at once.
 */
package org.sellelin.aimAirDrops;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.StringUtil;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class AimAirDrops extends JavaPlugin implements Listener, TabCompleter {


    /**
     * Cached result of getConfig(); it must be refreshed after reloadConfig(), because the old
     * object keeps the old values.
     */
    private FileConfiguration config;
    private File airdropsFile;
    /**
     * Holds one list per loot id under "loot.<id>", with one Base64 string per inventory slot and
     * the text "null" for an empty slot.
     */
    private FileConfiguration airdropsConfig;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists, so a server owner's edits are kept.
        saveDefaultConfig();
        config = getConfig();

        airdropsFile = new File(getDataFolder(), "airdrops.yml");
        // The false argument means an existing airdrops.yml is never overwritten; the copy only
        // happens on first run.
        if (!airdropsFile.exists()) {
            saveResource("airdrops.yml", false);
        }
        airdropsConfig = YamlConfiguration.loadConfiguration(airdropsFile);

        // Registers this instance so its @EventHandler methods receive block and inventory events.
        getServer().getPluginManager().registerEvents(this, this);

        // getCommand returns null when plugin.yml does not declare the command; the guard avoids a
        // NullPointerException at startup.
        PluginCommand command = getCommand("airdrop");
        if (command != null) {
            command.setExecutor(this::onCommand);
            command.setTabCompleter(this); // <- TAB COMPLETER
        }

        String[] lines = {
                "§d     _____  ",
                "§d    / ____| ",
                "§d   | (___   ",
                "§d    \\___ \\  ",
                "§d    ____) | ",
                "§d   |_____/  ",
                "",
                "§7 AimAirDrops §a[Activado ✓]",
                "§8    v1.1",
                "§f por §7author.example",
                ""
        };

        Bukkit.getConsoleSender().sendMessage(lines);
    }

    @Override
    public void onDisable() {
        String[] lines = {
                "§d     _____  ",
                "§d    / ____| ",
                "§d   | (___   ",
                "§d    \\___ \\  ",
                "§d    ____) | ",
                "§d   |_____/  ",
                "",
                "§7 AimAirDrops §c[Desactivado ✗]",
                "§8    v1.1",
                "§f por §7author.example",
                ""
        };

        Bukkit.getConsoleSender().sendMessage(lines);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage("Este comando solo lo puede ejecutar un jugador.");
            return true;
        }

        // Requires at least two arguments, so any words after the id are ignored.
        if (args.length >= 2 && args[0].equalsIgnoreCase("setloot")) {
            if (!p.hasPermission("aimairdrops.setloot")) {
                p.sendMessage("§cNo tienes permiso para usar este comando.");
                return true;
            }
            String id = args[1];
            // Ray-traces at most 5 blocks; the result is null when nothing is hit, and the else
            // branch handles that case.
            Block block = p.getTargetBlockExact(5);
            if (block != null && block.getState() instanceof Container container) {
                // getContents includes empty slots, so a 27-slot chest always yields 27 entries
                // and slot positions survive the round trip.
                List<String> serialized = serializeInventory(container.getInventory().getContents());

                // Saving under an existing id replaces the earlier loot.
                airdropsConfig.set("loot." + id, serialized);
                saveAirdropsConfig();

                p.sendMessage("§aLoot '" + id + "' guardado correctamente.");
            } else {
                p.sendMessage("§cDebes mirar un cofre válido.");
            }
            return true;
        }

        if (args.length >= 2 && args[0].equalsIgnoreCase("drop")) {
            if (!p.hasPermission("aimairdrops.drop")) {
                p.sendMessage("§cNo tienes permiso para usar este comando.");
                return true;
            }
            String id = args[1];
            // Default start point is 50 blocks straight above the sender.
            Location loc = p.getLocation().add(0, 50, 0);

            // Coordinates are read only when exactly five arguments are given; with three or four
            // arguments the default point is used. For "drop a 100 64 -20" the fall starts at 100,
            // 114, -20 in the sender's world.
            if (args.length == 5) {
                try {
                    double x = Double.parseDouble(args[2]);
                    double y = Double.parseDouble(args[3]);
                    double z = Double.parseDouble(args[4]);
                    loc = new Location(p.getWorld(), x, y + 50, z);
                } catch (NumberFormatException e) {
                    p.sendMessage("§cCoordenadas inválidas.");
                    return true;
                }
            }

            // The id is not checked here; an unknown id reads as an empty list, so the barrel
            // lands empty.
            dropAirdrop(loc, id);
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("deleteloot")) {
            if (!p.hasPermission("aimairdrops.deleteloot")) {
                p.sendMessage("§cNo tienes permiso para usar este comando.");
                return true;
            }
            String id = args[1];
            if (airdropsConfig.contains("loot." + id)) {
                // Setting a path to null deletes the key from the YAML.
                airdropsConfig.set("loot." + id, null);
                saveAirdropsConfig();
                p.sendMessage("§cLoot '" + id + "' eliminado.");
            } else {
                p.sendMessage("§cLoot '" + id + "' no existe.");
            }
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!p.hasPermission("aimairdrops.reload")) {
                p.sendMessage("§cNo tienes permiso para usar este comando.");
                return true;
            }
            // Both files are re-read from disk; loot changes are saved as soon as they are made,
            // so the reload discards nothing.
            reloadConfig();
            config = getConfig();
            airdropsConfig = YamlConfiguration.loadConfiguration(airdropsFile);
            p.sendMessage("§aConfiguración recargada.");
            return true;
        }

        // Fallback for unknown subcommands or wrong argument counts.
        p.sendMessage("§e/airdrop setloot <id>\n§e/airdrop drop <id> [x y z]\n§e/airdrop deleteloot <id>\n§e/airdrop reload");
        return true;
    }

    @EventHandler
    public void onBarrelBreak(BlockBreakEvent event) {
        if (event.getBlock().getType() != Material.BARREL) return;

        Location loc = event.getBlock().getLocation();
        World world = loc.getWorld();
        if (world == null) return;
        Bukkit.getScheduler().runTaskLater(this, () -> {
            for (Entity entity : world.getNearbyEntities(loc, 1, 2, 1)) {
                if (entity instanceof ArmorStand && entity.getScoreboardTags().contains("airdrop")) entity.remove();
            }
        }, 1L);
    }

    /**
     * Write failures are logged rather than thrown, so the command still reports success to the
     * player.
     */
    private void saveAirdropsConfig() {
        try {
            airdropsConfig.save(airdropsFile); // Guarda el archivo .yml
        } catch (IOException e) {
            getLogger().severe("No se pudo guardar airdrops.yml: " + e.getMessage());
        }
    }

    /**
     * The chunk ticket keeps the drop area loaded for the whole fall; the landing branch removes
     * it.
     */
    private void dropAirdrop(Location loc, String lootId) {
        World world = loc.getWorld();
        if (world == null) return;

        Chunk chunk = loc.getChunk();
        if (!chunk.isLoaded()) chunk.load();
        chunk.addPluginChunkTicket(this);

        // The placeholders take the block coordinates of the start point, which is 50 above the
        // target. Codes written with '&' are turned into colours, while '§' codes pass through
        // unchanged.
        String msg = config.getString("messages.drop-announcement", "§6Un airdrop está cayendo en §eX:{x} Y:{y} Z:{z}§6!");
        msg = msg.replace("{x}", String.valueOf(loc.getBlockX()))
                .replace("{y}", String.valueOf(loc.getBlockY()))
                .replace("{z}", String.valueOf(loc.getBlockZ()));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', msg));

        // Adding 0.5 on x and z centres the stand on its block column.
        Location startLoc = loc.clone().add(0.5, 0, 0.5);

        // Marker stands with gravity off move only through the teleports in the task below. This
        // stand has no "airdrop" tag, so the cleanup handlers ignore it; the landing step removes
        // it.
        ArmorStand standBarrel = world.spawn(startLoc, ArmorStand.class);
        standBarrel.setVisible(false);
        standBarrel.setGravity(false);
        standBarrel.setMarker(true);
        standBarrel.setInvulnerable(true);
        standBarrel.getEquipment().setHelmet(new ItemStack(Material.BARREL));

        ArmorStand standParachute = null;

        if (config.getBoolean("settings.parachute-enabled", true)) {
            String matName = config.getString("settings.parachute-material", "SCUTE");
            // matchMaterial returns null for an unknown name, and in that case no parachute stand
            // is spawned.
            Material parachuteMaterial = Material.matchMaterial(matName.toUpperCase());
            if (parachuteMaterial != null && parachuteMaterial != Material.AIR) {
                ItemStack parachuteItem = new ItemStack(parachuteMaterial);
                ItemMeta meta = parachuteItem.getItemMeta();
                if (meta != null) {
                    meta.setCustomModelData(1);
                    parachuteItem.setItemMeta(meta);
                }

                standParachute = world.spawn(startLoc, ArmorStand.class);
                standParachute.setVisible(false);
                standParachute.setGravity(false);
                standParachute.setMarker(true);
                standParachute.setInvulnerable(true);
                standParachute.getEquipment().setHelmet(parachuteItem);
                standParachute.addScoreboardTag("airdrop");
            }
        }

        // Fall speed is per step and has a floor of 0.05. The task runs every 2 ticks, so the
        // default 0.1 gives 50 / 0.1 = 500 steps = 1000 ticks, about 50 seconds for a full drop at
        // 20 ticks per second.
        double fallSpeed = Math.max(0.05, config.getDouble("settings.fall-speed", 0.1));

        // Copied to a final local so the anonymous runnable can capture it.
        ArmorStand finalStandParachute = standParachute;
        new BukkitRunnable() {
            @Override
            public void run() {
                Location currentLoc = standBarrel.getLocation();
                // Landing happens when the block under the stand is solid, or when the stand has
                // reached y 1 or lower.
                boolean onGround = currentLoc.clone().subtract(0, 1, 0).getBlock().getType().isSolid() || currentLoc.getY() <= 1;

                if (onGround) {
                    Block groundBlock = currentLoc.clone().subtract(0, 1, 0).getBlock();
                    Location landing = groundBlock.getLocation();

                    Material type = groundBlock.getType();
                    Set<Material> reemplazables = Set.of(
                            Material.GRASS, Material.TALL_GRASS, Material.FERN, Material.LARGE_FERN,
                            Material.POPPY, Material.DANDELION, Material.CORNFLOWER, Material.AZURE_BLUET,
                            Material.WHEAT, Material.CARROTS, Material.POTATOES, Material.BEETROOTS,
                            Material.RED_TULIP, Material.ORANGE_TULIP, Material.WHITE_TULIP,
                            Material.PINK_TULIP, Material.BLUE_ORCHID, Material.ALLIUM,
                            Material.OXEYE_DAISY, Material.LILY_OF_THE_VALLEY, Material.MELON_STEM,
                            Material.PUMPKIN_STEM, Material.NETHER_WART
                    );

                    // Listed plants, crops, and any other non-solid block are overwritten by the
                    // barrel in place. Solid ground gets the barrel on the block above it, and
                    // groundBlock then points to that barrel.
                    if (reemplazables.contains(type)) {
                        groundBlock.setType(Material.BARREL);
                    } else if (type.isSolid()) {
                        Block blockAbove = groundBlock.getRelative(BlockFace.UP);
                        blockAbove.setType(Material.BARREL);
                        groundBlock = blockAbove;
                    } else {
                        groundBlock.setType(Material.BARREL);
                    }

                    if (groundBlock.getState() instanceof Container container) {
                        ItemStack[] contents = deserializeInventory(airdropsConfig.getStringList("loot." + lootId));

                        // Asegurar que el tamaño coincida con el inventario del contenedor
                        ItemStack[] fixedContents = Arrays.copyOf(contents, container.getInventory().getSize());

                        container.getInventory().setContents(fixedContents);
                    }

                    world.playSound(landing, Sound.ENTITY_ENDER_DRAGON_FLAP, 1f, 1f);
                    standBarrel.remove();

                    // The parachute stays resting on the barrel until one of the handlers removes
                    // it.
                    if (finalStandParachute != null && !finalStandParachute.isDead()) {
                        finalStandParachute.teleport(groundBlock.getLocation().add(0.5, 0, 0.5));
                    }

                    // The unload check runs 200 ticks (10 seconds) later and unloads only a chunk
                    // with no entities, so a chunk still holding the parachute stand stays loaded.
                    chunk.removePluginChunkTicket(AimAirDrops.this);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            if (chunk.isLoaded() && chunk.getEntities().length == 0) {
                                chunk.unload();
                            }
                        }
                    }.runTaskLater(AimAirDrops.this, 200L);

                    // Stops this repeating fall task; without it, the landing code would run again
                    // every 2 ticks.
                    this.cancel();
                } else {
                    // Leaves a particle trail just above the falling barrel on each step.
                    world.spawnParticle(Particle.END_ROD, currentLoc.clone().add(0, 0.5, 0), 5, 0.2, 0.2, 0.2, 0);
                    standBarrel.teleport(currentLoc.subtract(0, fallSpeed, 0));

                    if (finalStandParachute != null && !finalStandParachute.isDead()) {
                        // Both stands move by the same step, so the parachute stays level with the
                        // barrel.
                        finalStandParachute.teleport(finalStandParachute.getLocation().subtract(0, fallSpeed, 0));
                    }
                }
            }
        }.runTaskTimer(this, 0L, 2L);
    }

    @EventHandler
    public void onBarrelOpen(InventoryOpenEvent event) {
        if (!(event.getInventory().getHolder() instanceof Barrel barrel)) return;

        Bukkit.getScheduler().runTaskLater(this, () -> {
            if (isInventoryEmpty(barrel.getInventory())) {
                Location barrelLocation = barrel.getLocation();
                for (Entity entity : barrelLocation.getWorld().getNearbyEntities(barrelLocation, 1, 2, 1)) {
                    if (entity instanceof ArmorStand && entity.getScoreboardTags().contains("airdrop")) entity.remove();
                }
            }
        }, 1L);
    }

    @EventHandler
    public void onBarrelClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof Barrel barrel)) return;

        Bukkit.getScheduler().runTaskLater(this, () -> {
            if (isInventoryEmpty(barrel.getInventory())) {
                Location loc = barrel.getLocation();
                World world = loc.getWorld();
                for (Entity entity : world.getNearbyEntities(loc, 1, 2, 1)) {
                    if (entity instanceof ArmorStand && entity.getScoreboardTags().contains("airdrop")) entity.remove();
                }
            }
        }, 1L);
    }


    /**
     * A null slot and an AIR slot both count as empty.
     */
    private boolean isInventoryEmpty(Inventory inventory) {
        for (ItemStack item : inventory.getContents()) {
            if (item != null && item.getType() != Material.AIR) return false;
        }
        return true;
    }

    /**
     * Produces one string per slot, in slot order. Empty slots and items that fail to serialize
     * are both stored as "null", so indexes stay aligned but a failed item is lost.
     */
    private List<String> serializeInventory(ItemStack[] contents) {
        List<String> list = new ArrayList<>();
        for (ItemStack item : contents) {
            if (item == null || item.getType() == Material.AIR) {
                list.add("null"); // Indica slot vacío
                continue;
            }
            try (ByteArrayOutputStream out = new ByteArrayOutputStream();
                 BukkitObjectOutputStream dataOut = new BukkitObjectOutputStream(out)) {
                dataOut.writeObject(item);
                list.add(Base64.getEncoder().encodeToString(out.toByteArray()));
            } catch (IOException e) {
                getLogger().warning("Error serializando un item: " + e.getMessage());
                list.add("null");
            }
        }
        return list;
    }

    /**
     * The array length equals the list length. A "null" entry, or one that fails to decode, stays
     * null, which Bukkit treats as an empty slot.
     */
    private ItemStack[] deserializeInventory(List<String> data) {
        ItemStack[] items = new ItemStack[data.size()];
        for (int i = 0; i < data.size(); i++) {
            String base64 = data.get(i);
            if (base64 == null || base64.equals("null")) {
                continue; // Slot vacío
            }
            try (ByteArrayInputStream in = new ByteArrayInputStream(Base64.getDecoder().decode(base64));
                 BukkitObjectInputStream dataIn = new BukkitObjectInputStream(in)) {
                items[i] = (ItemStack) dataIn.readObject();
            } catch (IOException | ClassNotFoundException e) {
                getLogger().warning("Error deserializando un item: " + e.getMessage());
            }
        }
        return items;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            List<String> subcommands = List.of("setloot", "drop", "deleteloot", "reload");
            StringUtil.copyPartialMatches(args[0], subcommands, completions);
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("drop") || args[0].equalsIgnoreCase("deleteloot"))) {
            // getConfigurationSection returns null when no loot has been saved yet, so an empty
            // set is used instead; getKeys(false) lists only the direct ids.
            Set<String> lootIds = airdropsConfig.getConfigurationSection("loot") != null
                    ? airdropsConfig.getConfigurationSection("loot").getKeys(false)
                    : Collections.emptySet();
            StringUtil.copyPartialMatches(args[1], lootIds, completions);
        }

        return completions;
    }
}
