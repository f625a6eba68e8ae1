/*
 * Works like HttpConnection but keeps an HttpsURLConnection and logs failures. The cast needs an
 * https URL, which HttpServer ensures by building this class only for paths starting with
 * "https:".
 */
package sdk.net.http;

import sdk.support.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnection extends BaseHttpRequest {

	private HttpsURLConnection connection = null;

	public HttpsConnection(String notifyUrl) {
		try {
			this.url = new URL(notifyUrl);
			connection = (HttpsURLConnection) url.openConnection();
		} catch (IOException e) {
			this.statusCode = -5;
			connection = null;
			Logger.errorThrowable("HTTPSConnection err", e);
		}
	}

	@Override
	public HttpURLConnection openConnection2() {
		return connection;
	}

}
