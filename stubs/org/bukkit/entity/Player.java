// Stand-in for a server's player: name, position, permissions, and the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private Location location;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = List.of(permissions);
	}

	public String getName() { return name; }
	public Location getLocation() { return location; }
	/**
	 * Only the listed names count, unlike Bukkit, where permission defaults can grant to ops.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { messages.add(message); }

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
