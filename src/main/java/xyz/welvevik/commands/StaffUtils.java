/*
 * Handles the /staffutils command for players. With no argument it reports a fixed version text.
 * "help" prints a static list of the plugin's commands and a community invite. "reload" rereads
 * the configuration for holders of staffutils.reload. Other first arguments and non-player senders
 * get no reply, and the method always returns true.
 */
package xyz.welvevik.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;

public class StaffUtils implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The version text is written in the code, not taken from the plugin description.
            if (args.length < 1) {
                player.sendMessage(ChatUtils.color("&aThis server is currently running version BETA of StaffUtils"));
            } else if (args[0].equalsIgnoreCase("help")) {
                // The help lines are plain strings and need no permission. They have to be edited
                // here whenever a command or its syntax changes.
                player.sendMessage(ChatUtils.color("&7/sc help - brings up staffchat help!"));
                player.sendMessage(ChatUtils.color("&7/staffutils - tells you the version you're running!"));
                player.sendMessage(ChatUtils.color("&7/staffutils reload - reloads the config!"));
                player.sendMessage(ChatUtils.color("&7/staffutils help - brings up this help menu!"));
                player.sendMessage(ChatUtils.color("&7/report <player> <reason> - Reports an abusive player."));
                player.sendMessage(ChatUtils.color("&7/chat help - Helps with chat"));
                player.sendMessage(ChatUtils.color("&7/scshout - Shouts to online staff and plays a sound to inform them of an important announcement."));
                player.sendMessage(ChatUtils.color("&7If you have any questions/suggestions make sure to join the StaffUtils official discord to stay up to date with the plugin and more plugins to come!"));
                player.sendMessage(ChatUtils.color("&7https://chat.example/invite"));
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (player.hasPermission("staffutils.reload")) {
                    // Reloading takes effect everywhere at once, because every command and
                    // listener fetches messages and flags through Main.getInstance().getConfig()
                    // each time it runs instead of keeping copies.
                    Main.getInstance().reloadConfig();
                    player.sendMessage(ChatUtils.color("&dStaffUtils &7has been &dRELOADED&7!"));
                } else {
                    // The reload refusal reuses the staff chat no-permission message.
                    player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.noPermission")));
                }
            }


        }
        return true;
    }
}
