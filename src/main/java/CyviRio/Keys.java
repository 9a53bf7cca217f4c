/*
 * Builds a random key string in the style named by the plugin config's KeyStyle, using
 * SecureRandom each time: a plain number, an 11-character code from a 24-symbol alphabet, or three
 * such codes joined by hyphens.
 */
package CyviRio;

import java.security.SecureRandom;
import java.util.Random;

public class Keys {
	SpotVip plugin;
	
	public Keys(SpotVip instance) {
	       plugin = instance;
	}
	
	public String key(){
		// KeyStyle is compared case-insensitively; any other value returns the error text in place
		// of a key.
		if(plugin.getConfig().getString("KeyStyle").equalsIgnoreCase("EASY")){
			return keyEasy();
		}else if(plugin.getConfig().getString("KeyStyle").equalsIgnoreCase("NORMAL")){
			return keyNormal();
		}else if(plugin.getConfig().getString("KeyStyle").equalsIgnoreCase("HARD")){
			return keyHard();
		}
		return "ERRO:config.yml configurada incorretamente. Arrume em KeyStyle";
	}
	
	public String keyNormal(){
 		Random rand = new SecureRandom();
		char[] letras = new char[]{'w','e','l','c','s','p','a','m','y','j','k','f','o','q','1','2','3','4','5','6','7','8','9','0'};
		String codigo = "";
		for(int i = 0;i < 11;i++){
			codigo += letras[rand.nextInt(letras.length)];
		}
		
		return codigo;
	}
	public String keyEasy(){
		Random rand = new SecureRandom();
		// Values run from 0 to 999999998 with no padding, so 42 yields "42".
		return rand.nextInt(999999999) + "";
	}
	public String keyHard(){
		Random rand = new SecureRandom();
		char[] letras = new char[]{'w','e','l','c','s','p','a','m','y','j','k','f','o','q','1','2','3','4','5','6','7','8','9','0'};
		String codigo = "";
		for(int i = 0;i < 11;i++){
			codigo += letras[rand.nextInt(letras.length)];
		}
		String codigo2 = "";
		for(int i = 0;i < 11;i++){
			codigo2 += letras[rand.nextInt(letras.length)];
		}
		String codigo3 = "";
		for(int i = 0;i < 11;i++){
			codigo3 += letras[rand.nextInt(letras.length)];
		}
		// Always 35 characters: three 11-symbol codes plus two hyphens.
		return codigo + "-" + codigo2 + "-" + codigo3;
	}
}
