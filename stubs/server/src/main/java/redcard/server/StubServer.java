package redcard.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's HTTP server, on loopback: each server method is base URL + name
 * (ApiUrls), parameters come as query or form, the answer is JSON with errorcode 0 for success.
 * Images under /img/ are the pictures the app uploaded, else placeholder PNGs.
 * Start: java redcard.server.StubServer [port].
 */
public class StubServer {
	/** A server method: parameters in, JSON answer out. */
	public interface Method {
		JSONObject call(Map<String, String> params);
	}

	final Map<String, Method> methods = new ConcurrentHashMap<String, Method>();
	private final HttpServer http;
	public final Accounts accounts;
	public final EatPlay eatPlay;
	public final EatPlayOrders eatPlayOrders;
	public final Mall mall;
	public final MallOrders mallOrders;
	public final Friends friends;
	public final FriendCircle friendCircle;
	/** Pictures the app uploaded, by their path under /img/. */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	public final Members members;
	public final Groups groups;

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::handle);
		accounts = new Accounts(this);
		new Home(this);
		eatPlay = new EatPlay(this);
		eatPlayOrders = new EatPlayOrders(this);
		mall = new Mall(this);
		mallOrders = new MallOrders(this);
		friends = new Friends(this);
		friendCircle = new FriendCircle(this);
		members = new Members(this);
		groups = new Groups(this);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The URL of a placeholder image served by this server. */
	public String imageUrl(String name) {
		return "http://127.0.0.1:" + getPort() + "/img/" + name + ".png";
	}

	/** Keeps a picture the app sent as Base64 and gives the URL that serves it. */
	String storeImage(String name, String base64) {
		uploads.put("/img/" + name + ".png", Base64.getMimeDecoder().decode(base64));
		return imageUrl(name);
	}

	/** A whole number the app sent, or otherwise when it sent none or no number. */
	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** A decimal number the app sent, or 0. */
	static double decimal(String text) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The page the app asks for, from 1. */
	static int page(Map<String, String> p) {
		return Math.max(1, number(p.get("page"), 1));
	}

	static JSONObject ok(String message, Object data) {
		JSONObject json = new JSONObject();
		json.put("errorcode", 0);
		json.put("message", message);
		if (data != null) {
			json.put("data", data);
		}
		return json;
	}

	static JSONObject fail(int code, String message) {
		JSONObject json = new JSONObject();
		json.put("errorcode", code);
		json.put("message", message);
		return json;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			if (path.startsWith("/img/")) {
				body = uploads.containsKey(path) ? uploads.get(path) : placeholderPng(path);
				type = uploads.containsKey(path) ? "image/jpeg" : "image/png";
			} else {
				Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
				params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				Method method = methods.get(path.substring(path.lastIndexOf('/') + 1));
				JSONObject answer;
				if (method == null) {
					status = 404;
					answer = fail(404, "没有这个接口");
				} else {
					answer = method.call(params);
				}
				body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			status = 500;
			body = fail(500, "服务器错误: " + e).toJSONString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** One solid square, its colour taken from the image's name. */
	private static byte[] placeholderPng(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() & 0x7f7f7f).brighter().getRGB();
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new StubServer(port);
		System.out.println("HTTP server replacement on http://127.0.0.1:" + port + "/");
	}
}
