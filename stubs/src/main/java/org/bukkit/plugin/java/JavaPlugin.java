// Stand-in for the Minecraft server.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
   public Server getServer() {
      return Bukkit.getServer();
   }

   public Logger getLogger() {
      // Named by class; Bukkit's logger prefixes the plugin's name.
      return Logger.getLogger(getClass().getSimpleName());
   }

   public void onEnable() {
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return false;
   }
}
