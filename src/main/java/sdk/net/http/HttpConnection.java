/*
 * Opens an HttpURLConnection for the URL at construction and hands it to BaseHttpRequest through
 * openConnection2. If the URL is malformed or opening fails, the connection stays null and
 * statusCode is -5.
 */
package sdk.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection extends BaseHttpRequest {

	private HttpURLConnection connection = null;

	public HttpConnection(String notifyUrl) {
		try {
			this.url = new URL(notifyUrl);
			// Instance a connection.
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			connection = null;
			this.statusCode = -5;
			e.printStackTrace();
		}
	}

	@Override
	public HttpURLConnection openConnection2() {
		return connection;
	}

}
