// Stand-in for the Minecraft server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class CraftPlayer implements Player {
   private final String name;
   private final World world;
   private final Collection<String> permissions;
   private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));
   // What the player was shown, in order, without colour codes
   public final List<String> shown = new ArrayList<>();

   public CraftPlayer(String name, World world, Collection<String> permissions) {
      this.name = name;
      this.world = world;
      this.permissions = permissions;
   }

   public void show(String line) {
      line = line.replaceAll("\u00a7.", "");
      shown.add(line);
      System.out.println("[" + name + "] " + line);
   }

   public EntityPlayer getHandle() {
      return handle;
   }

   public Player getPlayer() {
      return this;
   }

   public String getName() {
      return name;
   }

   public String getDisplayName() {
      return name;
   }

   public World getWorld() {
      return world;
   }

   public Location getLocation() {
      // Always 0 64 0 here, wherever the player stands.
      return new Location(world, 0, 64, 0);
   }

   public void sendMessage(String message) {
      show(message);
   }

   public boolean hasPermission(String node) {
      // Only nodes listed at join count; Bukkit also grants op and default nodes.
      return permissions.contains(node);
   }

   public boolean hasPermission(Permission permission) {
      return hasPermission(permission.getName());
   }

   public void playSound(Location location, Sound sound, float volume, float pitch) {
      show("sound: " + sound);
   }

   public void setFoodLevel(int value) {
      // The level is only shown, not kept.
      show("food level: " + value);
   }
}
