// Stand-in for the Minecraft server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftWorld implements World {
   private final String name;
   private final Map<String, Block> blocks = new HashMap<>();

   public CraftWorld(String name) {
      this.name = name;
   }

   public Block getBlockAt(int x, int y, int z) {
      return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new CraftBlock(new Location(this, x, y, z)));
   }

   public <T extends Entity> T spawn(Location location, Class<T> type) {
      // Only fireworks spawn here; other types throw.
      if (type != Firework.class) {
         throw new IllegalArgumentException("cannot spawn " + type.getSimpleName());
      }
      return type.cast(new Firework() {
         public World getWorld() {
            return location.getWorld();
         }

         public Location getLocation() {
            return location;
         }

         public FireworkMeta getFireworkMeta() {
            // A new empty meta on each call, so meta set earlier is not handed back as Bukkit
            // does.
            return new Meta();
         }

         public void setFireworkMeta(FireworkMeta meta) {
            System.out.println("firework at " + location.getBlockX() + " " + location.getBlockY() + " "
                  + location.getBlockZ() + ": " + meta);
         }
      });
   }

   public String toString() {
      return "CraftWorld{name=" + name + "}";
   }

   static class Meta implements FireworkMeta {
      private int power;
      private final List<FireworkEffect> effects = new ArrayList<>();

      public void setPower(int power) {
         this.power = power;
      }

      public void addEffect(FireworkEffect effect) {
         effects.add(effect);
      }

      public String toString() {
         return "power " + power + ", " + effects;
      }
   }
}
