// Stand-in de la API de servidor de Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        if (value == null) map.remove(keys[keys.length - 1]);
        else map.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) { return get(path) != null; }

    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number value ? value.doubleValue() : def; }
    /**
     * Turns every element into text, so null becomes "null"; Bukkit keeps only strings and
     * primitive values.
     */
    public List<String> getStringList(String path) { return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(); }

    public FileConfiguration getConfigurationSection(String path) {
        if (!(get(path) instanceof Map<?, ?> map)) return null;
        FileConfiguration section = new FileConfiguration();
        section.root = (Map<String, Object>) map;
        return section;
    }

    /**
     * Ignores deep and returns the live key set of this level; Bukkit returns a copy, with nested
     * paths when deep is true.
     */
    public Set<String> getKeys(boolean deep) { return root.keySet(); }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}
