// Stand-in de la API de servidor de Bukkit.
package org.bukkit.command;

public class PluginCommand extends Command {
    public CommandExecutor executor;
    public TabCompleter completer;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    /**
     * Nested here, while Bukkit's CommandExecutor is a top-level interface.
     */
    public interface CommandExecutor {
        boolean onCommand(CommandSender sender, Command command, String label, String[] args);
    }
}
