package xyz.welvevik.utils;

import org.bukkit.ChatColor;

public class ChatUtils {


	//I can just call ChatUtils.color($text)
	public static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);				
	}
}
