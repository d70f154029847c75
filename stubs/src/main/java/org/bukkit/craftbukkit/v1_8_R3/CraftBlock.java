// Stand-in for the Minecraft server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftBlock implements Block {
   private final Location location;
   private Material type = Material.AIR;
   private Inventory inventory;

   public CraftBlock(Location location) {
      this.location = location;
   }

   public Material getType() {
      return type;
   }

   // A chest block holds an inventory of 27 slots, emptied when the block changes.
   public void setType(Material type) {
      this.type = type;
      inventory = type == Material.CHEST ? new SlotInventory(27) : null;
   }

   public Location getLocation() {
      return location;
   }

   public BlockState getState() {
      if (type != Material.CHEST) {
         return () -> this;
      }
      return new Chest() {
         public Block getBlock() {
            return CraftBlock.this;
         }

         public Inventory getInventory() {
            return inventory;
         }
      };
   }

   static class SlotInventory implements Inventory {
      private final ItemStack[] slots;

      SlotInventory(int size) {
         slots = new ItemStack[size];
      }

      // Each item goes into the first free slot; what finds none is handed back by its index.
      public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
         HashMap<Integer, ItemStack> left = new HashMap<>();
         for (int i = 0; i < items.length; i++) {
            int slot = 0;
            // Matching stacks are never topped up first, as Bukkit does, and amounts are not
            // capped at a stack size.
            while (slot < slots.length && slots[slot] != null) {
               slot++;
            }
            if (slot < slots.length) {
               slots[slot] = items[i];
            } else {
               left.put(i, items[i]);
            }
         }
         return left;
      }

      public ItemStack[] getContents() {
         return slots.clone();
      }
   }
}
