// Stand-in de la API de servidor de Bukkit.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(String[] messages) { for (String message : messages) sendMessage(message); }
}
