package me.Mibetro;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SetHunger extends JavaPlugin {

	Permission setHunger = new Permission("sethunger.set");
	Permission setHungerAlert = new Permission("sethunger.alert");

	public void onEnable() {
		getLogger().info("SetHunger plugin enabled");
		final PluginManager pm = this.getServer().getPluginManager();
		pm.addPermission(setHunger);
		pm.addPermission(setHungerAlert);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// is command sethunger?
		if (sender.hasPermission("sethunger.set")&& cmd.getName().equalsIgnoreCase("sethunger") && sender instanceof Player) {
			
			Player p = (Player) sender;
			//If the user supplies fewer than two arguments
			if(args.length < 2){
				p.sendMessage(ChatColor.RED + "Error, please provide two arguments as so: /sethunger PLAYER AMOUNT(max 20)");
			}
			
			//If the user supplies two arguments
			if(args.length == 2){
				// Set on a name match even if the amount is rejected, so a bad amount gets only
				// the range error, not also "could not find".
				boolean found = false;
				//get targeted user
				for(Player targetPlayer : Bukkit.getOnlinePlayers()){
					//If the name matches the first argument then set the hunger to the second argument
					if(targetPlayer.getName().equalsIgnoreCase(args[0])){
						found = true;
						//check if second argument is an int
						try{
							//parsing the integer between 0 and 20
							int hungerLevel = Integer.parseInt(args[1]);
							if(hungerLevel >= 0 && hungerLevel <= 20){
								//setting hunger
								targetPlayer.setFoodLevel(hungerLevel);
								// Only targets holding sethunger.alert are told who changed their
								// hunger.
								if(targetPlayer.hasPermission(setHungerAlert)){
									targetPlayer.sendMessage(ChatColor.AQUA + "Your hunger level has been set to: " + hungerLevel + " by: " + p.getName());
								}
							}
							else{
								p.sendMessage(ChatColor.RED + "Error, the second arguments needs to be an integer between 0 and 20");
							}
						}
						catch(Exception e){
							// Non-integer input such as "abc" or "5.5" fails to parse and ends up
							// here.
							p.sendMessage(ChatColor.RED + "Error, the second arguments needs to be an integer between 0 and 20");
						}
					}
				}
				if(!found){
					p.sendMessage(ChatColor.RED + "Error, could not find specified user under that name");
				}
				return true;
			}
			return true;	
		}
		// Returning false makes Bukkit print the command's usage text; this happens when the
		// sender lacks sethunger.set, is not a player, or sent another command.
		return false;
	}
}
