/*
 * Runs the SpotVip plug-in inside the stub Bukkit Server, using a temporary data folder, and
 * checks two things: the output captured from System.out and the YAML files the plug-in saves.
 * Each test starts a server with ligar. Its arguments give the player name, "op" if he is an
 * operator, his permissions and any region:world pairs. digitar types lines as the player (with
 * "/") or as the console (without it). It clears the buffer first, so it returns only what those
 * lines printed; saida returns everything printed since the last reset. arquivo re-reads a file
 * from disk on every call, so assertions see only what the plug-in has actually saved.
 */
package CyviRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/**
 * Starts SpotVip on the stand-in server, as its console start does, and types commands.
 */
public class SpotVipTest {
	/**
	 * Each test gets a fresh folder, so no files carry over between tests and the plug-in writes
	 * its first-start defaults anew.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	/**
	 * Player messages, broadcasts, dispatched commands and region membership changes all reach
	 * System.out on the stub server, so this buffer receives all of them.
	 */
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	private final PrintStream original = System.out;
	private Server servidor;

	@Before
	public void capturar() throws Exception {
		// Autoflush makes each line visible at once to saida and esperar; UTF-8 matches the
		// decoding in saida, so the § colour codes and accented text compare exactly.
		System.setOut(new PrintStream(saida, true, "UTF-8"));
	}

	@After
	public void restaurar() {
		// Shutting down cancels the server timer, so no scheduled task keeps printing after
		// System.out is restored.
		desligar();
		System.setOut(original);
	}

	private void ligar(String... args) throws Exception {
		// The data folder is <temp>/SpotVip, the same prefix that escrever and arquivo add to
		// their relative paths.
		servidor = new Server(new File(pasta.getRoot(), "SpotVip"), args);
		servidor.ligar();
	}

	private void desligar() {
		if (servidor != null) {
			servidor.desligar();
			// Clearing the field lets a test call desligar itself before restarting, and restaurar
			// then skips the second shutdown.
			servidor = null;
		}
	}

	private String digitar(String... linhas) {
		// Without this reset, the result would also hold the startup output and the output of
		// earlier commands.
		saida.reset();
		for (String linha : linhas) {
			servidor.digitar(linha);
		}
		return saida();
	}

	private String saida() {
		return new String(saida.toByteArray(), StandardCharsets.UTF_8);
	}

	private void escrever(String nome, String texto) throws Exception {
		File arquivo = new File(pasta.getRoot(), "SpotVip/" + nome);
		// Creates VipConfigs and the data folder, so a test can place files before the plug-in
		// ever starts.
		arquivo.getParentFile().mkdirs();
		Files.write(arquivo.toPath(), texto.getBytes(StandardCharsets.UTF_8));
	}

	private YamlConfiguration arquivo(String nome) {
		return YamlConfiguration.loadConfiguration(new File(pasta.getRoot(), "SpotVip/" + nome));
	}

	private List<String> keys(String grupo) {
		// Gives an empty list when the group has no entry under Keys.
		return arquivo("VipConfigs/Keys.yml").getStringList("Keys." + grupo);
	}

	private SpotVip plugin() {
		return (SpotVip) servidor.getPluginManager().getPlugin("SpotVip");
	}

	private static String data(Calendar c) {
		// Builds day/month/year without zero padding, adding 1 because Calendar months start at 0:
		// 5 March gives "5/3/<year>". This is the form the tests expect in Vips.yml.
		return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
	}

	private static String daquiA(int dias) {
		Calendar c = Calendar.getInstance();
		// add rolls over months and years: 20 days from 15 January gives 4 February.
		c.add(Calendar.DAY_OF_MONTH, dias);
		return data(c);
	}

	private void esperar(String texto) throws InterruptedException {
		// Polls at most 100 times, 50 ms apart, for about 5 s in total, then returns without
		// failing; the caller's assertions report the missing text.
		for (int i = 0; i < 100 && !saida().contains(texto); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void primeiraPartidaEscreveOsArquivos() throws Exception {
		ligar("Bob", "op");
		assertEquals("NORMAL", arquivo("config.yml").getString("KeyStyle"));
		// On first start the Default group is filled with ten keys.
		assertEquals(10, keys("Default").size());
		assertEquals("8/10/2020", arquivo("VipConfigs/Vips.yml").getString("Vips.Fulano"));
		assertEquals(30, arquivo("VipConfigs/Vantagens.yml").getInt("Grupo.Default.Dias"));
		assertEquals(Arrays.asList("manudel <player>", "pex group <grupo> user remove <player>"), arquivo("VipConfigs/Validar.yml").getStringList("Comandos"));
	}

	@Test
	public void gerarkeysTrocaAsKeysDeCadaGrupo() throws Exception {
		ligar("Bob", "op");
		List<String> antigas = keys("Default");
		assertTrue(digitar("/gerarkeys").contains("Foram geradas §e10§a keys com sucesso!"));
		assertEquals(10, keys("Default").size());
		assertFalse(keys("Default").contains(antigas.get(0)));
		// Without "/" the command is typed at the console, which holds every permission.
		assertTrue(digitar("gerarkeys").contains("§aForam geradas §e10§a keys com sucesso!"));
	}

	@Test
	public void addkeyAcrescentaAKey() throws Exception {
		ligar("Bob", "op");
		assertTrue(digitar("/addkey default minhakey").contains("Você adicionou a key §eminhakey§a com sucesso!"));
		// Index 10 means the key was appended after the ten generated ones, even though the group
		// was typed in lower case.
		assertEquals("minhakey", keys("Default").get(10));
	}

	@Test
	public void keylistMostraAsKeys() throws Exception {
		ligar("Bob", "op");
		String texto = digitar("/keylist Default");
		assertTrue(texto.contains("[Bob] §bKeyList:"));
		for (String key : keys("Default")) {
			assertTrue(texto.contains("[Bob] " + key + "\n"));
		}
	}

	@Test
	public void grupovipCriaListaERemove() throws Exception {
		ligar("Bob", "op");
		assertTrue(digitar("/grupovip criar Ouro").contains("Grupo §eOuro§a criado com sucesso!"));
		assertEquals(10, keys("Ouro").size());
		assertEquals(30, arquivo("VipConfigs/Vantagens.yml").getInt("Grupo.Ouro.Dias"));
		assertTrue(digitar("/grupovip list").contains("§eDefault\n[Bob] §eOuro\n"));
		assertTrue(digitar("/grupovip remover ouro").contains("Grupo removido com sucesso!"));
		assertFalse(arquivo("VipConfigs/Keys.yml").contains("Keys.Ouro"));
		assertFalse(arquivo("VipConfigs/Vantagens.yml").contains("Grupo.Ouro"));
	}

	@Test
	public void keyvipAtivaOVipEEstendeAData() throws Exception {
		// "areavip:world" creates the region areavip in world "world", so the plug-in's membership
		// changes show up as [WorldGuard] lines.
		ligar("Bob", "op", "areavip:world");
		List<String> l = keys("Default");
		String texto = digitar("/keyvip Default " + l.get(0));
		assertFalse(keys("Default").contains(l.get(0)));
		assertTrue(texto.contains("[Transmissão] §9O player §eBob§9 é o mais novo vip do servidor!"));
		assertTrue(texto.contains("[Bob] §2Parabens! voce e o mais novo vip do servidor!"));
		assertTrue(texto.contains("[Console] /give Bob 264 64"));
		assertTrue(texto.contains("[Console] /pex group Default user add Bob"));
		assertTrue(texto.contains("[WorldGuard] Bob agora é membro de areavip"));
		// Each activation adds the group's 30 days to the stored date: the first gives today plus
		// 30, the second today plus 60.
		assertEquals(daquiA(30), arquivo("VipConfigs/Vips.yml").getString("Vips.Bob"));

		digitar("/keyvip Default " + l.get(1));
		assertEquals(daquiA(60), arquivo("VipConfigs/Vips.yml").getString("Vips.Bob"));
		// A key typed at the console is refused and stays in the list.
		assertTrue(digitar("keyvip Default " + l.get(2)).contains("Apenas jogadores podem ativar uma key."));
		assertTrue(keys("Default").contains(l.get(2)));

		desligar();
		// Restarts with the name in lower case and only the keyvip.sv permission. The expected 90
		// days are the stored 60 plus 30, and the entry moves to the new spelling, so the lookup
		// ignores case.
		ligar("bob", "keyvip.sv");
		digitar("/keyvip Default " + l.get(3));
		assertEquals(daquiA(90), arquivo("VipConfigs/Vips.yml").getString("Vips.bob"));
		assertFalse(arquivo("VipConfigs/Vips.yml").contains("Vips.Bob"));
	}

	@Test
	public void validadeMostraAData() throws Exception {
		// Written before start, so the plug-in reads this entry and does not write its own
		// defaults over it.
		escrever("VipConfigs/Vips.yml", "Vips:\n  Ana: 1/1/2100\n");
		ligar("Bob", "op");
		// The name typed in lower case still finds the entry, which is shown as it is stored.
		assertTrue(digitar("/validade ana").contains("[Bob] §6Ana: §c1/1/2100"));
		desligar();
		ligar("Ana", "validade.sv");
		// With no argument, the sender's own date is shown.
		assertTrue(digitar("/validade").contains("[Ana] §6Ana: §c1/1/2100"));
	}

	@Test
	public void removervipTiraOVip() throws Exception {
		ligar("Bob", "op", "areavip:world");
		digitar("/keyvip Default " + keys("Default").get(0));
		String texto = digitar("/removervip bob");
		assertTrue(texto.contains("[Transmissão] §cO player §eBob§c já não é mais um Vip"));
		assertTrue(texto.contains("[Console] /manudel Bob"));
		assertTrue(texto.contains("[WorldGuard] Bob não é mais membro de areavip"));
		assertFalse(arquivo("VipConfigs/Vips.yml").contains("Vips.Bob"));
	}

	@Test
	public void oTimerRemoveOVipVencido() throws Exception {
		// The server is built but not started, so the region member is added before onEnable
		// starts the timer. The first test shows that the bundled Vips.yml holds an entry dated in
		// the past.
		servidor = new Server(new File(pasta.getRoot(), "SpotVip"), "Bob", "op", "areavip:world");
		((WorldGuardPlugin) servidor.getPluginManager().getPlugin("WorldGuard")).getRegionManager(servidor.getWorld("world")).getRegion("areavip").getMembers().addPlayer("Fulano");
		servidor.ligar();
		// The timer runs on its own thread, so the test waits for the last line of the expiry
		// before shutting down.
		esperar("Fulano não é mais membro de areavip");
		desligar();
		String texto = saida();
		assertTrue(texto.contains("[Transmissão] §cO player §eFulano§c teve seu vip vencido."));
		assertTrue(texto.contains("[Console] /pex group <grupo> user remove Fulano"));
		assertTrue(texto.contains("[WorldGuard] Fulano não é mais membro de areavip"));
		assertFalse(arquivo("VipConfigs/Vips.yml").contains("Vips.Fulano"));
	}

	@Test
	public void spotvipMostraAjudaECreditos() throws Exception {
		ligar("Bob");
		assertTrue(digitar("/spotvip").contains("[Bob] §a/keyvip - Ativa uma key"));
		assertTrue(digitar("/spotvip creditos").contains("Programador e criador: Ciclano"));
	}

	@Test
	public void formatoDasKeysSegueKeyStyle() throws Exception {
		// Each pair holds a KeyStyle value and a pattern every generated key must match. An
		// unknown style is expected to give keys equal to the error message.
		String[][] casos = {{"EASY", "[0-9]{1,9}"}, {"NORMAL", "[welcspamyjkfoq0-9]{11}"},
				{"HARD", "[welcspamyjkfoq0-9]{11}-[welcspamyjkfoq0-9]{11}-[welcspamyjkfoq0-9]{11}"},
				{"OUTRO", "ERRO:config.yml configurada incorretamente. Arrume em KeyStyle"}};
		for (String[] caso : casos) {
			escrever("config.yml", "KeyStyle: " + caso[0] + "\n");
			// On the first pass no server is running, and desligar's null check allows that; later
			// passes restart so the new config.yml is read.
			desligar();
			ligar("Bob", "op");
			digitar("/gerarkeys");
			for (String key : keys("Default")) {
				assertTrue(caso[0] + ": " + key, key.matches(caso[1]));
			}
		}
	}

	@Test
	public void vencemDatasDeHojeOuPassadas() throws Exception {
		// Permanent vips keep the timer from expiring and removing the entry while the test
		// changes it directly.
		escrever("config.yml", "VipsPermanentes: true\n");
		ligar("Bob", "op");
		Calendar mes = Calendar.getInstance();
		mes.add(Calendar.MONTH, -1);
		// The last day of the previous month and 31 December of last year make the date comparison
		// cross month and year boundaries; on 1 March this gives 28 or 29 February.
		mes.set(Calendar.DAY_OF_MONTH, mes.getActualMaximum(Calendar.DAY_OF_MONTH));
		Calendar ano = Calendar.getInstance();
		ano.add(Calendar.YEAR, -1);
		ano.set(Calendar.MONTH, Calendar.DECEMBER);
		ano.set(Calendar.DAY_OF_MONTH, 31);
		String[] vencidas = {daquiA(0), daquiA(-1), data(mes), data(ano)};
		for (String d : vencidas) {
			// getVip is the plug-in's in-memory configuration, so the file is not touched.
			// Clearing Vips leaves Ana's date as the only one checked.
			plugin().getVip().set("Vips", null);
			plugin().getVip().set("Vips.Ana", d);
			// Today and earlier dates count as expired, and getVipValido returns that name;
			// tomorrow's date gives null.
			assertEquals(d, "Ana", plugin().getVipValido());
		}
		plugin().getVip().set("Vips.Ana", daquiA(1));
		assertNull(plugin().getVipValido());
	}

	@Test
	public void semPermissaoOComandoENegado() throws Exception {
		// A player who is not op and holds only grupovip.sv is refused both commands.
		ligar("Ana", "grupovip.sv");
		assertTrue(digitar("/gerarkeys").contains("[Ana] §4Voce nao tem permissao para este comando!"));
		assertTrue(digitar("/grupovip criar Ouro").contains("[Ana] §4Voce nao tem permissao para este comando!"));
		assertFalse(arquivo("VipConfigs/Vantagens.yml").contains("Grupo.Ouro"));
	}

	@Test
	public void numeroErradoDeArgumentosMostraOUso() throws Exception {
		ligar("Bob", "op");
		assertTrue(digitar("/addkey Default").contains("use /Addkey <grupo> <key>"));
		assertTrue(digitar("/keyvip Default").contains("Use /Keyvip <vip> <key>"));
		assertTrue(digitar("/grupovip remover").contains("Use /grupovip remover <nome>"));
	}

	@Test
	public void keyInvalidaEGrupoDesconhecido() throws Exception {
		ligar("Bob", "op");
		assertTrue(digitar("/keyvip Default nenhuma").contains("[Bob] §4Key inválida."));
		assertEquals(10, keys("Default").size());
		assertFalse(arquivo("VipConfigs/Vips.yml").contains("Vips.Bob"));
		assertTrue(digitar("/keyvip Ouro abc").contains("Não existem keys para este grupo vip"));
		assertTrue(digitar("/addkey Ouro abc").contains("Este grupo não existe"));
	}

	@Test
	public void resetarKeysTrocaSoAsDoDefault() throws Exception {
		// Asks for 3 keys and a reset at start: Default is regenerated to 3 keys, while the Ouro
		// group is left as written.
		escrever("config.yml", "Keys: 3\nResetarKeysAoLigarServidor: true\n");
		escrever("VipConfigs/Keys.yml", "Keys:\n  Default: [velha]\n  Ouro: [guardada]\n");
		ligar("Bob", "op");
		assertEquals(3, keys("Default").size());
		assertFalse(keys("Default").contains("velha"));
		assertEquals(Arrays.asList("guardada"), keys("Ouro"));
	}

	@Test
	public void vipsPermanentesNaoVencem() throws Exception {
		escrever("config.yml", "VipsPermanentes: true\n");
		ligar("Bob", "op");
		// Gives the timer time to run before checking that nothing expired.
		Thread.sleep(2500);
		assertFalse(saida().contains("teve seu vip vencido"));
		assertEquals("8/10/2020", arquivo("VipConfigs/Vips.yml").getString("Vips.Fulano"));
	}
}
