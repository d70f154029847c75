// Stand-in for the Minecraft server.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta {
   void setPower(int power);

   void addEffect(FireworkEffect effect);
}
