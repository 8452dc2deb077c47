// Stand-in for Bukkit's JavaPlugin: the server, the data folder and config.yml in it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * getConfig gives null before reloadConfig; Bukkit's loads it lazily.
 */
public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/** The server calls it before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }

	/** Read by reloadConfig, which Main calls first. */
	public FileConfiguration getConfig() { return config; }

	public void reloadConfig() { config = new FileConfiguration(new File(dataFolder, "config.yml")); }
	public void saveConfig() { config.save(new File(dataFolder, "config.yml")); }
}
