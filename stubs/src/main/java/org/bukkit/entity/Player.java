// Stand-in for the Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
   Player getPlayer();

   String getDisplayName();

   void playSound(Location location, Sound sound, float volume, float pitch);

   void setFoodLevel(int value);
}
