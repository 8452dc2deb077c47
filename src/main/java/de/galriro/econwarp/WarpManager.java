package de.galriro.econwarp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

/**
 * Keeps the warps in a file in the plug-in's data folder, written on every change: one warp a line,
 * name, world name, x, y, z, yaw and pitch.
 */
public class WarpManager {
	/**
	 * LinkedHashMap keeps the order warps were set in, so the list and the file show "spawn shop"
	 * in that order.
	 */
	public Map<String, Location> map = new LinkedHashMap<>();
	private final File file;

	public WarpManager(String fileName, Main plugin) {
		file = new File(plugin.getDataFolder(), fileName);
		try {
			// A blank line splits to one field and w[1] throws. A name with a space shifts every
			// field after it.
			for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
				String[] w = line.split(" ");
				map.put(w[0], new Location(plugin.getServer().getWorld(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
						Double.parseDouble(w[4]), Float.parseFloat(w[5]), Float.parseFloat(w[6])));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Returns 1 when the warp was stored, 0 when a warp of that name already exists. */
	public int addWarp(String name, Location location) {
		// A duplicate name leaves the stored warp and the file as they were.
		if (isExists(name)) {
			return 0;
		}
		map.put(name, location);
		save();
		return 1;
	}

	public boolean isExists(String name) {
		return map.containsKey(name);
	}

	/**
	 * An absent name still rewrites the file, unchanged.
	 */
	public void removeWarp(String name) {
		map.remove(name);
		save();
	}

	public Location getWarp(String name) {
		return map.get(name);
	}

	public String[] getWarpList() {
		return map.keySet().toArray(new String[0]);
	}

	private void save() {
		List<String> lines = new ArrayList<>();
		for (Map.Entry<String, Location> warp : map.entrySet()) {
			Location l = warp.getValue();
			// Double and Float toString give text that parseDouble and parseFloat read back to the
			// same value, so 1.5, -3.0 and yaw 45.0 survive a reload.
			lines.add(warp.getKey() + " " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch());
		}
		try {
			// The file is rewritten whole with every warp each time.
			Files.write(file.toPath(), lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
