// Stand-in for the Minecraft server.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
   void addPermission(Permission permission);

   void registerEvents(Listener listener, Plugin plugin);
}
