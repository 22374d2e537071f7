/* Stand-in for the Bukkit 1.8 API: only the members the plug-in calls; not shipped in the jar. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    /** Whether defaults are copied into the configuration: never here, as by Bukkit's default. */
    public boolean copyDefaults() {
        return false;
    }
}
