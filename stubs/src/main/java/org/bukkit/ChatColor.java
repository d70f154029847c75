// Stand-in for the Minecraft server.
package org.bukkit;

public enum ChatColor {
   /**
    * Only five of Bukkit's colours.
    */
   RED('c'), GOLD('6'), WHITE('f'), BLUE('9'), AQUA('b');

   private final char code;

   ChatColor(char code) {
      this.code = code;
   }

   public String toString() {
      return "\u00a7" + code;
   }
}
