// Stand-in for the game server that hosts the plug-in; it is its own plug-in and services manager.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit's, getWorld here never returns null.
 */
public class Server {
	public final HashMap<String, JavaPlugin> plugins = new HashMap<>();
	public final HashMap<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final HashMap<String, World> worlds = new HashMap<>();

	public Server getPluginManager() { return this; }
	public JavaPlugin getPlugin(String name) { return plugins.get(name); }
	public Server getServicesManager() { return this; }

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	/** There is a world for any name asked. */
	public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
}
