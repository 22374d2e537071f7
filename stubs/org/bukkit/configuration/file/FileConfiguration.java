/* Stand-in for the Bukkit 1.8 API: only the members the plug-in calls; not shipped in the jar. */
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Object root;
    private final FileConfiguration defaults;

    /** root is the YAML read from a file; defaults answers for the paths it lacks, or is null. */
    public FileConfiguration(Object root, FileConfiguration defaults) {
        this.root = root;
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions();
    }

    /** The value at a dotted path such as messages.chat.invalidUsage, else the default's, else null. */
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
