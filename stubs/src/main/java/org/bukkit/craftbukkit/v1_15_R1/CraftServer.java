// Stand-in for the Minecraft server (CraftBukkit 1.15, whose package names the version): loads the
// plugin that plugin.yml names beside the host plugins Vault, Essentials and SkinsRestorer, then
// takes console lines (see README), each run on the main thread until all its work is done.
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.earth2me.essentials.Essentials;
import net.milkbowl.vault.permission.Permission;
import net.skinsrestorer.api.SkinsRestorerAPI;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class CraftServer implements Server {
    private final World world = new World();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandMap commandMap = new CommandMap();
    private final Essentials essentials = new Essentials(world);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(final String message) {
            print("console", message);
        }

        @Override
        public boolean hasPermission(final String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** Starts a server in the folder: the plugin gets plugins/<name>/ as its data folder. */
    public CraftServer(final File folder) throws Exception {
        Bukkit.setServer(this);
        servicesManager.register(Permission.class, new Permission());
        pluginManager.addPlugin("Essentials", essentials);
        pluginManager.addPlugin("SkinsRestorer", new SkinsRestorerAPI());
        final Map<String, Object> description;
        // Unlike Bukkit, which reads plugin jars from the plugins folder, the description here
        // comes from the plugin.yml on the classpath.
        try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        final String name = String.valueOf(description.get("name"));
        final JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins" + File.separator + name));
        pluginManager.addPlugin(name, plugin);
        // The plugin is enabled without an onLoad call first, unlike Bukkit, which loads each
        // plugin before enabling it.
        plugin.onEnable();
        scheduler.runUntilIdle();
    }

    /** Prints what a player or the console receives, without colour codes. */
    public static void print(final String name, final String message) {
        System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
    }

    public static void main(final String[] args) throws Exception {
        final CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line);
        }
        System.exit(0);
    }

    /** Runs one console line, then every task it starts. */
    public void line(final String line) throws InterruptedException {
        final String[] words = line.trim().split(" +");
        try {
            run(line.replaceFirst("^\\s+", ""), words);
        } catch (RuntimeException ex) {
            System.out.println("[server] Cannot run '" + line + "': " + ex);
        }
        scheduler.runUntilIdle();
    }

    private void run(final String line, final String[] words) {
        final String rest = words.length > 2 ? line.split(" +", 3)[2] : "";
        switch (words[0]) {
            case "":
                break;
            case "join":
                final Player joined = players.computeIfAbsent(words[1].toLowerCase(),
                        key -> new Player(words[1], new Location(world, 0.5, 5, 0.5)));
                joined.setOnline(true);
                break;
            case "quit":
                player(words[1]).setOnline(false);
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "perm":
                player(words[1]).addPermission(words[2]);
                break;
            case "give":
                player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]),
                        words.length > 3 ? Integer.parseInt(words[3]) : 1));
                break;
            case "inv":
                final Player owner = player(words[1]);
                System.out.println("[inv] " + owner.getName() + " " + items(owner.getInventory().getContents())
                        + " | armour " + items(owner.getInventory().getArmorContents()));
                break;
            case "where":
                final Location location = player(words[1]).getLocation();
                System.out.println("[where] " + words[1] + " " + location.getBlockX() + " " + location.getBlockY()
                        + " " + location.getBlockZ());
                break;
            case "as":
                final Player sender = player(words[1]);
                if (rest.startsWith("/")) {
                    dispatch(sender, rest.substring(1));
                } else {
                    chat(sender, rest);
                }
                break;
            case "tab":
                final CommandSender completer = words[1].equals("console") ? console : player(words[1]);
                final String typed = line.substring(line.indexOf('/') + 1);
                System.out.println("[tab] " + String.join(", ", commandMap.tabComplete(completer, typed)));
                break;
            case "put":
                player(words[1]).getOpenInventory().getTopInventory()
                        .setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3])));
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            case "setwarp":
                essentials.getWarps().setWarp(words[1], player(words[2]).getLocation());
                break;
            case "jail":
                essentials.getUser(player(words[1])).setJailed(true);
                break;
            default:
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown console line");
                }
                dispatch(console, line.substring(1));
        }
    }

    private Player player(final String name) {
        final Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " has joined");
        }
        return player;
    }

    private static String items(final ItemStack[] items) {
        final StringJoiner joiner = new StringJoiner(", ", "[", "]");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                joiner.add(slot + ": " + items[slot]);
            }
        }
        return joiner.toString();
    }

    private void dispatch(final CommandSender sender, final String command) {
        if (!commandMap.dispatch(sender, command)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    /** Chat is passed to the listeners off the main thread, then shown to its recipients. */
    private void chat(final Player player, final String message) {
        final AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new HashSet<>(getOnlinePlayers()));
        // The line is shown as "<name> message" with no format applied, whereas CraftBukkit
        // applies the event's format string and also logs the chat line to the console.
        scheduler.runTaskAsynchronously(null, () -> {
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                event.getRecipients().forEach(recipient -> recipient.sendMessage("<" + player.getName() + "> " + event.getMessage()));
            }
        });
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).sorted((a, b) -> a.getName().compareTo(b.getName()))
                .collect(Collectors.toList());
    }

    @Override
    public Player getPlayer(final String name) {
        final Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public CommandMap getCommandMap() {
        return commandMap;
    }
}
