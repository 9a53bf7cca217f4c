// Stand-in for the Bukkit server (stubs/), with its console start: it loads the plug-in that plugin.yml names,
// logs in one player, reads commands from the input (his with "/", the console's without) and prints what the plug-in sends back.
// java org.bukkit.Server <player> [op] [permission ...] [region:world ...]
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> mundos = new HashMap<String, World>();
	private final Map<String, Command> comandos = new HashMap<String, Command>();
	private final Timer relogio = new Timer(true);
	private final JavaPlugin plugin;
	private final Player jogador;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String mensagem) {
			System.out.println(mensagem);
		}

		public boolean hasPermission(String permissao) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	public Server(File pastaDeDados, String... args) throws Exception {
		WorldGuardPlugin worldGuard = new WorldGuardPlugin();
		pluginManager.registrar("WorldGuard", worldGuard);
		List<String> permissoes = new ArrayList<String>();
		for (String arg : Arrays.asList(args).subList(1, args.length)) {
			if (arg.contains(":")) {
				String[] regiao = arg.split(":");
				if (!mundos.containsKey(regiao[1])) {
					mundos.put(regiao[1], new World());
				}
				worldGuard.getRegionManager(mundos.get(regiao[1])).addRegion(new ProtectedRegion(regiao[0]));
			} else if (!arg.equals("op")) {
				permissoes.add(arg);
			}
		}
		jogador = new Player(args[0], Arrays.asList(args).contains("op"), permissoes);

		Map<?, ?> descricao = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Object nome : ((Map<?, ?>) descricao.get("commands")).keySet()) {
			comandos.put(nome.toString().toLowerCase(), new Command(nome.toString()));
		}
		plugin = (JavaPlugin) Class.forName((String) descricao.get("main")).getDeclaredConstructor().newInstance();
		plugin.carregar(this, pastaDeDados);
		pluginManager.registrar((String) descricao.get("name"), plugin);
	}

	public synchronized void ligar() {
		plugin.onEnable();
	}

	public synchronized void desligar() {
		relogio.cancel();
		plugin.onDisable();
	}

	// A typed line such as "/keyvip Default abc" goes to the plug-in when plugin.yml declares the command.
	// With "/" the player types it, as in the game's chat; without, it is typed on the server console.
	public synchronized void digitar(String linha) {
		CommandSender quem = linha.trim().startsWith("/") ? jogador : console;
		String[] partes = linha.trim().replaceFirst("^/", "").split("\\s+");
		if (partes[0].isEmpty()) {
			return;
		}
		Command comando = comandos.get(partes[0].toLowerCase());
		if (comando == null) {
			quem.sendMessage("Comando desconhecido.");
			return;
		}
		try {
			plugin.onCommand(quem, comando, partes[0], Arrays.copyOfRange(partes, 1, partes.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	// Tasks run one at a time on the timer, never while a command runs.
	public void agendar(final Runnable tarefa, long atraso, long periodo) {
		relogio.schedule(new TimerTask() {
			public void run() {
				synchronized (Server.this) {
					try {
						tarefa.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}, atraso * 50, periodo * 50);
	}

	public void broadcastMessage(String mensagem) {
		// This only prints, with a prefix. Bukkit sends the message to every player and returns
		// their count.
		System.out.println("[Transmissão] " + mensagem);
	}

	public void dispatchCommand(CommandSender sender, String comando) {
		// This only prints the line and ignores the sender. Bukkit runs the command and returns
		// whether it was found.
		System.out.println("[Console] /" + comando);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String nome) {
		return mundos.get(nome);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server servidor = new Server(new File("plugins/SpotVip"), args);
		servidor.ligar();
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String linha = entrada.readLine(); linha != null; linha = entrada.readLine()) {
			servidor.digitar(linha);
		}
		servidor.desligar();
	}
}
