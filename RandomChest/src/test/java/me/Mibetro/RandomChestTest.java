/*
 * Drives the chest plugin through CraftServer's console-line interface, where every test starts
 * from a fresh server in which alice holds chest.create and bob holds no node. create clears both
 * players' shown lists, has the sender run /createchest, and pulls the announced coordinates out
 * of alice's first line. lootAt has bob right-click those coordinates and reduces the chest
 * listing he sees to its variant part so that it can be matched against VARIANTS. The tests check
 * the broadcast and titles, the spread of loot, the permission and cancel replies, and that only
 * the first finder is rewarded, with fireworks read from captured System.out.
 */
package me.Mibetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Before;
import org.junit.Test;

public class RandomChestTest {
   /**
    * Enchantments on every diamond armour piece; the leading space and trailing comma let it sit
    * between one item name and the next in a chest listing.
    */
   static final String ARMOUR = " x1 {PROTECTION_PROJECTILE=4, PROTECTION_FIRE=4, DURABILITY=3}, ";
   /**
    * Loot every chest holds, in slot order, up to the golden apple count; lootAt swaps it for "|",
    * so "chest: [TNT x3, " + COMMON + "1]" becomes "chest: [TNT x3, |1]".
    */
   static final String COMMON = "DIAMOND_CHESTPLATE" + ARMOUR + "DIAMOND_HELMET" + ARMOUR + "DIAMOND_LEGGINGS" + ARMOUR
         + "DIAMOND_BOOTS" + ARMOUR + "SADDLE x1, DIAMOND x20, OBSIDIAN x32, GOLDEN_APPLE x";
   // A chest's items with the loot all variants share as "|": the extra item, then the apple count
   static final Set<String> VARIANTS = new HashSet<>(Arrays.asList(
         "chest: [DIAMOND_SWORD x1 {DAMAGE_ALL=5, FIRE_ASPECT=2, LOOT_BONUS_MOBS=3}, |1]",
         "chest: [BOW x1 {ARROW_DAMAGE=5, ARROW_FIRE=1, ARROW_INFINITE=1, ARROW_KNOCKBACK=2}, |1]",
         "chest: [DIAMOND_PICKAXE x1 {SILK_TOUCH=1, DIG_SPEED=5, DURABILITY=3}, |1]",
         "chest: [|5]", "chest: [TNT x3, |1]"));
   /**
    * Start of the broadcast every player gets; the coordinates follow it.
    */
   static final String ANNOUNCED = "StoneHollow | Attention! A chest full of goodies has been spawned at: X: ";
   CraftServer server;
   /**
    * The players' own shown lists, so clearing these clears what the players recorded.
    */
   List<String> alice, bob;

   @Before
   public void start() throws Exception {
      server = new CraftServer();
      server.load(getClass().getClassLoader());
      // Only alice gets chest.create; bob joins with no node at all.
      server.run("join alice chest.create");
      server.run("join bob");
      alice = server.getPlayerExact("alice").shown;
      bob = server.getPlayerExact("bob").shown;
   }

   // Both forget what they were shown, the sender runs /createchest; returns the announced "X Y Z"
   String create(String sender) throws Exception {
      alice.clear();
      bob.clear();
      server.run(sender + " /createchest");
      // The announcement has to be the first thing shown after the clear.
      assertTrue(alice.get(0).startsWith(ANNOUNCED));
      // For a tail of "10 / Y: 64 / Z: -3" this gives "10 64 -3", the form that "bob click"
      // expects.
      return alice.get(0).substring(ANNOUNCED.length()).replaceAll(" / [YZ]:", "");
   }

   // bob right-clicks there; returns the chest he then sees
   String lootAt(String at) throws Exception {
      server.run("bob click " + at);
      // The chest listing is bob's latest line, and removing the shared loot leaves only the
      // variant.
      return bob.get(bob.size() - 1).replace(COMMON, "|");
   }

   @Test
   public void createChestAnnouncesAndFillsChestAtAnnouncedSpot() throws Exception {
      String at = create("alice");
      // Equal lists mean the announcement and titles reach every player alike.
      assertEquals(alice, bob);
      // The second and third lines after the broadcast are the title and subtitle packets.
      assertEquals(Arrays.asList("title: Attention!", "subtitle: a chest of goodies has been spawned!"), bob.subList(1, 3));
      assertTrue(VARIANTS.contains(lootAt(at)));
   }

   @Test
   public void consoleCreatesChestInMainWorld() throws Exception {
      // The server has a single world, so bob can find the console's chest only if it was placed
      // there.
      assertTrue(VARIANTS.contains(lootAt(create("console"))));
   }

   @Test
   public void eachLootVariantTurnsUp() throws Exception {
      Set<String> seen = new HashSet<>();
      // The test depends on 100 random creations covering all five variants, because the seen set
      // must end up equal to VARIANTS.
      for (int i = 0; i < 100; i++) {
         seen.add(lootAt(create("alice")));
      }
      assertEquals(VARIANTS, seen);
   }

   @Test
   public void createAndCancelNeedPermissionAndAnEvent() throws Exception {
      // bob lacks chest.create, and no event is running yet.
      server.run("bob /createchest");
      server.run("alice /createchest cancel");
      assertEquals(Arrays.asList("There doesn't seem to be a chest event currently ongoing"), alice);
      // A false return from onCommand would show bob the usage line, so the plugin must refuse him
      // while returning true and sending nothing.
      assertEquals(Arrays.asList(), bob);
   }

   @Test
   public void cancelRemovesChest() throws Exception {
      String at = create("alice");
      server.run("alice /createchest cancel");
      server.run("bob click " + at);
      // After the three announcement lines only the cancel notice follows, and since bob's list
      // matches, his click showed no chest listing: the block is no longer a chest.
      assertEquals(Arrays.asList("The Chest Event has been cancelled."), alice.subList(3, alice.size()));
      assertEquals(alice, bob);
   }

   @Test
   public void firstFinderIsRewardedOnce() throws Exception {
      String at = create("alice");
      // The world prints fireworks to System.out, so output is captured around the clicks and
      // restored in finally even if a click throws.
      PrintStream console = System.out;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      System.setOut(new PrintStream(out, true));
      try {
         lootAt(at);
         // alice clicks after bob has already claimed the chest.
         server.run("alice click " + at);
      } finally {
         System.setOut(console);
      }
      List<String> claimed = Arrays.asList("Congratulations! bob has found the chest of goodies!", "title: bob",
            "subtitle: has claimed the chest of goodies!");
      // bob gets the private message, the broadcast, the thunder sound and then the title pair.
      assertEquals(Arrays.asList("Congratulations, you have found the chest!", claimed.get(0), "sound: AMBIENCE_THUNDER",
            claimed.get(1), claimed.get(2)), bob.subList(3, 8));
      assertEquals(claimed, alice.subList(3, 6));
      // Three announcement lines, three claim lines and one more line from her click, so alice
      // gets no reward of her own.
      assertEquals(7, alice.size());
      // The firework goes off at the finder's location, which CraftPlayer always reports as 0 64
      // 0.
      assertTrue(out.toString().contains("firework at 0 64 0: power 1, [BURST [BLUE] fading to [RED], flicker, trail]\n"));
      // Splitting yields one more piece than there are matches, so exactly one firework was set
      // off.
      assertEquals(1, out.toString().split("firework").length - 1);
   }
}
