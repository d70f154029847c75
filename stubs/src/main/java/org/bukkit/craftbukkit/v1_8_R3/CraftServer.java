// Stand-in for the Minecraft server: one world, its players and plugins, and the console.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager {
   private final World world = new CraftWorld("world");
   private final List<CraftPlayer> players = new ArrayList<>();
   private final Map<String, Command> commands = new HashMap<>();
   private final Map<String, Plugin> owners = new HashMap<>();
   private final List<Object[]> handlers = new ArrayList<>();
   // The console holds every node and prints what it is sent.
   private final CommandSender console = new CommandSender() {
      public void sendMessage(String message) {
         System.out.println("[console] " + message.replaceAll("\u00a7.", ""));
      }

      public String getName() {
         return "CONSOLE";
      }

      public boolean hasPermission(String node) {
         return true;
      }

      public boolean hasPermission(Permission permission) {
         return true;
      }
   };

   public CraftServer() {
      Bukkit.setServer(this);
   }

   // Starts a server on the plugins folder (or the one given) and reads console lines.
   public static void main(String[] args) throws Exception {
      CraftServer server = new CraftServer();
      File[] jars = new File(args.length > 0 ? args[0] : "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
      for (File jar : jars == null ? new File[0] : jars) {
         server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, CraftServer.class.getClassLoader()));
      }
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null;) {
         try {
            server.run(line);
         } catch (Exception e) {
            System.out.println("error: " + e);
         }
      }
   }

   // Reads plugin.yml from the loader, constructs the main class, registers its commands and enables it.
   @SuppressWarnings("unchecked")
   public void load(ClassLoader loader) throws Exception {
      Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
      Plugin plugin = (Plugin)loader.loadClass((String)yml.get("main")).getDeclaredConstructor().newInstance();
      Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>)yml.get("commands");
      for (Map.Entry<String, Map<String, String>> entry : declared.entrySet()) {
         commands.put(entry.getKey(), new Command(entry.getKey(), entry.getValue().get("usage")));
         owners.put(entry.getKey(), plugin);
      }
      plugin.onEnable();
   }

   // One console line: "join NAME [PERMISSION...]", "NAME /COMMAND [ARG...]" ("console" for NAME types it
   // at the console) or "NAME click X Y Z".
   public void run(String line) throws Exception {
      String[] words = line.trim().split("\\s+");
      if (words[0].equals("join")) {
         players.add(new CraftPlayer(words[1], world, Arrays.asList(words).subList(2, words.length)));
         return;
      }
      CommandSender sender = words[0].equals("console") ? console : getPlayerExact(words[0]);
      if (words[1].startsWith("/")) {
         String label = words[1].substring(1);
         Command command = commands.get(label.toLowerCase());
         String[] args = Arrays.copyOfRange(words, 2, words.length);
         if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
         } else if (!owners.get(command.getName()).onCommand(sender, command, label, args)) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
         }
      } else if (words[1].equals("click")) {
         click((CraftPlayer)sender, world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
      }
   }

   // A right-click hands the event to each handler that takes it; a chest then opens.
   private void click(CraftPlayer player, Block block) throws Exception {
      // Handlers run in registration order and the event cannot be cancelled, unlike Bukkit, which
      // orders by priority and honours cancelling; a chest is listed afterwards regardless.
      PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
      for (Object[] handler : handlers) {
         Method method = (Method)handler[1];
         if (method.getParameterTypes()[0].isInstance(event)) {
            method.invoke(handler[0], event);
         }
      }
      BlockState state = block.getState();
      if (state instanceof Chest) {
         List<ItemStack> items = new ArrayList<>(Arrays.asList(((Chest)state).getInventory().getContents()));
         items.removeIf(item -> item == null);
         player.show("chest: " + items);
      }
   }

   public CraftPlayer getPlayerExact(String name) {
      for (CraftPlayer player : players) {
         if (player.getName().equals(name)) {
            return player;
         }
      }
      // Unknown names throw here, where Bukkit's getPlayerExact returns null.
      throw new IllegalArgumentException("no player " + name);
   }

   public World getWorld(String name) {
      return name.equals("world") ? world : null;
   }

   public PluginManager getPluginManager() {
      return this;
   }

   public int broadcastMessage(String message) {
      // Only players get it here; Bukkit also shows broadcasts on the console.
      players.forEach(player -> player.sendMessage(message));
      return players.size();
   }

   public List<CraftPlayer> getOnlinePlayers() {
      return players;
   }

   // Nodes are checked against those each player holds.
   public void addPermission(Permission permission) {
   }

   public void registerEvents(Listener listener, Plugin plugin) {
      // Only public methods are found and the plugin argument is ignored; Bukkit also registers a
      // listener's non-public handlers and refuses disabled plugins.
      for (Method method : listener.getClass().getMethods()) {
         if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
            handlers.add(new Object[] {listener, method});
         }
      }
   }
}
