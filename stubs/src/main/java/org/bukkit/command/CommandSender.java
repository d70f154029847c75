// Stand-in for the Minecraft server.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
   void sendMessage(String message);

   String getName();

   boolean hasPermission(String name);

   boolean hasPermission(Permission permission);
}
