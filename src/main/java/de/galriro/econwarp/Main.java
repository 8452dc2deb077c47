/*
 * A Bukkit plugin that handles the ewarp command to set, remove, list and teleport to named warps,
 * and can charge a Vault economy price for each teleport. onEnable first loads the config
 * defaults, then hooks the economy if useEconomy is on, then builds a WarpManager over "warps.db".
 * onCommand branches on the argument count and the action word, checks a permission for each
 * action, and answers with config templates filled in by getString and wrapped by ChatMessage. The
 * static economy field is written only by setupEconomy.
 */
package de.galriro.econwarp;

import java.util.Iterator;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Stays null unless setupEconomy finds a provider, and setupEconomy runs only when useEconomy
	 * is true at enable time.
	 */
	public static Economy economy = null;
    public static String name = "econWarp";
    
    WarpManager warpMgr;

    public void onEnable() {
    	// The config must be loaded before this point, because the useEconomy check on the next
    	// line reads it.
    	loadConfig();
    	if (getConfig().getBoolean(name + ".config.useEconomy") == true) {
    		setupEconomy();
    	}
    	warpMgr = new WarpManager("warps.db",this);
        System.out.print("[" + name + "] Plugin has been enabled.");
    }

    public void onDisable() {
        System.out.print("[" + name + "] Plugin has been disabled.");
    }
    
    /**
     * Returns false when no plugin named Vault is loaded or no Economy provider is registered;
     * onEnable ignores the result.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) {
            economy = rsp.getProvider();
        }
        return economy != null;
    }
    
    public void loadConfig() {
    	// The file is re-read before the defaults are added, so values already saved win over the
    	// defaults. copyDefaults(true) plus saveConfig then write any missing keys to disk, so a
    	// first run produces a full config file.
    	reloadConfig();
        getConfig().addDefault(name + ".config.sendWarpMessage", true);
        getConfig().addDefault(name + ".config.useEconomy", true);
        getConfig().addDefault(name + ".config.warpPrice", 2.5);
        
        getConfig().addDefault(name + ".templates.noPermission", "&cDu bist nicht befugt den Befehl zu benutzen.");
        getConfig().addDefault(name + ".templates.youAreTeleported", "&fDu wurdest zum Warp &e%0 &fteleportiert.");
        getConfig().addDefault(name + ".templates.warpNotExists", "&fWarp &e%0 &fexistiert nicht.");
        getConfig().addDefault(name + ".templates.noWarpsFound", "&fEs wurden keine Warps gefunden.");
        getConfig().addDefault(name + ".templates.warpAlreadyExists", "&fWarp &e%0 &fexistiert bereits.");
        getConfig().addDefault(name + ".templates.warps", "&fWarps");
        getConfig().addDefault(name + ".templates.warpCreated", "&fWarp &e%0 &fwurde gesetzt.");
        getConfig().addDefault(name + ".templates.warpRemoved", "&fWarp &e%0 &fwurde entfernt.");
        getConfig().addDefault(name + ".templates.help", "&f/ewarp list | /ewarp <aktion> <warp name>");
        getConfig().addDefault(name + ".templates.youArePaid", "&fDir wurden &a$%0 &fabgezogen.");
        getConfig().addDefault(name + ".templates.notEnough", "&cDein Geld reicht nicht aus.");
        getConfig().options().copyDefaults(true);
        this.saveConfig();
    }
    
    /**
     * Replaces each placeholder %i with args[i].toString() in index order, then converts &-codes
     * to chat colors. For example, the warpCreated template with "spawn" becomes "&fWarp &espawn
     * &fwurde gesetzt." before coloring. Returns null when the path has no value.
     */
    public final String getString(FileConfiguration config, String path, Object... args)
    {
        String s = config.getString(path);
        if (s == null) return null;
        for (int i = 0; i < args.length; i++)
        {
            s = s.replace("%" + i, args[i].toString());
        }
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    
    public static String ChatMessage(String message)
    {
        // Prefixes every reply with the plugin name in green brackets, and resets the color to
        // white for the message itself.
        return ChatColor.DARK_GREEN + "[" + ChatColor.GREEN + name + ChatColor.DARK_GREEN + "] " + ChatColor.WHITE + message;
    }
    
    // Returns the config path of the "no permission" template
    public static String PermissionError()
    {
        return name + ".templates.noPermission";
    }
    
    public void helpMessage(Player player)
    {
    	player.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.help")));
    }
    
    /**
     * Only a player sender is handled; a non-player sender of ewarp falls through to return false,
     * while every player case returns true.
     */
    public boolean onCommand(final CommandSender sender, Command command, String label, final String[] args) 
    {
    	Player p = null;
        if (sender instanceof Player)
        {
            p = (Player)sender;
        }
    	
    	if(command.getName().equalsIgnoreCase("ewarp") && p != null) 
    	{
			if (args.length == 2)
			{
				if (args[0].equalsIgnoreCase("set"))
				{
					if (p.hasPermission("econwarp.command.set"))
					{
						// A result of exactly 1 counts as created; any other value is reported as
						// already existing.
						if (warpMgr.addWarp(args[1], p.getLocation()) == 1)
						{
							p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.warpCreated", args[1])));
						}
						else
						{
							p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.warpAlreadyExists", args[1])));
						}
					}
					else
					{
						p.sendMessage(ChatMessage(getString(getConfig(), PermissionError())));
					}
				}
		    	else if (args[0].equalsIgnoreCase("remove"))
		    	{	
		    		if (p.hasPermission("econwarp.command.remove"))
		    		{
		    			// Existence is checked first so that the player gets the warpNotExists
		    			// reply instead of a removal message.
		    			if (warpMgr.isExists(args[1]) == true)
			    		{
			    			warpMgr.removeWarp(args[1]);
			    			p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.warpRemoved", args[1])));
			    		}
			    		else
			    		{
			    			p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.warpNotExists", args[1])));
			    		}
		    		}
		    		else
					{
						p.sendMessage(ChatMessage(getString(getConfig(), PermissionError())));
					}
		    	}
		    	else if (args[0].equalsIgnoreCase("warp"))
		    	{
		    		if (p.hasPermission("econwarp.command.warp"))
		    		{
		    			Location warp = warpMgr.getWarp(args[1]);
		    			if (warp != null)
		    			{
		    				if (getConfig().getBoolean(name + ".config.useEconomy") == true)
		    				{
		    					// The balance is compared with the price before any withdrawal.
		    					// With price 2.5, a balance of 2.0 gets notEnough and returns
		    					// without teleporting, while a balance of 3.0 pays 2.5.
		    					if (economy.getBalance(p) >= getConfig().getDouble(name + ".config.warpPrice"))
			    				{
			    					// A missing account is created before the withdrawal.
			    					if (economy.hasAccount(p) == false) {economy.createPlayerAccount(p);}
				    				economy.withdrawPlayer(p, getConfig().getDouble(name + ".config.warpPrice")); // Withdraw if it has the required amount of money and if economy is enabled
				    				// The price is passed as a Double, so %0 shows it in Double
				    				// form, for example "2.5".
				    				p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.youArePaid", getConfig().getDouble(name + ".config.warpPrice"))));
			    				}
		    					else
		    					{
		    						p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.notEnough")));
		    						return true;
		    					}
		    				}
		    				// This is reached when the economy is off or the payment above went
		    				// through.
		    				p.teleport(warp); // Teleport if use economy == false || user can pay || both
	    					if (getConfig().getBoolean(name + ".config.sendWarpMessage") == true)
	    					{ // Send message if enabled
	    						p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.youAreTeleported", args[1])));
	    					}
		    			}
		    			else
		    			{
		    				p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.warpNotExists", args[1])));
		    			}
		    		}
		    		else
					{
						p.sendMessage(ChatMessage(getString(getConfig(), PermissionError())));
					}
		    	}
				else
				{
					helpMessage(p);
				}
			}
			else if (args.length == 1)
			{
				if (args[0].equalsIgnoreCase("list"))
		    	{
					if (p.hasPermission("econwarp.command.list"))
					{
						int warpCount = 0;
						int i = 0;
						
						// After the loop, warpCount equals the length of getWarpList(). For 3
						// entries, i steps 1, 2, 3 and warpCount ends at 3. Only zero versus
						// nonzero is used.
						while(i < warpMgr.getWarpList().length)
						{
							warpCount = ++i;
						}
						
						if (warpCount != 0)
						{
							String warps = "";
								
							// Names come from warpMgr.map in that map's iteration order, each
							// followed by a space.
							Iterator<Map.Entry<String, Location>> it = warpMgr.map.entrySet().iterator();
							while(it.hasNext())
							{
								Map.Entry<String, Location> pairs = it.next();
								String name = pairs.getKey();
								warps = warps + name + " ";
							}
							p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.warps") + ": " + warps));
							return true;
						}
						else
						{
							p.sendMessage(ChatMessage(getString(getConfig(), name + ".templates.noWarpsFound")));
							return true;
						}
					}
					else
					{
						p.sendMessage(ChatMessage(getString(getConfig(), PermissionError())));
					}
		    	}
			}
			else
			{
				// Any argument count other than 1 or 2 shows help. A single argument other than
				// list sends nothing and still returns true.
				helpMessage(p);
			}
    		return true;
    	}
    	return false;
    }


}
