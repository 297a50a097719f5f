package me.sylavo.wolfpolice;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

import me.sylavo.wolfpolice.commands.WolfCommands;
import me.sylavo.wolfpolice.listeners.JailStatusChange;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. Its static fields are the shared state every command reads.
 */
public class WolfPolice extends JavaPlugin {

    // The file in the data folder holding the items handed out on /duty
    public static final String DUTY_ITEMS_FILE = "duty-items.yml";

    public static WolfPolice plugin;
    public static FileConfiguration config;
    public static FileConfiguration dutyItemsConfig;
    public static Permission permission;
    public static Collection<UUID> playersOnDuty = new HashSet<>();
    public static boolean restoreSkins;

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();
        // The config must be set before WolfCommands is touched; its static setup reads messages.
        config = getConfig();
        dutyItemsConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), DUTY_ITEMS_FILE));
        permission = Bukkit.getServicesManager().load(Permission.class);
        restoreSkins = Bukkit.getPluginManager().getPlugin("SkinsRestorer") != null;
        // Touching INSTANCE builds and registers every command.
        WolfCommands.INSTANCE.name();
        Bukkit.getPluginManager().registerEvents(new JailStatusChange(), this);
    }
}
