/*
 * Provides the /sc command and a chat listener that share the static toggled list to route
 * messages to staff. Players with StaffUtils.use can toggle a mode, ask for help, or send a
 * one-off staff message built from the arguments. While a player is in the list, onChat catches
 * each ordinary chat line they type, sends it to staff in the configured format and cancels it.
 * The toggle only has an effect when this class is also registered as a listener.
 */
package xyz.welvevik.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;
import xyz.welvevik.utils.RankStuff;

public class StaffChat implements CommandExecutor, Listener {
    /**
     * UUIDs of players whose plain chat is redirected to staff. A UUID is held at most once,
     * because toggle removes it when present and adds it only when absent.
     */
    public static List<UUID> toggled = Collections.synchronizedList(new ArrayList<UUID>());

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("StaffUtils.use")) {
                // With no arguments the usage hint is fixed in the code, not read from config.
                if (args.length < 1) {
                    player.sendMessage(ChatUtils.color("&7Improper Usage: Try /sc help"));
                } else if (args[0].equalsIgnoreCase("toggle")) {
                    // Toggling needs staffutils.toggle in addition to StaffUtils.use.
                    if (player.hasPermission("staffutils.toggle")) {
                        // Flips membership: a listed player is removed and told they are
                        // untoggled, and the early return stops the add below from re-adding them.
                        if (toggled.contains(player.getUniqueId())) {
                            toggled.remove(player.getUniqueId());
                            player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.untoggledMessage")));
                            return true;
                        }
                        toggled.add(player.getUniqueId());
                        player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.toggledMessage")));
                        return true;
                    } else {
                        player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.noPermission")));
                    }
                } else if (args[0].equalsIgnoreCase("help")) {
                    player.sendMessage(ChatUtils.color("&7/sc toggle - Toggles What chat you're speaking in"));
                    player.sendMessage(ChatUtils.color("&7/sc help - brings up this message"));
                    player.sendMessage(ChatUtils.color("&7/sc <message> - sends a single message in staffchat"));
                } else {
                    String message = "";

                    // Any first argument other than toggle or help starts a message, and every
                    // argument, the first included, is joined with a trailing space, so "/sc hello
                    // all" gives "hello all " with one space at the end.
                    for (int i = 0; i < args.length; i++) {
                        message += args[i] + " ";
                    }
                    // The one-off message goes to holders of StaffUtils.see, which can include the
                    // sender. The sender's prefix is looked up again for each recipient.
                    for (Player staff : Bukkit.getOnlinePlayers()) {
                        if (staff.hasPermission("StaffUtils.see")) {
                            String group = RankStuff.chat.getPrimaryGroup(player);
                            String prefix = RankStuff.chat.getGroupPrefix(player.getWorld(), group);
                            String Placeholder = Main.getInstance().getConfig().getString("messages.staffchat.format").replace("%player%", player.getName()).replace("%rank%", prefix).replace("%message%", message);
                            staff.sendMessage(ChatUtils.color(Placeholder));
                        }
                    }
                }
            } else player.sendMessage(ChatUtils.color(Main.getInstance().getConfig().getString("messages.staffchat.noPermission")));
            // Player senders always get true here, whatever branch ran.
            return true;
        }
        // Non-player senders such as the console get no reply, and true still suppresses the usage
        // text.
        return true;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Only list membership is checked, so permissions are not rechecked at chat time: a player
        // who lost StaffUtils.use after toggling still has chat redirected until they toggle off.
        if (toggled.contains(event.getPlayer().getUniqueId())) {
            for (Player staff : Bukkit.getOnlinePlayers()) {
                // Recipients here are holders of Staffchat.see, a different node from the
                // StaffUtils.see checked on the /sc message path.
                if (staff.hasPermission("Staffchat.see")) {
                    String group = RankStuff.chat.getPrimaryGroup(player);
                    String prefix = RankStuff.chat.getGroupPrefix(player.getWorld(), group);
                    // The whole chat line is used as %message%, with no leading character trimmed,
                    // unlike the marker listener.
                    String Placeholder = Main.getInstance().getConfig().getString("messages.staffchat.format").replace("%player%", player.getName()).replace("%rank%", prefix).replace("%message%", event.getMessage());
                    staff.sendMessage(ChatUtils.color(Placeholder));
                }
            }
            // Cancelling keeps the toggled player's line out of public chat.
            event.setCancelled(true);
        }

    }
}
