/*
 * Handles /report for players; no permission is needed. With fewer than two arguments the reporter
 * gets a usage text. Otherwise every online player holding StaffUtils.see receives the
 * messages.report.format template, filled with the reporter, the reported name as typed and the
 * reason, and the reporter then receives messages.report.sent. Non-player senders get no reply.
 */
package xyz.welvevik.commands;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;

public class Report implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (args.length < 2) {
                player.sendMessage(ChatUtils.color("&cInvalid Usage: try /report <player> <reason>"));
                return true;
            }
            // The arguments after the reported name, each with a trailing space, as /sc and
            // /scshout join theirs.
            String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length)) + " ";
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("StaffUtils.see")) {
                    String Placeholder = Main.getInstance().getConfig().getString("messages.report.format").replace("%player%", player.getName()).replace("%reported%", args[0]).replace("%reason%", reason);
                    staff.sendMessage(ChatUtils.color(Placeholder));
                }
            }
            player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.report.sent")));
        }
        return true;
    }
}
