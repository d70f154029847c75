// Stand-in for the Minecraft server.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
   private final CraftPlayer player;

   public PlayerConnection(CraftPlayer player) {
      this.player = player;
   }

   // The client shows what the packet carries.
   public void sendPacket(Packet packet) {
      player.show(packet.toString());
   }
}
