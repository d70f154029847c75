// Stand-in for the Minecraft server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
   public enum EnumTitleAction {
      TITLE, SUBTITLE
   }

   private final EnumTitleAction action;
   private final IChatBaseComponent text;

   // fadeIn, stay and fadeOut, in ticks, only time the title on a client
   public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
      this.action = action;
      this.text = text;
   }

   public String toString() {
      return action.name().toLowerCase() + ": " + text.getText();
   }
}
