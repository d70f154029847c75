// Stand-in for the Minecraft server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
   Block getBlockAt(int x, int y, int z);

   <T extends Entity> T spawn(Location location, Class<T> type);
}
