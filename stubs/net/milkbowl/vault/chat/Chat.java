/* Stand-in for Vault's chat API: only the members the plug-in calls; not shipped in the jar. */
package net.milkbowl.vault.chat;

import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getPrimaryGroup(Player player);

    public abstract String getGroupPrefix(World world, String group);
}
