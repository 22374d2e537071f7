/*
 * Implements a staff shout. A player with StaffUtils.shout joins all arguments into one message.
 * Each online player holding StaffUtils.see hears a note sound at their own location and receives
 * the messages.staffchat.shout template, filled with the sender's name, group prefix and text.
 * Players lacking the permission get the configured no-permission message.
 */
package xyz.welvevik.commands;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;
import xyz.welvevik.utils.RankStuff;

public class StaffShout implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("StaffUtils.shout")) {
                for (Player staff : Bukkit.getOnlinePlayers()) {
                    if (staff.hasPermission("StaffUtils.see")) {
                        // The argument check sits inside the loop, so with no arguments the usage
                        // text is sent once, when the first recipient is reached, and the method
                        // returns. If no online player holds StaffUtils.see, the sender gets no
                        // reply.
                        if (args.length < 1) {
                            player.sendMessage(ChatUtils.color("&cInvalid Usage: try /scshout <message>"));
                            return true;
                        }
                        String message = "";
                        // The message is rebuilt for each recipient, and each argument keeps a
                        // trailing space, so "/scshout hi" yields "hi ".
                        for (int i = 0; i < args.length; i++) {
                            message += args[i] + " ";
                        }
                        // Plays at volume 1 with pitch 2F, the top of the pitch range, in the
                        // recipient's own world at their position.
                        staff.getLocation().getWorld().playSound(staff.getLocation(), Sound.NOTE_PLING, 1F, 2F);
                        String group = RankStuff.chat.getPrimaryGroup(player);
                        String prefix = RankStuff.chat.getGroupPrefix(player.getWorld(), group);
                        String Placeholder = Main.getInstance().getConfig().getString("messages.staffchat.shout").replace("%player%", player.getName()).replace("%rank%", prefix).replace("%message%", message);
                        staff.sendMessage(ChatUtils.color(Placeholder));
                    }
                }
            } else {
                player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.noPermission")));
            }
        }

        return true;
    }
}
