// Stand-in de la API de servidor de Bukkit.
package org.bukkit.event;

public interface Listener {}
