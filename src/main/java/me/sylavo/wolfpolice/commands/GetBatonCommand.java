/*
 * Gives a police member one baton, whose item type comes from the config, after checking the
 * police rank on top of the command permission.
 */
package me.sylavo.wolfpolice.commands;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

@CommandAlias("getbaton")
@CommandPermission("wpd.police.baton")
public class GetBatonCommand extends BaseCommand {

    /**
     * Registering in the constructor means creating the object is enough to make /getbaton live.
     */
    GetBatonCommand() {
        WolfCommands.commandManager.registerCommand(this);
    }

    /**
     * Gives one baton, the item type named by options.baton-item.
     */
    @Default
    public void doGetBaton(@NotNull final Player player) {
        // The permission node alone is not enough: BatonTest's Dave holds wpd.police.baton but has
        // no rank, so he gets messages.no-perms.
        if (!PoliceRanks.isPolice(player)) {
            ChatFormat.tell(player, WolfPolice.config.getString("messages.no-perms"));
            return;
        }
        // options.baton-item must be an exact Material constant name, or valueOf throws; addItem
        // fills the first free slot, so STONE in slot 0 puts the baton in slot 1.
        player.getInventory().addItem(new ItemStack(Material.valueOf(WolfPolice.config.getString("options.baton-item"))));
        ChatFormat.tell(player, WolfPolice.config.getString("messages.got-baton"));
    }
}
