// Stand-in for the Minecraft server.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
   String getText();

   class ChatSerializer {
      public static IChatBaseComponent a(String json) {
         // Keeps only "text"; Minecraft's serializer also reads styles.
         return new ChatComponentText(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
      }
   }
}
