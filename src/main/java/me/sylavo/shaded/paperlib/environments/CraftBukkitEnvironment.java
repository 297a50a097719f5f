/*
 * Environment variant whose name reports the server as CraftBukkit.
 */
package me.sylavo.shaded.paperlib.environments;

public class CraftBukkitEnvironment extends Environment {
  @Override
  public String getName() {
    return "CraftBukkit";
  }
}
