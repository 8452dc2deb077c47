/*
 * Drives the plug-in end to end through the example server: each test builds a server with Vault's
 * economy over a temporary plugins folder, types commands as a player and compares the chat text
 * that comes back. The helper run clears the player's messages first, so each assertion sees only
 * that command's replies, joined by "|". Warps and config.yml are written into the plug-in's data
 * folder, which lets the last test build a second server over the same folder and find them again.
 */
package de.galriro.econwarp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import example.ExampleServer;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	/**
	 * JUnit gives each test its own empty folder, so every test starts with no warp file and no
	 * config.yml.
	 */
	@TempDir
	File plugins;
	ExampleServer server;
	Player p;

	@BeforeEach
	void enable() throws Exception {
		server = new ExampleServer(plugins, true);
		p = new Player("Alex", new Location(server.server.getWorld("world"), 1, 64, 2, 90, 0),
				"econwarp.command.set", "econwarp.command.remove", "econwarp.command.warp", "econwarp.command.list");
	}

	/** The messages that the line sends, without colours and prefix. */
	String run(Player player, String line) {
		player.messages.clear();
		server.command(player, line);
		// Drops each section sign together with the character after it, so colour codes vanish,
		// then removes the plug-in's prefix.
		return String.join("|", player.messages).replaceAll("\u00a7.", "").replace("[econWarp] ", "");
	}

	@Test
	void setsListsAndRemovesWarps() {
		assertEquals("Es wurden keine Warps gefunden.", run(p, "/ewarp list"));
		assertEquals("Warp spawn wurde gesetzt.", run(p, "/ewarp set spawn"));
		assertEquals("Warp spawn existiert bereits.", run(p, "/ewarp set spawn"));
		run(p, "/ewarp set shop");
		// Warps are listed in the order they were set, each followed by a space.
		assertEquals("Warps: spawn shop ", run(p, "/ewarp list"));
		assertEquals("Warp spawn wurde entfernt.", run(p, "/ewarp remove spawn"));
		assertEquals("Warp spawn existiert nicht.", run(p, "/ewarp remove spawn"));
	}

	@Test
	void warpsForThePriceOnlyWithTheMoney() {
		run(p, "/ewarp set spawn");
		Location spawn = p.getLocation(), away = new Location(server.server.getWorld("nether"), 5, 5, 5, 0, 0);
		p.teleport(away);
		server.economy.depositPlayer(p, 2);
		// A balance of 2 is refused for a warp that costs 2.5; after the extra 1 the balance is 3,
		// and the charge leaves 0.5.
		assertEquals("Dein Geld reicht nicht aus.", run(p, "/ewarp warp spawn"));
		assertEquals(away, p.getLocation());
		server.economy.depositPlayer(p, 1);
		assertEquals("Dir wurden $2.5 abgezogen.|Du wurdest zum Warp spawn teleportiert.", run(p, "/ewarp warp spawn"));
		// Location has no equals, so this passes only if the player is moved to the very object
		// the warp was stored with.
		assertEquals(spawn, p.getLocation());
		assertEquals(0.5, server.economy.getBalance(p));
		assertEquals("Warp shop existiert nicht.", run(p, "/ewarp warp shop"));
	}

	@Test
	void refusesWithoutPermissionAndHelpsOnWrongInput() {
		for (String line : new String[] {"/ewarp set a", "/ewarp remove a", "/ewarp warp a", "/ewarp list"}) {
			// Sam has no permissions and no location, and every action, list included, is refused.
			assertEquals("Du bist nicht befugt den Befehl zu benutzen.", run(new Player("Sam", null), line));
		}
		for (String line : new String[] {"/ewarp set a b", "/ewarp fly a"}) {
			// An extra argument and an unknown action both give the usage line.
			assertEquals("/ewarp list | /ewarp <aktion> <warp name>", run(p, line));
		}
	}

	@Test
	void warpsAndAnEditedConfigOutliveARestart() throws Exception {
		Location home = new Location(server.server.getWorld("nether"), 1.5, 70, -3, 45, 10);
		p.teleport(home);
		run(p, "/ewarp set home");
		Path config = plugins.toPath().resolve("econWarp/config.yml");
		Files.writeString(config, Files.readString(config).replace("true", "false"));

		// Builds a second server and plug-in over the same folder, so the warp and the edited
		// config are read back from disk.
		enable();
		assertEquals("", run(p, "/ewarp warp home"));
		// Compared as text, since the reloaded warp's world comes from a new server and Location
		// has no equals.
		assertEquals(home.toString(), p.getLocation().toString());
	}
}
