package xyz.welvevik.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

import net.milkbowl.vault.chat.Chat;

public class RankStuff {

	public static Chat chat;

	//Takes Vault's chat provider from the services manager, true when there is one
	public static boolean setupChat() {
		RegisteredServiceProvider<Chat> rsp = Bukkit.getServicesManager().getRegistration(Chat.class);
		chat = rsp == null ? null : rsp.getProvider();
		return chat != null;
	}
}
