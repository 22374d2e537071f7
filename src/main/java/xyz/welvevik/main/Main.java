/*
 * Plugin entry point: on enable it binds five command names to their executors, registers three
 * event listeners, stores itself as the shared static instance, writes the default config if
 * absent, then calls RankStuff.setupChat.
 */
package xyz.welvevik.main;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.welvevik.commands.Chat;
import xyz.welvevik.commands.QuickStaffchat;
import xyz.welvevik.commands.Report;
import xyz.welvevik.commands.StaffChat;
import xyz.welvevik.commands.StaffShout;
import xyz.welvevik.commands.StaffUtils;
import xyz.welvevik.listeners.StaffQuitAndJoinMSGs;
import xyz.welvevik.utils.RankStuff;

public class Main extends JavaPlugin {
	
	private static Main instance;
	
	@Override
	public void onEnable() {
		System.out.println("Plugin created by Sam Example, if you ever see him on your server make sure to say Hello.");
		regCommands();
		regListeners();
		loadConfig();
		RankStuff.setupChat();
 	}
	
	@Override
	public void onDisable() {}
	
	public void regCommands() {
		getCommand("staffchat").setExecutor(new StaffChat());
		getCommand("report").setExecutor(new Report());
		getCommand("scshout").setExecutor(new StaffShout());
		getCommand("staffutils").setExecutor(new StaffUtils());
		getCommand("chat").setExecutor(new Chat());
	}
	
	public void regListeners() {
		final PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new StaffChat(), this);
		pm.registerEvents(new StaffQuitAndJoinMSGs(), this);
		pm.registerEvents(new QuickStaffchat(), this);
	}
	
	public void loadConfig() {
		// The static instance is assigned only here, so getInstance returns null until onEnable
		// has reached loadConfig.
		instance = this;
		getConfig().options().copyDefaults();
		// Writes the bundled config.yml to the plugin folder only when no file exists there yet.
		saveDefaultConfig();
	}
	
	public static Main getInstance() {
		return instance;
	}
}
