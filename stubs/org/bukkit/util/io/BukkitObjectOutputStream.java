// Stand-in de la API de servidor de Bukkit.
package org.bukkit.util.io;

import java.io.OutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class BukkitObjectOutputStream extends ObjectOutputStream {
    public BukkitObjectOutputStream(OutputStream stream) throws IOException { super(stream); }
}
