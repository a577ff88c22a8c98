/*
 * Lazily creates one shared Config, whose public field holds the service URL.
 */
package mobi.lorravo.vn;

public class Config {
	private static Config instance;
	public String Service_Url = "https://sdk.studio.example/GameService.aspx";

	public static Config instance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}
}
