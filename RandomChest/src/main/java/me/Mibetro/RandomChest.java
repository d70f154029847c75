/*
 * Runs a treasure-chest event on a Bukkit server. The createchest command places a chest at a
 * random spot, fills it with one of five loot kits, and announces the coordinates in chat and as
 * an on-screen title to every online player. The command keeps the chest's world in chestlocation,
 * its coordinates in rdx/rdy/rdz and the string form of its block location in chestCoord, then
 * sets chestStatus to 1. The interact handler treats a right-click on a chest as a find only while
 * chestStatus is 1 and the clicked block's location string is in chestCoord. A find or the cancel
 * subcommand clears both, which lets the next event start.
 */
package me.Mibetro;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomChest extends JavaPlugin implements Listener {
   /**
    * Looked up by name when the plugin object is constructed. It is used for the placeholder
    * location in the constructor and as the chest's world when a non-player sender runs the
    * command.
    */
   World world = this.getServer().getWorld("world");
   Location chestlocation;
   Permission ChestCreate;
   /**
    * Holds the string forms of block locations that count as the event chest. The command adds one
    * entry per event, and both a find and a cancel clear the list, so it never holds more than one
    * entry.
    */
   ArrayList<String> chestCoord;

   /**
    * Sets starting values only; chestlocation is replaced each time a chest is spawned.
    */
   public RandomChest() {
      this.chestlocation = new Location(this.world, 0.0D, 0.0D, 0.0D);
      this.ChestCreate = new Permission("chest.create");
      this.chestCoord = new ArrayList<>();
   }

   public void onEnable() {
      this.getLogger().info("Random Chest Plugin Intiated");
      PluginManager pm = Bukkit.getServer().getPluginManager();
      // Registers the chest.create node that onCommand checks for. Registering this object as a
      // listener on the next line is what makes onBlockInteract receive interact events.
      pm.addPermission(this.ChestCreate);
      Bukkit.getServer().getPluginManager().registerEvents(this, this);
   }

   /**
    * Set to 1 while a spawned chest waits to be found and 0 otherwise. onCommand refuses a second
    * spawn, and onBlockInteract ignores clicks unless it is 1.
    */
   int chestStatus = 0;
   /**
    * Coordinates of the current chest, kept so "cancel" can find the block again; its world is
    * kept in chestlocation.
    */
   int rdx = 0;
   int rdy = 0;
   int rdz = 0;
   int weird = 0;
   String cc;

   /**
    * Handles createchest: with no arguments it spawns an event, and with cancel as the first
    * argument it ends the current one. Senders without chest.create, and any other first argument,
    * get no reply, but the command still counts as handled.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("createchest")) {
         if (sender.hasPermission("chest.create")) {
            if (args.length == 0) {
               // Only one event is tracked at a time, so a second waits for a find or a cancel.
               if (this.chestStatus == 1) {
                  sender.sendMessage(ChatColor.RED + "There is already a chest event ongoing");
                  return true;
               }
               Random rand = new Random();
               // Gives 1..20000, which is shifted down by 10000 below so the chest lands between
               // -9999 and 10000 on each axis. For example, 1 becomes -9999 and 20000 becomes
               // 10000.
               int randomX = rand.nextInt(20000) + 1;
               // Gives a base Y of 18..87. The chest is placed two blocks higher, at 20..89, and
               // the broadcast shows that Y.
               int randomY = rand.nextInt(70) + 18;
               int randomZ = rand.nextInt(20000) + 1;
               // Picks a loot kit numbered 1 to 5, which selects one branch of the if-chain below.
               int randchest = rand.nextInt(5) + 1;
               int randomX1 = randomX - 10000;
               int randomZ1 = randomZ - 10000;
               // Uses the sender's own world when a player runs the command; any other sender,
               // such as the console, falls back to the world field.
               this.chestlocation = new Location(sender instanceof Player ? ((Player)sender).getWorld() : this.world, randomX1, randomY + 2, randomZ1);
               this.rdx = randomX1;
               this.rdy = randomY + 2;
               this.rdz = randomZ1;
               // Both titles are built once and sent to every player further down. The numbers are
               // fade-in, stay and fade-out times in ticks, so each title fades in over one
               // second, holds for four and fades out over one.
               PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"Attention!\"}"), 20, 80, 20);
               PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"a chest of goodies has been spawned!\"}"), 20, 80, 20);
               // The chat message goes out before the block is placed and shows the same shifted X
               // and Z and the raised Y that the chest gets.
               Bukkit.broadcastMessage(ChatColor.RED + "StoneHollow | " + ChatColor.GOLD + "Attention! A chest full of goodies has been spawned at: X: " + ChatColor.WHITE + randomX1 + ChatColor.GOLD + " / Y: " + ChatColor.WHITE + (randomY + 2) + ChatColor.GOLD + " / Z: " + ChatColor.WHITE + randomZ1);
               // chestlocation holds the sender's world (the main world for the console) and the
               // shifted coordinates, the same values stored in rdx/rdy/rdz.
               this.chestlocation.getBlock().setType(Material.CHEST);
               // The cast works only because setType above has just made this block a chest; the
               // inventory of this state is then filled with addItem.
               Chest chest = (Chest)this.chestlocation.getBlock().getState();
               // The four armour pieces are shared by every kit, and each has projectile and fire
               // protection IV and unbreaking III.
               ItemStack DChest = new ItemStack(Material.DIAMOND_CHESTPLATE);
               DChest.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);
               DChest.addEnchantment(Enchantment.PROTECTION_FIRE, 4);
               DChest.addEnchantment(Enchantment.DURABILITY, 3);
               ItemStack DHelmet = new ItemStack(Material.DIAMOND_HELMET);
               DHelmet.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);
               DHelmet.addEnchantment(Enchantment.PROTECTION_FIRE, 4);
               DHelmet.addEnchantment(Enchantment.DURABILITY, 3);
               ItemStack DLeg = new ItemStack(Material.DIAMOND_LEGGINGS);
               DLeg.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);
               DLeg.addEnchantment(Enchantment.PROTECTION_FIRE, 4);
               DLeg.addEnchantment(Enchantment.DURABILITY, 3);
               ItemStack DBoots = new ItemStack(Material.DIAMOND_BOOTS);
               DBoots.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);
               DBoots.addEnchantment(Enchantment.PROTECTION_FIRE, 4);
               DBoots.addEnchantment(Enchantment.DURABILITY, 3);
               // Every kit also holds a saddle, 20 diamonds, 32 obsidian and golden apples. Kits 1
               // to 3 add one enchanted weapon or tool first, kit 4 gives five golden apples
               // instead of one, and kit 5 adds three TNT. Each item gets its own addItem call, so
               // items go in the order written.
               if (randchest == 1) {
                  ItemStack DSword1 = new ItemStack(Material.DIAMOND_SWORD, 1);
                  DSword1.addEnchantment(Enchantment.DAMAGE_ALL, 5);
                  DSword1.addEnchantment(Enchantment.FIRE_ASPECT, 2);
                  DSword1.addEnchantment(Enchantment.LOOT_BONUS_MOBS, 3);
                  chest.getInventory().addItem(new ItemStack[]{DSword1});
                  chest.getInventory().addItem(new ItemStack[]{DChest});
                  chest.getInventory().addItem(new ItemStack[]{DHelmet});
                  chest.getInventory().addItem(new ItemStack[]{DLeg});
                  chest.getInventory().addItem(new ItemStack[]{DBoots});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.SADDLE)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 20)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.OBSIDIAN, 32)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLDEN_APPLE)});
               } else if (randchest == 2) {
                  ItemStack Bow2 = new ItemStack(Material.BOW);
                  Bow2.addEnchantment(Enchantment.ARROW_DAMAGE, 5);
                  Bow2.addEnchantment(Enchantment.ARROW_FIRE, 1);
                  Bow2.addEnchantment(Enchantment.ARROW_INFINITE, 1);
                  Bow2.addEnchantment(Enchantment.ARROW_KNOCKBACK, 2);
                  chest.getInventory().addItem(new ItemStack[]{Bow2});
                  chest.getInventory().addItem(new ItemStack[]{DChest});
                  chest.getInventory().addItem(new ItemStack[]{DHelmet});
                  chest.getInventory().addItem(new ItemStack[]{DLeg});
                  chest.getInventory().addItem(new ItemStack[]{DBoots});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.SADDLE)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 20)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.OBSIDIAN, 32)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLDEN_APPLE)});
               } else if (randchest == 3) {
                  ItemStack SilkPick = new ItemStack(Material.DIAMOND_PICKAXE);
                  SilkPick.addEnchantment(Enchantment.SILK_TOUCH, 1);
                  SilkPick.addEnchantment(Enchantment.DIG_SPEED, 5);
                  SilkPick.addEnchantment(Enchantment.DURABILITY, 3);
                  chest.getInventory().addItem(new ItemStack[]{SilkPick});
                  chest.getInventory().addItem(new ItemStack[]{DChest});
                  chest.getInventory().addItem(new ItemStack[]{DHelmet});
                  chest.getInventory().addItem(new ItemStack[]{DLeg});
                  chest.getInventory().addItem(new ItemStack[]{DBoots});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.SADDLE)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 20)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.OBSIDIAN, 32)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLDEN_APPLE)});
               } else if (randchest == 4) {
                  chest.getInventory().addItem(new ItemStack[]{DChest});
                  chest.getInventory().addItem(new ItemStack[]{DHelmet});
                  chest.getInventory().addItem(new ItemStack[]{DLeg});
                  chest.getInventory().addItem(new ItemStack[]{DBoots});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.SADDLE)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 20)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.OBSIDIAN, 32)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLDEN_APPLE, 5)});
               } else if (randchest == 5) {
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.TNT, 3)});
                  chest.getInventory().addItem(new ItemStack[]{DChest});
                  chest.getInventory().addItem(new ItemStack[]{DHelmet});
                  chest.getInventory().addItem(new ItemStack[]{DLeg});
                  chest.getInventory().addItem(new ItemStack[]{DBoots});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.SADDLE)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 20)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.OBSIDIAN, 32)});
                  chest.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLDEN_APPLE)});
               }

               // Each player is cast to the server's own player class to reach its network
               // connection, because the title packets are sent directly rather than through a
               // Bukkit method.
               for (Player player : Bukkit.getOnlinePlayers()) {
                  ((CraftPlayer)player.getPlayer()).getHandle().playerConnection.sendPacket(title);
                  ((CraftPlayer)player.getPlayer()).getHandle().playerConnection.sendPacket(subtitle);
               }

               // The event is marked as running only after the chest is filled and the titles have
               // been sent.
               this.chestStatus = 1;
               // The stored string comes from the chest block's own location, the same way
               // onBlockInteract builds the string it looks up. A click therefore matches only
               // when the world and block coordinates are equal.
               this.chestCoord.add(chest.getBlock().getLocation().toString());
               return true;
            }

            // Reached only with at least one argument; any first word other than cancel falls
            // through to return true with no message.
            if (args[0].equalsIgnoreCase("cancel")) {
               if (this.chestStatus == 1) {
                  // Rebuilt from the saved coordinates and the world of the last spawned chest, so
                  // cancel finds the block whichever sender issues it.
                  Location delchest = new Location(this.chestlocation.getWorld(), this.rdx, this.rdy, this.rdz);
                  // Two setType calls run in a row, and the block is left as air.
                  delchest.getBlock().setType(Material.GRASS);
                  delchest.getBlock().setType(Material.AIR);
                  Bukkit.broadcastMessage(ChatColor.RED + "The Chest Event has been cancelled.");
                  // The interact handler checks chestStatus before anything else, so no click
                  // counts after a cancel; the spot is dropped so it won't count in a later event.
                  this.chestStatus = 0;
                  this.chestCoord.clear();
               } else {
                  sender.sendMessage(ChatColor.RED + "There doesn't seem to be a chest event currently ongoing");
               }
            }
         }

         // Reached for every createchest call that did not return earlier: a missing permission, a
         // cancel, or an unknown argument.
         return true;
      } else {
         // Other command names are not handled here, and returning false lets the server show that
         // command's usage.
         return false;
      }
   }

   /**
    * Turns a right-click on the event chest into a find. It announces the finder in chat and by
    * title, plays thunder, sets off a firework at the finder and ends the event. Clicks on other
    * chests, or any click while no event runs, do nothing.
    */
   @EventHandler
   public void onBlockInteract(PlayerInteractEvent e) {
      // The checks short-circuit in this order, so getClickedBlock is read only for
      // RIGHT_CLICK_BLOCK, where Bukkit supplies a block rather than null.
      if (this.chestStatus == 1 && e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getClickedBlock().getType().equals(Material.CHEST)) {
         Player finder = e.getPlayer();
         // Compares by location string, matching the entry added in onCommand, so any other chest
         // fails here, even one at the same X and Z.
         if (this.chestCoord.contains(e.getClickedBlock().getLocation().toString())) {
            finder.sendMessage(ChatColor.GOLD + "Congratulations, you have found the chest!");
            Bukkit.broadcastMessage(ChatColor.GOLD + "Congratulations! " + ChatColor.BLUE + finder.getDisplayName() + ChatColor.GOLD + " has found the chest of goodies!");
            finder.playSound(finder.getLocation(), Sound.AMBIENCE_THUNDER, 2.0F, 2.0F);
            // The firework spawns at the finder's position with power 1 and a flickering blue
            // burst with a trail that fades to red.
            Firework fw = finder.getWorld().spawn(finder.getLocation(), Firework.class);
            FireworkMeta fm = fw.getFireworkMeta();
            FireworkEffect effect = FireworkEffect.builder().flicker(true).withColor(Color.BLUE).withFade(Color.RED).with(FireworkEffect.Type.BURST).trail(true).build();
            fm.setPower(1);
            fm.addEffect(effect);
            fw.setFireworkMeta(fm);
            // State is cleared before the titles are sent, so the chestStatus check ignores a
            // second right-click on the same chest.
            this.chestCoord.clear();
            this.chestStatus = 0;
            // Plain text component, so the display name is never parsed as JSON
            PacketPlayOutTitle playerName = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, new ChatComponentText(finder.getDisplayName()), 20, 80, 20);
            // The fixed subtitle text is parsed from JSON, while the title above is built as a
            // plain text component.
            PacketPlayOutTitle message = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"has claimed the chest of goodies!\"}"), 20, 80, 20);

            for (Player player : Bukkit.getOnlinePlayers()) {
               ((CraftPlayer)player.getPlayer()).getHandle().playerConnection.sendPacket(playerName);
               ((CraftPlayer)player.getPlayer()).getHandle().playerConnection.sendPacket(message);
            }
         }
      }

   }
}
