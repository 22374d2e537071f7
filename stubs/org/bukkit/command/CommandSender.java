/* Stand-in for the Bukkit 1.8 API: only the members the plug-in calls; not shipped in the jar. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    /** Permission names compare without regard to case. */
    boolean hasPermission(String name);
}
