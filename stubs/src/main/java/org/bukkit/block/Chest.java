// Stand-in for the Minecraft server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
   Inventory getInventory();
}
