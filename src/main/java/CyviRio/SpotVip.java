/*
 * Grants timed VIP status to players who redeem keys, and later revokes it. Four YAML documents
 * under VipConfigs in the data folder hold shared state: VIP expiry dates keyed by player name,
 * key lists per group, per-group rewards (console commands, WorldGuard regions, messages, day
 * count), and the commands and regions used on revocation. onEnable creates or loads each document
 * and, unless VipsPermanentes is set, starts a repeating task that revokes expired VIPs. onCommand
 * routes every command through permission checks; /keyvip consumes a key and sets or extends the
 * expiry date, while /removervip and the timer undo the grant using Validar.yml. Each command
 * edits the in-memory document and saves its file straight after the change.
 */
package CyviRio;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SpotVip extends JavaPlugin{
		/**
		 * Each FileConfiguration below is paired with the File it is loaded from and saved to; the
		 * reload methods fill both, and the getters and save methods only work after that.
		 */
		public FileConfiguration vipData;
		public File vipConfigFile;
		public FileConfiguration keyData;
		public File keyConfigFile;
		public FileConfiguration validarData;
		public File validarConfigFile;
		public FileConfiguration vantagemData;
		public File vantagemConfigFile;
		
		/**
		 * config.yml's location and a separate document; other settings such as Keys,
		 * VipsPermanentes and ResetarKeysAoLigarServidor are read through getConfig().
		 */
		public File configFile;
		public FileConfiguration config;
		
		/**
		 * The file fields are set first because every reload method tests them with exists().
		 * config.yml is prepared before Keys.yml because key generation reads the Keys count from
		 * getConfig().
		 */
		public void onEnable(){
			vipConfigFile = new File(this.getDataFolder(), "VipConfigs/Vips.yml");
			keyConfigFile = new File(this.getDataFolder(), "VipConfigs/Keys.yml");
			vantagemConfigFile = new File(this.getDataFolder(), "VipConfigs/Vantagens.yml");
			validarConfigFile = new File(this.getDataFolder(), "VipConfigs/Validar.yml");
			
			System.out.println("[SpotVip] Carregando config.yml");
			this.reloadconfigData();
			System.out.println("[SpotVip] Carregando Vips.yml");
			this.reloadvipData();
			System.out.println("[SpotVip] Carregando Keys.yml");
			this.reloadkeyData();
			System.out.println("[SpotVip] Carregando Vantagem.yml");
			this.reloadvantagemData();
			System.out.println("[SpotVip] Carregando Validar.yml");
			this.reloadvalidarData();
			System.out.println("[SpotVip] Plugin carregado com sucesso por Fulano e Ciclano!");

			// getBoolean returns false when the setting is absent, so expiry checking runs unless
			// VipsPermanentes is explicitly true.
			if (this.getConfig().getBoolean("VipsPermanentes") == false){
				this.verificarVip();
			}
		}
		
		public void onDisable(){
			System.out.println("[SpotVip] Plugin descarregado com sucesso por Fulano e Ciclano!");
		}
		
		/**
		 * Returns null when no plugin named WorldGuard is loaded or when that plugin is not a
		 * WorldGuardPlugin.
		 */
		public WorldGuardPlugin getWorldGuard() {
	        Plugin plugin = this.getServer().getPluginManager().getPlugin("WorldGuard");
	 
	        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	            return null;
	        }
	 
	        return (WorldGuardPlugin) plugin;
	    }
		
		public void verificarVip(){
			// The timer runs on the main server thread, between commands, as it dispatches
			// commands, broadcasts and edits WorldGuard regions.
			new BukkitRunnable(){
				@Override
				public void run() {
					// getVipValido() rescans every entry on each call, so the name is read once
					// and every step below uses it.
					String vip = getVipValido();
					// Only one name is handled per run, so several expired VIPs are revoked one
					// per run, about one per second after the first delay.
					if (vip != null){
						getServer().broadcastMessage(ChatColor.RED + "O player " + ChatColor.YELLOW + vip + ChatColor.RED + " teve seu vip vencido.");
						// Each Validar.yml command runs from the console with every "<player>"
						// replaced by the expired name.
						for (String s : getValidar().getStringList("Comandos")){
							getServer().dispatchCommand(getServer().getConsoleSender(), s.replaceAll("<player>", vip));
						}
						// Each WorldGuard entry must read region:world; the world part picks the
						// world and region manager, and the player is dropped from that region's
						// members. Entries whose world is not loaded are skipped.
						for (String s : getValidar().getStringList("WorldGuard")) {
							if (getServer().getWorld(s.split(":")[1]) != null) {
								RegionManager mgr = getWorldGuard().getRegionManager(getServer().getWorld(s.split(":")[1]));
								if (mgr.getRegion(s.split(":")[0]) != null) {
									ProtectedRegion pregion = mgr.getRegion(s.split(":")[0]);
									if (pregion != null) {
										pregion.getMembers().removePlayer(vip);
									}
								}
							}
						}
						// Setting the path to null deletes the entry, and saving right away keeps
						// the next run from finding the same name again.
						getVip().set("Vips." + vip, null);
						saveVip();
					}
				}
			}.runTaskTimer(this, 30, 20);
		}
		
		// Returns the last listed VIP whose expiry date (day/month/year) is today or already past.
		public String getVipValido(){
			// Stays null when no entry has expired, and the timer then does nothing.
			String vip = null;
			Calendar c = Calendar.getInstance();
			int dia = c.get(Calendar.DAY_OF_MONTH);
			int mes = c.get(Calendar.MONTH) + 1;
			int ano = c.get(Calendar.YEAR);
			for (String s : getVip().getConfigurationSection("Vips").getKeys(false)){
				// Each stored value must be day/month/year as integers; a value without three
				// numeric parts makes parseInt or the array index throw.
				int dias = Integer.parseInt(getVip().getString("Vips." + s).split("/")[0]);
				int mess = Integer.parseInt(getVip().getString("Vips." + s).split("/")[1]);
				int anos = Integer.parseInt(getVip().getString("Vips." + s).split("/")[2]);
				// The nested checks amount to stored date on or before today. For example, stored
				// 28/2 and today 1/3 of the same year: years equal, month 3 > 2, so the entry is
				// expired. Stored 5/3 with today 1/3: months equal, day 1 < 5, so it is kept.
				if (ano >= anos){
					if (ano == anos){
						if (mes >= mess){
							if (mes == mess){
								if (dia >= dias){
									if (dia == dias){
										vip = s;
									} else if (dia > dias){
										vip = s;
									}
								} 
							} else if (mes > mess){
								vip = s;
							}
						} 
					} else if (ano > anos){
						vip = s;
					} 
				}
			}
			return vip;
		}
		
		/**
		 * Each block tests the permission first and then the command name. A sender without the
		 * permission who runs that command gets a denial and true. Returning false at the end
		 * makes Bukkit show the command's usage text.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label,
				String[] args) {
			 
				// Only /keyvip needs a Player. The other commands also take the console.
					if(sender.hasPermission("gerarkeys.sv")){
				
					if (cmd.getName().equalsIgnoreCase("gerarkeys")) {
						// Group names come from Vantagens.yml, and each group's Keys.yml list is
						// replaced by a new one. Keys left in the old lists stop working.
						for (String s : this.getGrupos()) {
							List<String> l = new ArrayList<String>();
							Keys k = new Keys(this);
							// getInt returns 0 when Keys is missing, which leaves every list empty
							// while the message still reports 0.
							for (int i = 0; i < getConfig().getInt("Keys"); i++) {
								l.add(k.key());
							}
							keyData.set("Keys." + s, l);
							this.savekey();
						}
						this.savekey();
					sender.sendMessage(ChatColor.GREEN + "Foram geradas " + ChatColor.YELLOW + getConfig().getInt("Keys") + ChatColor.GREEN + " keys com sucesso!");
					return true;
					}
					} else if (cmd.getName().equalsIgnoreCase("gerarkeys")) {
						sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
						return true;
					}
				

					if(sender.hasPermission("addkey.sv")){
					
						if (cmd.getName().equalsIgnoreCase("addkey")) {
							if (args.length != 2) {
								sender.sendMessage(ChatColor.DARK_RED + "use /Addkey <grupo> <key>");
							} else {
								// The group is matched case-insensitively against Keys.yml, and
								// the stored spelling is used for the write.
								if (this.getKeyGroupaName(args[0]) == null) {
									sender.sendMessage(ChatColor.DARK_RED + "Este grupo não existe");
								} else {
									List<String> l = this.getkey().getStringList("Keys." + this.getKeyGroupaName(args[0]));
									// The list is not checked first, so a key already present is
									// appended again and the list holds it twice.
									l.add(args[1]);
									this.getkey().set("Keys." + this.getKeyGroupaName(args[0]), l);
									this.savekey();
									sender.sendMessage(ChatColor.GREEN + "Você adicionou a key " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + " com sucesso!");
								}
							}
							return true;
						}
							
				} else if (cmd.getName().equalsIgnoreCase("addkey")) {
					sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
					return true;
				}

				if(sender.hasPermission("validade.sv")){
						if (cmd.getName().equalsIgnoreCase("validade")) {
							CommandSender p = sender;
							// This existence test uses the sender's exact name, while the operator
							// branch below matches names case-insensitively.
							if (!getVip().contains("Vips." + p.getName()) && !p.isOp()) {
								sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
							} else {
								// Operators must name a player and can see anyone's date; other
								// VIPs always get their own date, whatever arguments they pass.
								if (p.isOp()) {
									if (args.length != 1) {
										p.sendMessage(ChatColor.DARK_RED + "Use /Validade <player>");
									} else if (this.getVipName(args[0]) == null) {
										p.sendMessage(ChatColor.DARK_RED + "Este player não foi encontrado na lista de vips.");
									} else {
										p.sendMessage(ChatColor.GOLD + this.getVipName(args[0]) + ": " + ChatColor.RED + getVip().getString("Vips." + this.getVipName(args[0])));
									}
								} else {
									if (getVip().contains("Vips." + p.getName())) {
										p.sendMessage(ChatColor.GOLD + p.getName() + ": " + ChatColor.RED + getVip().getString("Vips." + p.getName()));
									}
								}
							}
							return true;
						}
					} else if (cmd.getName().equalsIgnoreCase("validade")) {
						sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
						return true;
					}
						
						
					// This command has no permission check. A first argument of "creditos" prints
					// the credits, and any other argument prints the same help as no argument.
					if (cmd.getName().equalsIgnoreCase("spotvip")) {
							CommandSender p = sender;
							if (args.length == 0) {
								p.sendMessage(ChatColor.YELLOW + "---------------SpotVip--------------");
								p.sendMessage(ChatColor.GREEN + "/keyvip - Ativa uma key");
								
								p.sendMessage(ChatColor.GREEN + "/gerarkeys - gera varias keys");
								p.sendMessage(ChatColor.GREEN + "/grupovip - gerencia os grupos");
								p.sendMessage(ChatColor.GREEN + "/validade - veja o dia da perda do vip");
								p.sendMessage(ChatColor.GREEN + "/removervip - cancela o vip do player");
								p.sendMessage(ChatColor.GREEN + "/keylist - veja a lista de keys");

								p.sendMessage(ChatColor.YELLOW + "------------------------------------");
							} else {
								if (args[0].equalsIgnoreCase("creditos")) {
									p.sendMessage(ChatColor.GREEN + "=================================");
									p.sendMessage(ChatColor.GREEN + "=" + ChatColor.YELLOW + "      Programador e criador: Ciclano " + ChatColor.GREEN + "=");
									p.sendMessage(ChatColor.GREEN + "=================================");
									return true;
								}
								p.sendMessage(ChatColor.YELLOW + "---------------SpotVip--------------");
								p.sendMessage(ChatColor.GREEN + "/keyvip - Ativa uma key");
								
								p.sendMessage(ChatColor.GREEN + "/gerarkeys - gera varias keys");
								p.sendMessage(ChatColor.GREEN + "/grupovip - gerencia os grupos");
								p.sendMessage(ChatColor.GREEN + "/validade - veja o dia da perda do vip");
								p.sendMessage(ChatColor.GREEN + "/removervip - cancela o vip do player");
								p.sendMessage(ChatColor.GREEN + "/keylist - veja a lista de keys");

								p.sendMessage(ChatColor.YELLOW + "------------------------------------");
							}
							return true;
						}
						
						// Each subcommand has its own permission. An unknown subcommand matches no
						// branch and falls through to the final return false.
						if(sender.hasPermission("grupovip.sv")){
						if (cmd.getName().equalsIgnoreCase("grupovip")) {
							CommandSender p = sender;
							if (args.length < 1) {
								p.sendMessage(ChatColor.BLUE + "Use /grupovip <criar, remover, list>");
								return true;
							} else {
								if(sender.hasPermission("criar.sv")){
								if (args[0].equalsIgnoreCase("criar")) {
									if (args.length != 2) {
										p.sendMessage(ChatColor.DARK_RED + "Use /grupovip criar <nome>");
									} else {
										// Existence is checked against Vantagens.yml
										// case-insensitively. The new entries are stored under the
										// name exactly as typed.
										if (this.getGroupaName(args[1]) != null) {
											p.sendMessage(ChatColor.DARK_RED + "Este grupo já existe!");
										} else {
											List<String> l = new ArrayList<String>();
											Keys k = new Keys(this);
											for (int i = 0; i < getConfig().getInt("Keys"); i++) {
												l.add(k.key());
											}
											keyData.set("Keys." + args[1], l);
											this.savekey();
											
											// The group gets sample rewards to edit: console
											// commands that may use <player> and <grupo>,
											// region:world entries, &-coded messages, and a 30-day
											// duration.
											List<String> comandos = new ArrayList<String>();
											comandos.add("give <player> 264 64");
											comandos.add("manuadd <player> Vip");
											comandos.add("pex group <grupo> user add <player>");
											vantagemData.set("Grupo." + args[1] + ".Comandos", comandos);
											
											List<String> worldGuardList = new ArrayList<String>();
											worldGuardList.add("NomeDaArea:NomeDaWorld");
											worldGuardList.add("areavip:world");
											worldGuardList.add("lojavip:flat");
											vantagemData.set("Grupo." + args[1] + ".WorldGuard", worldGuardList);
											
											List<String> mensagens = new ArrayList<String>();
											mensagens.add("&2Parabens! voce e o mais novo vip do servidor!");
											mensagens.add("&3seus premios foram intregues ao inventario.");
											vantagemData.set("Grupo." + args[1] + ".Menssagens", mensagens);
											vantagemData.set("Grupo." + args[1] + ".Dias", 30);
											this.saveVantagem();
											
											p.sendMessage(ChatColor.GREEN + "Grupo " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + " criado com sucesso!");
										}
									}
									return true;
								} 
								} else if (args[0].equalsIgnoreCase("criar")) {
									sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
									return true;
								}

							if(sender.hasPermission("list.sv")){
								if (args[0].equalsIgnoreCase("list")) {
									p.sendMessage(ChatColor.BLUE + "Grupos: ");
									for (String s : this.getGrupos()){
										p.sendMessage(ChatColor.YELLOW + s);
									}
									return true;
								}
							} else if (args[0].equalsIgnoreCase("list")) {
								sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
								return true;
							}
								if(sender.hasPermission("remover.sv")){
								if (args[0].equalsIgnoreCase("remover")) {
									if (args.length != 2) {
										p.sendMessage(ChatColor.DARK_RED + "Use /grupovip remover <nome>");
									} else {
										if (this.getGroupaName(args[1]) == null) {
											p.sendMessage(ChatColor.DARK_RED + "Este grupo não existe!");
										} else {
											// Both documents are cleared under the spelling found
											// in Vantagens.yml, so the group's keys and rewards
											// disappear together.
											keyData.set("Keys." + this.getGroupaName(args[1]), null);
											this.savekey();
											getvantagem().set("Grupo." + this.getGroupaName(args[1]), null);
											this.saveVantagem();
											p.sendMessage(ChatColor.GREEN + "Grupo removido com sucesso!");
										}
									}
									return true;
								}
								} else if (args[0].equalsIgnoreCase("remover")) {
									sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
									return true;
								}
							}
						}
						} else if (cmd.getName().equalsIgnoreCase("grupovip")) {
							sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
							return true;
						}
						
					
					if(sender.hasPermission("keylist.sv")){
						if (cmd.getName().equalsIgnoreCase("keylist")) {
							CommandSender p = sender;
							if (args.length != 1) {
								p.sendMessage(ChatColor.DARK_RED + "Use /keylist <grupo>");
							} else {
								// When the group has no keys, the reply lists the group names from
								// Vantagens.yml instead.
								if (this.getKeyGroupaName(args[0]) == null) {
									p.sendMessage(ChatColor.DARK_RED + "Este grupo não existe.");
									p.sendMessage(ChatColor.BLUE + "Grupos: ");
									for (String s : this.getGrupos()){
										p.sendMessage(ChatColor.YELLOW + s);
									}
								} else {
									p.sendMessage(ChatColor.AQUA + "KeyList:");
									for (String s : this.getkey().getStringList("Keys." + this.getKeyGroupaName(args[0]))){
										p.sendMessage(s);
									}
								}
								
							}
							return true;
					}
					} else if (cmd.getName().equalsIgnoreCase("keylist")) {
						sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
						return true;
					}
					

						if(sender.hasPermission("removervip.sv")){
						if (cmd.getName().equalsIgnoreCase("removervip")) {
							CommandSender p = sender;
							if (args.length != 1) {
								p.sendMessage("Use /Removervip <Nome>");
							} else {
								// The argument is matched case-insensitively, and the stored
								// spelling is used for the broadcast, the commands, the regions
								// and the removal.
								if (this.getVipName(args[0]) == null) {
									p.sendMessage(ChatColor.DARK_RED + "Este player não é vip.");
								} else {
									this.getServer().broadcastMessage(ChatColor.RED + "O player " + ChatColor.YELLOW + this.getVipName(args[0]) + ChatColor.RED + " já não é mais um Vip");
									// Revocation runs the same steps as the expiry timer, but for
									// a named player and at once.
									for (String s : this.getValidar().getStringList("Comandos")){
										this.getServer().dispatchCommand(this.getServer().getConsoleSender(), s.replaceAll("<player>", this.getVipName(args[0])));
									}
									for (String s : getValidar().getStringList("WorldGuard")) {
										if (getServer().getWorld(s.split(":")[1]) != null) {
											RegionManager mgr = getWorldGuard().getRegionManager(getServer().getWorld(s.split(":")[1]));
											if (mgr.getRegion(s.split(":")[0]) != null) {
												ProtectedRegion pregion = mgr.getRegion(s.split(":")[0]);
												// Here the region lookup is followed directly by the
												// member removal.
												pregion.getMembers().removePlayer(this.getVipName(args[0]));
											}
										}
									}
									getVip().set("Vips." + this.getVipName(args[0]), null);
									// The file is written directly, so an IOException is printed
									// as a stack trace. The entry stays removed in memory until
									// the next reload.
									try {
										this.getVip().save(vipConfigFile);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							return true;
					}
					} else if (cmd.getName().equalsIgnoreCase("removervip")) {
						sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
						return true;
					}
					

					if(sender.hasPermission("keyvip.sv")){
					if (cmd.getName().equalsIgnoreCase("keyvip")) {
						// Redemption needs a Player because the grant uses the sender's name and
						// sends it messages.
						if (!(sender instanceof Player)) {
							sender.sendMessage(ChatColor.DARK_RED + "Apenas jogadores podem ativar uma key.");
							return true;
						}
						Player p = (Player) sender;
						if (args.length != 2) {
							p.sendMessage(ChatColor.DARK_RED + "Use /Keyvip <vip> <key>");
						} else {
							if (this.getKeyGroupaName(args[0]) == null) {
								p.sendMessage(ChatColor.DARK_RED + "Não existem keys para este grupo vip");
							} else {
								// Keys.yml's spelling of the group is also used for every
								// Vantagens.yml lookup below. A group absent there gives empty
								// lists, and Dias reads as 0.
								List<String> l = this.getkey().getStringList("Keys." + this.getKeyGroupaName(args[0]));
								if (!l.contains(args[1])) {
									p.sendMessage(ChatColor.DARK_RED + "Key inválida.");
								} else {
									// remove drops only the first matching copy, so a key listed
									// twice can be redeemed twice. Saving before any rewards means
									// a key that has been checked cannot be used again.
									l.remove(args[1]);
									this.getkey().set("Keys." + this.getKeyGroupaName(args[0]), l);
									this.savekey();
									this.getServer().broadcastMessage(ChatColor.BLUE + "O player " + ChatColor.YELLOW + p.getName() + ChatColor.BLUE + " é o mais novo vip do servidor!");
									for (String s : this.getvantagem().getStringList("Grupo." + this.getKeyGroupaName(args[0]) + ".Menssagens")){
										// Each & becomes §, so &2 in the message text turns into
										// the §2 colour code.
										p.sendMessage(s.replaceAll("&", "§"));
									}
									for (String s : this.getvantagem().getStringList("Grupo." + this.getKeyGroupaName(args[0]) + ".Comandos")){
										// "<player>" is a regular expression, but it matches only
										// the literal text. "<grupo>" becomes the group's name.
										this.getServer().dispatchCommand(this.getServer().getConsoleSender(), s.replaceAll("<player>", p.getName()).replace("<grupo>", this.getKeyGroupaName(args[0])));
									}
									for (String s : this.getvantagem().getStringList("Grupo." + this.getKeyGroupaName(args[0]) + ".WorldGuard")) {
										// Entries use the same region:world format as in
										// Validar.yml. Here the player is added as a region
										// member, and entries for unloaded worlds or unknown
										// regions are skipped.
										if (this.getServer().getWorld(s.split(":")[1]) != null){
											RegionManager mgr = getWorldGuard().getRegionManager(this.getServer().getWorld(s.split(":")[1]));
											if (mgr.getRegion(s.split(":")[0]) != null){
												ProtectedRegion pregion = mgr.getRegion(s.split(":")[0]);
												if (pregion != null) {
													pregion.getMembers().addPlayer(p.getName());
												}
												
											}
										}
										
									}
									
									// Extend from today for new VIPs, or from the current expiry date for existing ones
									Calendar c = Calendar.getInstance();
									String data = "";
									if (this.getVipName(p.getName()) == null) {
										// Calendar.add rolls over months and years. For example,
										// Dias 30 redeemed on 25/12 gives 24/1 of the next year.
										// With Dias 0 the date is today, and the expiry check
										// treats that date as already expired.
										c.add(Calendar.DAY_OF_MONTH, getvantagem().getInt("Grupo." + this.getKeyGroupaName(args[0]) + ".Dias"));
										data = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
									} else {
										// getVipName matches case-insensitively, so the entry is read
										// under its stored spelling and removed, and the new date is
										// saved under the player's name.
										c = new GregorianCalendar(Integer.parseInt(this.getVip().getString("Vips." + this.getVipName(p.getName())).split("/")[2]), (Integer.parseInt(this.getVip().getString("Vips." + this.getVipName(p.getName())).split("/")[1])) - 1, Integer.parseInt(this.getVip().getString("Vips." + this.getVipName(p.getName())).split("/")[0]));
										// GregorianCalendar takes a zero-based month, hence the -1
										// above. For example, a stored 10/1 with Dias 30 becomes
										// 9/2 of the same year.
										c.add(Calendar.DAY_OF_MONTH, getvantagem().getInt("Grupo." + this.getKeyGroupaName(args[0]) + ".Dias"));
										data = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
										getVip().set("Vips." + this.getVipName(p.getName()), null);
									}
									// A new VIP gets a fresh entry, and an existing one gets the
									// extended date under the current player name.
									getVip().set("Vips." + p.getName(), data);
									this.saveVip();
								}
								
							}
						}
						return true;
					}
					} else if (cmd.getName().equalsIgnoreCase("keyvip")) {
						sender.sendMessage(ChatColor.DARK_RED + "Voce nao tem permissao para este comando!");
						return true;
					}
					
					return false;
			
		}
		
		/**
		 * Copies the top-level group names under Grupo in Vantagens.yml into a new list, in the
		 * section's own order.
		 */
		public List<String> getGrupos(){
			List<String> l = new ArrayList<String>();
			for (String s : getvantagem().getConfigurationSection("Grupo").getKeys(false)){
				l.add(s);
			}
			return l;
		}
		
		/**
		 * Finds the first group under Keys in Keys.yml whose name equals gp ignoring case, returns
		 * its stored spelling, and returns null when none matches.
		 */
		public String getKeyGroupaName(String gp){
			for (String s : getkey().getConfigurationSection("Keys").getKeys(false)){
				if (s.equalsIgnoreCase(gp)){
					return s;
				}
			}
			return null;
		}
		
		/**
		 * Same case-insensitive lookup as above, but over the groups under Grupo in Vantagens.yml.
		 */
		public String getGroupaName(String gp){
			for (String s : getvantagem().getConfigurationSection("Grupo").getKeys(false)){
				if (s.equalsIgnoreCase(gp)){
					return s;
				}
			}
			return null;
		}
		
		/**
		 * Maps a typed player name to the spelling stored under Vips, or null. Callers use the
		 * result both to test for VIP status and to build paths.
		 */
		public String getVipName(String nome){
			for (String s : getVip().getConfigurationSection("Vips").getKeys(false)){
				if (s.equalsIgnoreCase(nome)){
					return s;
				}
			}
			return null;
		}
		
		/**
		 * Any exception from carregarConfig is caught and only a message is printed. The config
		 * field is then set to a new, empty YamlConfiguration.
		 */
		public void reloadconfigData() {
			this.configFile = new File(this.getDataFolder(), "config.yml");
			try {
				this.carregarConfig();
			} catch (Exception e) {
				System.out.println("[SpotVip] Config.yml carregado com sucesso!");
			}
			this.config = new YamlConfiguration();
		}

	    /**
	     * When config.yml is absent, the data folder is created and saveDefaultConfig copies the
	     * config.yml bundled in the plugin jar.
	     */
	    public void carregarConfig() throws Exception {
	        if (!this.configFile.exists()) {
	        	this.configFile.getParentFile().mkdirs();
	            this.saveDefaultConfig();
	            System.out.println("[SpotVip] Config.yml criado com sucesso!");
	        }
	    }

	    /**
	     * Writes the config field, not getConfig(), to config.yml.
	     */
	    public void save() throws Exception {
	        this.config.save(this.configFile);
	    }
	    
		   /**
		    * A missing file is seeded with one sample VIP entry and saved. The file is then loaded
		    * again from disk and saved, so the in-memory document always matches the file.
		    */
		   public void reloadvipData() {
		        if (!vipConfigFile.exists()) {
		            vipConfigFile = new File(getDataFolder(), "VipConfigs/Vips.yml");
		            vipData = YamlConfiguration.loadConfiguration(vipConfigFile);
		            vipData.set("Vips.Fulano", "8/10/2020");
		            saveVip();
		        }
		        vipData = YamlConfiguration.loadConfiguration(vipConfigFile);
		        saveVip();
		        // Values in a bundled VipConfigs/Vips.yml, if the jar has one, serve only as
		        // defaults for missing paths; setDefaults does not write them to the file.
		        InputStream defConfigStream = getResource("VipConfigs/Vips.yml");
		        if (defConfigStream != null) {
		            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		            vipData.setDefaults(defConfig);
		        }
		    }
		   
		   /**
		    * A missing file is seeded with sample revocation commands and region:world entries.
		    * Like the VIP file, it is then loaded again from disk and saved.
		    */
		   public void reloadvalidarData() {
		        if (!validarConfigFile.exists()) {
		            validarConfigFile = new File(getDataFolder(), "VipConfigs/Validar.yml");
		            validarData = YamlConfiguration.loadConfiguration(validarConfigFile);
		            List<String> comandos = new ArrayList<String>();
		            comandos.add("manudel <player>");
		            comandos.add("pex group <grupo> user remove <player>");
		            validarData.set("Comandos", comandos);
		            List<String> worldGuardList = new ArrayList<String>();
					worldGuardList.add("NomeDaArea:NomeDaWorld");
					worldGuardList.add("areavip:world");
					worldGuardList.add("lojavip:flat");
					validarData.set("WorldGuard", worldGuardList);
		            this.saveValidar();
		        }
		        validarData = YamlConfiguration.loadConfiguration(validarConfigFile);
		        this.saveValidar();
		        InputStream defConfigStream = getResource("VipConfigs/Validar.yml");
		        if (defConfigStream != null) {
		            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		            validarData.setDefaults(defConfig);
		        }
		    }
		   
		   /**
		    * A missing file is seeded with a Default group holding sample rewards and 30 days. An
		    * existing file is only loaded.
		    */
		   public void reloadvantagemData() {
		        if (!vantagemConfigFile.exists()) {
		            vantagemConfigFile = new File(getDataFolder(), "VipConfigs/Vantagens.yml");
		            vantagemData = YamlConfiguration.loadConfiguration(vantagemConfigFile);
		            
		            List<String> comandos = new ArrayList<String>();
		            comandos.add("give <player> 264 64");
					comandos.add("manuadd <player> Vip");
					comandos.add("pex group <grupo> user add <player>");
		            vantagemData.set("Grupo.Default.Comandos", comandos);
		            
		            List<String> worldGuardList = new ArrayList<String>();
					worldGuardList.add("NomeDaArea:NomeDaWorld");
					worldGuardList.add("areavip:world");
					worldGuardList.add("lojavip:flat");
					vantagemData.set("Grupo.Default.WorldGuard", worldGuardList);
		            
		            List<String> mensagens = new ArrayList<String>();
					mensagens.add("&2Parabens! voce e o mais novo vip do servidor!");
					mensagens.add("&3seus premios foram intregues ao inventario.");
					vantagemData.set("Grupo.Default.Menssagens", mensagens);
					vantagemData.set("Grupo.Default.Dias", 30);
		            this.saveVantagem();
		        } else {
		        	vantagemData = YamlConfiguration.loadConfiguration(vantagemConfigFile);
		        }
		        InputStream defConfigStream = getResource("VipConfigs/Vantagens.yml");
		        if (defConfigStream != null) {
		            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		            vantagemData.setDefaults(defConfig);
		        }
		    }
		   
		   /**
		    * A missing file gets a Default group of new keys, with as many as the Keys setting
		    * gives. Every branch ends by reloading from disk, so keyData reflects what was saved.
		    */
		   public void reloadkeyData() {
		        if (!keyConfigFile.exists()) {
		            keyConfigFile = new File(getDataFolder(), "VipConfigs/Keys.yml");
		            keyData = YamlConfiguration.loadConfiguration(keyConfigFile);
		            List<String> l = new ArrayList<String>();
		            Keys k = new Keys(this);
		            for (int i = 0; i < getConfig().getInt("Keys"); i++) {
		            	l.add(k.key());
		            }
		            keyData.set("Keys.Default", l);
		            this.savekey();
		        } else {
		        	keyData = YamlConfiguration.loadConfiguration(keyConfigFile);
		        }
		        keyData = YamlConfiguration.loadConfiguration(keyConfigFile);
		        // When ResetarKeysAoLigarServidor is true, every enable replaces only the Default
		        // group's keys. Other groups keep their lists.
		        if (getConfig().getBoolean("ResetarKeysAoLigarServidor") == true){
		        	Keys k = new Keys(this);
		        	List<String> l = new ArrayList<String>();
		            for (int i = 0; i < getConfig().getInt("Keys"); i++) {
		            	l.add(k.key());
		            }
		            keyData.set("Keys.Default", l);
		            this.savekey();
		        }
		        keyData = YamlConfiguration.loadConfiguration(keyConfigFile);
		        InputStream defConfigStream = getResource("VipConfigs/Keys.yml");
		        if (defConfigStream != null) {
		            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		            keyData.setDefaults(defConfig);
		        }
		    }
		   

		    public FileConfiguration getVip() {
		        return vipData;
		    }
		    
		    public FileConfiguration getValidar() {
		        return validarData;
		    }
		    
		    public FileConfiguration getvantagem() {
		        return vantagemData;
		    }
		    
		    public FileConfiguration getkey() {
		        return keyData;
		    }
		    
		    /**
		     * Returns without writing while the document or file is not yet set. Save failures are
		     * only printed, so the in-memory change stays in place.
		     */
		    public void saveVip() {
		 
		        if ((vipData == null) || (vipConfigFile == null)) {
		            return;
		        }
		        try {
		            getVip().save(vipConfigFile);
		        } catch (IOException ex) {
		            System.out.println("[SpotPlus] ERRO ao salvar vip: " + ex);
		        }
		    }
		    
		    /**
		     * Same guard and error handling as saveVip, for Validar.yml.
		     */
		    public void saveValidar() {
				 
		        if ((validarData == null) || (validarConfigFile == null)) {
		            return;
		        }
		        try {
		            getValidar().save(validarConfigFile);
		        } catch (IOException ex) {
		            System.out.println("[SpotPlus] ERRO ao salvar validar: " + ex);
		        }
		    }
		    
		    /**
		     * Same guard and error handling as saveVip, for Vantagens.yml.
		     */
		    public void saveVantagem() {
				 
		        if ((vantagemData == null) || (vantagemConfigFile == null)) {
		            return;
		        }
		        try {
		            getvantagem().save(vantagemConfigFile);
		        } catch (IOException ex) {
		            System.out.println("[SpotPlus] ERRO ao salvar vantagem: " + ex);
		        }
		    }
		    
		    /**
		     * Same guard and error handling as saveVip, for Keys.yml, which is called right after
		     * every change to a key list.
		     */
		    public void savekey() {
				 
		        if ((keyData == null) || (keyConfigFile == null)) {
		            return;
		        }
		        try {
		            getkey().save(keyConfigFile);
		        } catch (IOException ex) {
		            System.out.println("[SpotPlus] ERRO ao salvar key: " + ex);
		        }
		    }
		
}
