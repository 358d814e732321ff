// Stand-in de la API de servidor de Bukkit.
package org.bukkit.command;

public class Command {}
