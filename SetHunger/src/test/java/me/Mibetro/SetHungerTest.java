/*
 * Runs /sethunger through the test server, where alice holds sethunger.set, bob holds
 * sethunger.alert and carol holds neither. Each player's shown list records food-level changes and
 * messages in order, and the tests compare those lists.
 */
package me.Mibetro;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Before;
import org.junit.Test;

public class SetHungerTest {
   CraftServer server;

   @Before
   public void start() throws Exception {
      server = new CraftServer();
      server.load(getClass().getClassLoader());
      server.run("join alice sethunger.set");
      server.run("join bob sethunger.alert");
      server.run("join carol");
   }

   List<String> shown(String name) {
      return server.getPlayerExact(name).shown;
   }

   @Test
   public void setsFoodLevelAndAlertsHolders() throws Exception {
      server.run("alice /sethunger bob 5");
      // "CAROL" still reaches carol, so the name lookup ignores case, and 0 is accepted as the
      // lower bound.
      server.run("alice /sethunger CAROL 0");
      // Only bob, who holds sethunger.alert, is told who set his level; carol just gets the
      // change.
      assertEquals(Arrays.asList("food level: 5", "Your hunger level has been set to: 5 by: alice"), shown("bob"));
      assertEquals(Arrays.asList("food level: 0"), shown("carol"));
      // A successful set sends nothing back to the sender.
      assertEquals(Arrays.asList(), shown("alice"));
   }

   @Test
   public void wrongInputGetsItsError() throws Exception {
      // In order: a missing amount, 21 and -1 outside 0 to 20, a non-number, and an unknown
      // player.
      for (String args : new String[] {"bob", "bob 21", "bob -1", "bob abc", "nobody 5"}) {
         server.run("alice /sethunger " + args);
      }
      // Three of the five inputs share this message.
      String range = "Error, the second arguments needs to be an integer between 0 and 20";
      assertEquals(Arrays.asList("Error, please provide two arguments as so: /sethunger PLAYER AMOUNT(max 20)", range, range,
            range, "Error, could not find specified user under that name"), shown("alice"));
      assertEquals(Arrays.asList(), shown("bob"));
   }

   @Test
   public void withoutPermissionGetsUsage() throws Exception {
      server.run("carol /sethunger bob 5");
      // When onCommand returns false, CraftServer.run shows the declared usage, which here is the
      // whole reply.
      assertEquals(Arrays.asList("/sethunger PLAYER AMOUNT"), shown("carol"));
      assertEquals(Arrays.asList(), shown("bob"));
   }
}
