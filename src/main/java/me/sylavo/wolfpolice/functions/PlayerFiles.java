package me.sylavo.wolfpolice.functions;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import me.sylavo.wolfpolice.WolfPolice;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * One YAML file per player, named by UUID, in the data folder. Files are read off the main thread
 * and cached; saves are written on the main thread, in the order they are asked for.
 */
public class PlayerFiles {

    private static final Map<UUID, CompletableFuture<FileConfiguration>> configs = new ConcurrentHashMap<>();

    @NotNull
    private static File getFile(@NotNull final Player player) {
        return new File(WolfPolice.plugin.getDataFolder(), player.getUniqueId() + ".yml");
    }

    /**
     * Reads the player's file; a player without one gets an empty configuration.
     */
    @NotNull
    private static FileConfiguration read(@NotNull final Player player) throws IOException, InvalidConfigurationException {
        final YamlConfiguration config = new YamlConfiguration();
        final File file = getFile(player);
        if (file.isFile()) {
            config.load(file);
        }
        return config;
    }

    /**
     * The cached configuration, read once; the future fails when the file cannot be read.
     */
    @NotNull
    public static CompletableFuture<FileConfiguration> getOrCreateConfig(@NotNull final Player player) {
        return configs.computeIfAbsent(player.getUniqueId(), uuid -> {
            final CompletableFuture<FileConfiguration> future = new CompletableFuture<>();
            Bukkit.getScheduler().runTaskAsynchronously(WolfPolice.plugin, () -> {
                try {
                    future.complete(read(player));
                } catch (IOException | InvalidConfigurationException ex) {
                    future.completeExceptionally(ex);
                }
            });
            return future;
        });
    }

    /**
     * The cached configuration, or null while it is not read yet.
     */
    public static FileConfiguration getConfig(@NotNull final Player player) {
        final CompletableFuture<FileConfiguration> future = configs.get(player.getUniqueId());
        return future == null ? null : future.getNow(null);
    }

    /**
     * Reads the file again into the cache. Completes false when it was read, true when it could
     * not be (the cache then keeps what it had).
     */
    @NotNull
    public static CompletableFuture<Boolean> putConfig(@NotNull final Player player) {
        final CompletableFuture<Boolean> failed = new CompletableFuture<>();
        Bukkit.getScheduler().runTaskAsynchronously(WolfPolice.plugin, () -> {
            try {
                configs.put(player.getUniqueId(), CompletableFuture.completedFuture(read(player)));
                failed.complete(false);
            } catch (IOException | InvalidConfigurationException ex) {
                ex.printStackTrace();
                failed.complete(true);
            }
        });
        return failed;
    }

    /**
     * Writes the cached configuration once it is read, on the main thread, so a save always holds
     * every change made before it. Completes true when the file was written.
     */
    @NotNull
    public static CompletableFuture<Boolean> saveConfig(@NotNull final Player player) {
        return getOrCreateConfig(player).thenApplyAsync(config -> {
            try {
                config.save(getFile(player));
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        }, task -> Bukkit.getScheduler().runTask(WolfPolice.plugin, task));
    }
}
