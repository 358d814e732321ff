// Stand-in de la API de servidor de Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
    public File dataFolder;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public File getDataFolder() { return dataFolder; }

    /**
     * A missing resource ends in a NullPointerException here, where Bukkit throws
     * IllegalArgumentException; an existing file is skipped without Bukkit's warning.
     */
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (file.exists() && !replace) return;
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
    public Bukkit getServer() { return Bukkit.server; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    /**
     * Plain logger named after the class, not Bukkit's logger prefixed with the plugin name.
     */
    public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }
}
