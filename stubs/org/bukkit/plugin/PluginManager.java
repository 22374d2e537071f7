/* Stand-in for the Bukkit 1.8 API: only the members the plug-in calls; not shipped in the jar. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** The plugin of that name, or null when none is loaded. */
    Plugin getPlugin(String name);

    /** Has each @EventHandler method of the listener called for events of its parameter's type. */
    void registerEvents(Listener listener, Plugin plugin);
}
