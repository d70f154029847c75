// Stand-in for the Minecraft server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
   private static Server server;

   private Bukkit() {
   }

   public static Server getServer() {
      return server;
   }

   /**
    * Replaces any earlier server; Bukkit throws once one is set.
    */
   public static void setServer(Server server) {
      Bukkit.server = server;
   }

   public static int broadcastMessage(String message) {
      return server.broadcastMessage(message);
   }

   public static Collection<? extends Player> getOnlinePlayers() {
      return server.getOnlinePlayers();
   }
}
