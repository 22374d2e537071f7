/*
 * Lets a player send to staff chat from ordinary chat by starting the line with the marker set in
 * messages.staffchat.startsWith. For a sender with StaffUtils.use, the text is formatted into
 * messages.staffchat.format and sent to every online player holding Staffchat.see. The event is
 * then cancelled, so the line never reaches public chat.
 */
package xyz.welvevik.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import xyz.welvevik.main.Main;
import xyz.welvevik.utils.ChatUtils;
import xyz.welvevik.utils.RankStuff;

public class QuickStaffchat implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (player.hasPermission("StaffUtils.use") && event.getMessage().startsWith(Main.getInstance().getConfig().getString("messages.staffchat.startsWith"))) {
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("Staffchat.see")) {
                    String group = RankStuff.chat.getPrimaryGroup(player);
                    String prefix = RankStuff.chat.getGroupPrefix(player.getWorld(), group);
                    // The whole marker is dropped: with marker "#", the line "#hi" is relayed as "hi".
                    String Placeholder = Main.getInstance().getConfig().getString("messages.staffchat.format").replace("%player%", player.getName()).replace("%rank%", prefix).replace("%message%", event.getMessage().substring(Main.getInstance().getConfig().getString("messages.staffchat.startsWith").length()));
                    staff.sendMessage(ChatUtils.color(Placeholder));
                }
            }
            event.setCancelled(true);
        }

    }
}
