/*
 * Replaces the server's join and quit messages for staff with templates from config, filled with
 * the player's name and the prefix of their primary group. The constructor checks for the Vault
 * plugin and calls RankStuff.setupChat, logging whether prefixes are available. Both handlers
 * build the text first and only then decide whether to apply it.
 */
package xyz.welvevik.listeners;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;
import xyz.welvevik.utils.RankStuff;

public class StaffQuitAndJoinMSGs implements Listener {
    private boolean vaultEnabled = true;
    private final Logger logger = LogManager.getLogger();

    public StaffQuitAndJoinMSGs() {
        // The && short-circuits, so setupChat is attempted only when the Vault plugin is loaded. A
        // false result from it leads to the same warning as a missing plugin.
        if (Bukkit.getPluginManager().getPlugin("Vault") != null && RankStuff.setupChat()) {
            logger.info("Vault has been found implementing prefixes.");
        } else {
            LogManager.getLogger().log(Level.WARN, "WARNING: Vault installion has failed, ranks will not show.");
            vaultEnabled = false;
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // The prefix lookup and template fill run for every joining player, not only staff,
        // because they come before the permission check.
        String group = RankStuff.chat.getPrimaryGroup(event.getPlayer());
        String prefix = RankStuff.chat.getGroupPrefix(event.getPlayer().getWorld(), group);
        String Placeholder = Main.getInstance().getConfig().getString("messages.staffMessages.join").replace("%rank%", prefix).replace("%player%", event.getPlayer().getName());
        // Both StaffUtils.join and the showJoinandLeave flag are required; otherwise the server's
        // default join message is left unchanged.
        if (event.getPlayer().hasPermission("StaffUtils.join") && Main.getInstance().getConfig().getBoolean("messages.staffMessages.showJoinandLeave")) {
            event.setJoinMessage(ChatUtils.color(Placeholder));
        }

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        String group = RankStuff.chat.getPrimaryGroup(event.getPlayer());
        String prefix = RankStuff.chat.getGroupPrefix(event.getPlayer().getWorld(), group);
        String Placeholder = Main.getInstance().getConfig().getString("messages.staffMessages.quit").replace("%rank%", prefix).replace("%player%", event.getPlayer().getName());
        // The same rule as for joins, using StaffUtils.quit and the same showJoinandLeave flag.
        if (event.getPlayer().hasPermission("StaffUtils.quit") && Main.getInstance().getConfig().getBoolean("messages.staffMessages.showJoinandLeave")) {
            event.setQuitMessage(ChatUtils.color(Placeholder));
        }
    }
}
