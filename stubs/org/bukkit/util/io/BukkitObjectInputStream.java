// Stand-in de la API de servidor de Bukkit.
package org.bukkit.util.io;

import java.io.InputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class BukkitObjectInputStream extends ObjectInputStream {
    public BukkitObjectInputStream(InputStream stream) throws IOException { super(stream); }
}
