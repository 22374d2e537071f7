/* Stand-in for the Bukkit 1.8 API: only the members the plug-in calls; not shipped in the jar. */
package org.bukkit;

public interface World {
    void playSound(Location location, Sound sound, float volume, float pitch);
}
