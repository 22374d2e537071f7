/*
 * Handles the /chat command for players holding StaffUtils.chat. With no argument it sends the
 * configured usage message, and "help" lists the one subcommand. "clear" broadcasts 150 blank
 * lines to everyone, then announces who cleared chat by filling %player% and %rank% in the
 * messages.chat.clearedChat template. Non-player senders, and players without the base permission,
 * get no reply.
 */
package xyz.welvevik.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;
import xyz.welvevik.utils.RankStuff;

public class Chat implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("StaffUtils.chat")) {
                if (args.length < 1) {
                    player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.chat.invalidUsage")));
                } else if (args[0].equalsIgnoreCase("help")) {
                    player.sendMessage(ChatUtils.color("&7/chat clear - clears chat!"));
                } else if (args[0].equalsIgnoreCase("clear")) {
                    // Clearing also needs StaffUtils.chat.clear; without it the player gets the
                    // staff chat no-permission text from config.
                    if (player.hasPermission("StaffUtils.chat.clear")) {
                        // Push old messages out of view with empty lines
                        for (int x = 0; x < 150; x++) {
                            Bukkit.broadcastMessage("");
                        }
                        // The rank shown is the prefix of the sender's primary group in the world
                        // the sender is in.
                        String group = RankStuff.chat.getPrimaryGroup(player);
                        String prefix = RankStuff.chat.getGroupPrefix(player.getWorld(), group);
                        String Placeholder = Main.getInstance().getConfig().getString("messages.chat.clearedChat").replace("%player%", player.getName()).replace("%rank%", prefix);
                        Bukkit.broadcastMessage(ChatUtils.color(Placeholder));
                    } else {
                        player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.noPermission")));
                    }
                }
            }


        }
        // Every path returns true, so the server never prints the command's usage text, even for
        // an unknown subcommand that sends nothing.
        return true;
    }
}
