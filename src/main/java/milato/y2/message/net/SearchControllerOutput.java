package milato.y2.message.net;

/**
 * A screen's answer to a search: its name and the URL that reaches it over HTTP.
 */
public class SearchControllerOutput {
	/**
	 * Both fields stay null until filled, and nothing here checks the URL.
	 */
	private String name;

	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
