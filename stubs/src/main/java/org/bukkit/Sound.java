// Stand-in for the Minecraft server.
package org.bukkit;

public enum Sound {
   AMBIENCE_THUNDER
}
