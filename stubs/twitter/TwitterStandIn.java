// Stand-in for Twitter's sign-in service (not rebuilt): the OAuth 1.0a steps twitter4j
// takes (request token, authorize page, access token) and the credentials check, on
// loopback, for one made-up account. Signatures are not checked.
// Start: java stubs/twitter/TwitterStandIn.java [port]   (default 8767, the program's
// default "twitter.server" setting http://127.0.0.1:8767)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class TwitterStandIn {

	static String callback = "";

	static void answer(HttpExchange exchange, int status, String type, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8767;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/oauth/request_token", exchange -> {
			String sent = exchange.getRequestHeaders().getFirst("Authorization") + "&"
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			java.util.regex.Matcher found = java.util.regex.Pattern.compile("oauth_callback=\"?([^\"&,]*)").matcher(sent);
			callback = found.find() ? URLDecoder.decode(found.group(1), StandardCharsets.UTF_8) : "";
			System.out.println("request token, callback " + callback);
			answer(exchange, 200, "text/plain", "oauth_token=request-token&oauth_token_secret=request-secret&oauth_callback_confirmed=true");
		});
		server.createContext("/oauth/authorize", exchange -> {
			System.out.println("authorize " + exchange.getRequestURI());
			exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
					+ "oauth_token=request-token&oauth_verifier=verifier-123");
			answer(exchange, 302, "text/plain", "");
		});
		server.createContext("/oauth/access_token", exchange -> {
			System.out.println("access token for " + exchange.getRequestHeaders().getFirst("Authorization"));
			answer(exchange, 200, "text/plain", "oauth_token=42-access-token&oauth_token_secret=access-secret&user_id=42&screen_name=deckuser");
		});
		server.createContext("/1.1/account/verify_credentials.json", exchange -> {
			System.out.println("credentials checked");
			answer(exchange, 200, "application/json", "{\"id\":42,\"id_str\":\"42\",\"name\":\"Deck User\",\"screen_name\":\"deckuser\","
					+ "\"created_at\":\"Thu Dec 10 16:00:00 +0000 2026\"}");
		});
		server.createContext("/done", exchange -> answer(exchange, 200, "text/html", "<html><body>Signed in to the stand-in.</body></html>"));
		server.start();
		System.out.println("Twitter stand-in on http://127.0.0.1:" + port);
	}

}
