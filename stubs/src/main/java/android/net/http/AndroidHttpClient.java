// Stand-in for android.net.http.AndroidHttpClient, which the Android SDK no longer has (API 35);
// RequestManager builds it only below API 9, so it is here to compile.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * An HttpClient that sends the given user agent.
 */
public final class AndroidHttpClient extends DefaultHttpClient {

	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		// Only the user agent is set here, unlike Android's newInstance, which also sets timeouts.
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}
}
