/*
 * A shared OkHttp authenticator that returns null for every challenge, so OkHttp does not retry
 * with credentials.
 */
package app.net.okhttp;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class NullAuthenticator implements Authenticator {
  public static final NullAuthenticator INSTANCE = new NullAuthenticator();

  @Override
  public Request authenticate(final Route route, final Response response) throws IOException {
    return null;
  }
}
