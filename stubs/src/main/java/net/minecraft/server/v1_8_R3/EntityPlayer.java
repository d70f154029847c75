// Stand-in for the Minecraft server.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
   public PlayerConnection playerConnection;

   public EntityPlayer(PlayerConnection playerConnection) {
      this.playerConnection = playerConnection;
   }
}
