// Stand-in for the Minecraft server.
package org.bukkit;

public enum Color {
   BLUE, RED
}
