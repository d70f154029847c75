// Stand-in for the Minecraft server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
   private final Material type;
   private final int amount;
   private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

   public ItemStack(Material type) {
      this(type, 1);
   }

   public ItemStack(Material type, int amount) {
      this.type = type;
      this.amount = amount;
   }

   public void addEnchantment(Enchantment enchantment, int level) {
      // Any level or enchantment is taken; Bukkit throws on unfitting ones.
      enchantments.put(enchantment, level);
   }

   public String toString() {
      return type + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
   }
}
