// Stand-in for the Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
   public enum Type {
      BURST
   }

   private final Builder builder;

   private FireworkEffect(Builder builder) {
      this.builder = builder;
   }

   public static Builder builder() {
      return new Builder();
   }

   public String toString() {
      Builder b = builder;
      return b.type + " " + b.colors + " fading to " + b.fades + (b.flicker ? ", flicker" : "") + (b.trail ? ", trail" : "");
   }

   public static class Builder {
      private boolean flicker, trail;
      private final List<Color> colors = new ArrayList<>(), fades = new ArrayList<>();
      /**
       * Type starts null here; Bukkit's builder defaults to BALL.
       */
      private Type type;

      public Builder flicker(boolean flicker) {
         this.flicker = flicker;
         return this;
      }

      public Builder trail(boolean trail) {
         this.trail = trail;
         return this;
      }

      public Builder withColor(Color color) {
         colors.add(color);
         return this;
      }

      public Builder withFade(Color color) {
         fades.add(color);
         return this;
      }

      public Builder with(Type type) {
         this.type = type;
         return this;
      }

      public FireworkEffect build() {
         // No colour is required here, though Bukkit throws without one.
         return new FireworkEffect(this);
      }
   }
}
