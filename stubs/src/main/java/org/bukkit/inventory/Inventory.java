// Stand-in for the Minecraft server.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
   HashMap<Integer, ItemStack> addItem(ItemStack... items);

   ItemStack[] getContents();
}
