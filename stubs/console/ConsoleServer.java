/*
 * Stand-in for a Bukkit 1.8 server, for trying the plug-in at a console; not shipped in the jar.
 * It loads the plug-in that plugin.yml on the classpath names, with a plugin named Vault and a
 * Vault chat provider beside it, enables it, then runs one line at a time:
 *   join <player> <group> [permission ...]   the player comes online with that group and permissions
 *   prefix <group> <prefix>                  sets the group's prefix for the Vault chat provider
 *   <player> /<command> [args ...]           the player runs a command
 *   <player> <text>                          the player chats
 *   quit <player>                            the player leaves
 *   stop                                     the server stops
 * Each message a player receives prints as "[<player>] <message>".
 */
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.milkbowl.vault.chat.Chat;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, ServicesManager, World {
    private final PrintStream out;
    private final Map<String, Online> players = new LinkedHashMap<>();
    private final Map<String, String> prefixes = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Consumer<PlayerEvent>> handlers = new ArrayList<>();
    private final JavaPlugin plugin;

    /** Loads and enables the plug-in, with its data folder in pluginsFolder. */
    public ConsoleServer(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        plugins.put("Vault", new Plugin() {
        });
        services.put(Chat.class, new Chat() {
            @Override
            public String getPrimaryGroup(Player player) {
                return ((Online) player).group;
            }

            @Override
            public String getGroupPrefix(World world, String group) {
                return prefixes.getOrDefault(group, "");
            }
        });
        Map<?, ?> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) description.get("commands")).forEach((name, properties) -> {
            PluginCommand command = new PluginCommand();
            commands.put(name.toString().toLowerCase(), command);
            Object aliases = properties instanceof Map ? ((Map<?, ?>) properties).get("aliases") : null;
            if (aliases instanceof List) {
                ((List<?>) aliases).forEach(alias -> commands.putIfAbsent(alias.toString().toLowerCase(), command));
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugins.put((String) description.get("name"), plugin);
        plugin.onEnable();
    }

    /** Runs one console line; false once it is stop. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        Online player = players.get(words[0]);
        if (words[0].isEmpty()) {
            return true;
        } else if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("join")) {
            player = new Online(words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
            players.put(player.name, player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + player.name + " joined the game");
            callEvent(event);
            broadcastMessage(event.getJoinMessage());
        } else if (words[0].equals("prefix")) {
            prefixes.put(words[1], line.trim().split("\\s+", 3)[2]);
        } else if (words[0].equals("quit")) {
            PlayerQuitEvent event = new PlayerQuitEvent(players.get(words[1]), "\u00a7e" + words[1] + " left the game");
            callEvent(event);
            players.remove(words[1]);
            broadcastMessage(event.getQuitMessage());
        } else if (player == null) {
            out.println("No player " + words[0] + " is online.");
        } else if (words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            PluginCommand command = commands.get(label.toLowerCase());
            if (command == null) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                // The return value is ignored and no plugin.yml permission is checked, unlike
                // Bukkit, which tests the command's permission first and sends its usage text when
                // the executor returns false.
                command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
            }
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.trim().split("\\s+", 2)[1]);
            callEvent(event);
            if (!event.isCancelled()) {
                // Every online player gets a fixed "<name> message" line, unlike Bukkit, which
                // uses the event's format and its set of recipients.
                broadcastMessage("<" + player.name + "> " + event.getMessage());
            }
        }
        return true;
    }

    private void callEvent(PlayerEvent event) {
        handlers.forEach(handler -> handler.accept(event));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                // Handlers run in the order they were registered, and the plugin argument,
                // priority and ignoreCancelled are ignored, unlike Bukkit, which orders handlers
                // by priority.
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public int broadcastMessage(String message) {
        // Reaches every online player and nothing else, unlike Bukkit, which sends only to holders
        // of bukkit.broadcast.user and also to the console.
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        return players.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Prints one line per call instead of playing a sound to nearby players, so the tests can
        // see each call.
        out.println("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    private class Online implements Player {
        private final String name;
        private final String group;
        private final Set<String> permissions = new HashSet<>();

        Online(String name, String group, String[] permissions) {
            this.name = name;
            this.group = group;
            Arrays.stream(permissions).forEach(permission -> this.permissions.add(permission.toLowerCase()));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission.toLowerCase());
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public World getWorld() {
            return ConsoleServer.this;
        }

        @Override
        public Location getLocation() {
            return new Location(ConsoleServer.this, 0, 64, 0);
        }
    }

    public static void main(String[] args) throws Exception {
        // log4j-api alone prints errors only; this shows the plug-in's info and warnings too, in order.
        System.setProperty("log4j2.simplelogLevel", "INFO");
        System.setProperty("log4j2.simplelogLogFile", "system.out");
        ConsoleServer server = new ConsoleServer(new File("target/plugins"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.run(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }
}
