/* Stand-in for the Bukkit 1.8 API: only the members the plug-in calls; not shipped in the jar. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    /** Sends the message to every online player and answers how many got it. */
    int broadcastMessage(String message);

    PluginManager getPluginManager();

    ServicesManager getServicesManager();
}
