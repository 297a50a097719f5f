// Stand-in for the SkinsRestorer host plugin and its API: a skin set for a player is shown as
// "[skin] <player> <skin>".
package net.skinsrestorer.api;

import org.bukkit.plugin.Plugin;

public class SkinsRestorerAPI implements Plugin {
    private static SkinsRestorerAPI api;

    public SkinsRestorerAPI() {
        api = this;
    }

    public static SkinsRestorerAPI getApi() {
        return api;
    }

    public void setSkin(final String playerName, final String skinName) {
        System.out.println("[skin] " + playerName + " " + skinName);
    }
}
