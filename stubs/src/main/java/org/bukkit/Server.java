// Stand-in for the Minecraft server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
   World getWorld(String name);

   PluginManager getPluginManager();

   int broadcastMessage(String message);

   Collection<? extends Player> getOnlinePlayers();
}
