// Example that plays the game server: it loads the plug-in that plugin.yml names, with Vault and its
// economy unless told not to, and lets one player type on standard input.
package example;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer {
	public final Server server = new Server();
	public final Economy economy = new Economy();
	public final JavaPlugin plugin;
	private String status;

	public ExampleServer(File pluginsFolder, boolean vault) throws Exception {
		Map<String, String> description = new Yaml().load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
		if (vault) {
			server.plugins.put("Vault", new JavaPlugin());
			server.services.put(Economy.class, new RegisteredServiceProvider<Economy>(economy));
		}
		plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(pluginsFolder, description.get("name")));
		plugin.onEnable();
	}

	/**
	 * Any first word reaches the plug-in; Bukkit only dispatches commands that plugin.yml
	 * declares.
	 */
	public void command(Player player, String line) {
		String[] words = line.substring(1).split(" +");
		plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Arguments: balance, then permissions or "no-vault"; the player holds them all. Lines: "/command ..." or "move world x y z". */
	public static void main(String[] args) throws Exception {
		ExampleServer example = new ExampleServer(new File("plugins"), !List.of(args).contains("no-vault"));
		System.out.println(); // the plug-in's log line has no line end
		Player player = new Player("Player", new Location(example.server.getWorld("world"), 0, 64, 0, 0, 0), args);
		example.economy.depositPlayer(player, Double.parseDouble(args[0]));
		example.report(player);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] w = line.split(" +");
			if (line.startsWith("/")) {
				example.command(player, line);
			} else if (w[0].equals("move") && w.length == 5) {
				player.teleport(new Location(example.server.getWorld(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
			}
			example.report(player);
		}
		example.plugin.onDisable();
		System.out.println();
	}

	/** Prints the messages the player got, then its position and balance if they changed. */
	private void report(Player player) {
		player.messages.forEach(System.out::println);
		player.messages.clear();
		String now = "Position: " + player.getLocation() + ", balance: " + economy.getBalance(player);
		if (!now.equals(status)) {
			System.out.println(status = now);
		}
	}
}
