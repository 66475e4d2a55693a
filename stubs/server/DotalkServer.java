// Stand-in for the app's server: one small program on the JDK alone that keeps its accounts in
// memory and answers the app's mobile/* paths. Run: java stubs/server/DotalkServer.java PORT
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class DotalkServer {
	/** Price of one call minute, in fen. */
	public static final int MINUTE_FEN = 15;

	public static final class Account {
		public final String number;
		public String password;
		public String phone;
		public int fen = 15 * MINUTE_FEN;
		public boolean loggedIn;
		public String validDate = LocalDate.now().plusYears(1).toString();

		Account(String number, String password, String phone) {
			this.number = number;
			this.password = password;
			this.phone = phone;
		}
	}

	public final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Texts the stand-in has sent, each {phone, text}. */
	public final List<String[]> texts = new ArrayList<>();
	final Random random = new Random();
	private final HttpServer http;

	private DotalkServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static DotalkServer start(int port) throws IOException {
		return new DotalkServer(port);
	}

	public static void main(String[] args) throws IOException {
		DotalkServer server = start(Integer.parseInt(args[0]));
		System.out.println("DotalkServer on " + server.url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized Account account(String number) {
		return accounts.get(number);
	}

	public synchronized Account accountByPhone(String phone) {
		for (Account a : accounts.values()) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	/** The account of a phone, made with a new number and password the first time. */
	public synchronized Account register(String phone) {
		Account a = accountByPhone(phone);
		if (a == null) {
			String number;
			do {
				number = String.valueOf(3000000 + random.nextInt(1000000));
			} while (accounts.containsKey(number));
			a = new Account(number, String.format("%06d", random.nextInt(1000000)), phone);
			accounts.put(number, a);
		}
		return a;
	}

	/** The newest text sent to a phone, or null. */
	public synchronized String lastText(String phone) {
		for (int i = texts.size() - 1; i >= 0; i--) {
			if (texts.get(i)[0].equals(phone)) {
				return texts.get(i)[1];
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
		form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.matches("img/[0-9a-f]{6}\\.png")) {
			body = png(Integer.parseInt(path.substring(4, 10), 16));
			type = "image/png";
		} else {
			Object reply;
			synchronized (this) {
				reply = reply(path, form);
			}
			body = reply == null ? null : json(reply).getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> map = new LinkedHashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	static Map<String, Object> ok(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("result", 0);
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	static Map<String, Object> fail(int result, String msg) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("result", result);
		map.put("msg", msg);
		return map;
	}

	static String money(int fen) {
		return String.format("%.2f", fen / 100.0);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** The address of a solid PNG of the given colour that this server serves. */
	String image(int rgb) {
		return url() + String.format("img/%06x.png", rgb);
	}

	void text(String phone, String text) {
		texts.add(new String[] { phone, text });
	}

	Object reply(String path, Map<String, String> f) {
		switch (path) {
		case "mobile/register": {
			String phone = f.get("phone");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail(-3, "手机号码不正确");
			}
			Account a = register(phone);
			String sms = "神州通帐户：" + a.number + "，登录密码：" + a.password + "，请妥善保管。";
			text(phone, sms);
			return ok("msg", sms);
		}
		case "mobile/findPwd": {
			Account a = accountByPhone(String.valueOf(f.get("phone")));
			if (a == null) {
				return fail(-4, "该号码尚未注册");
			}
			text(a.phone, "神州通帐户：" + a.number + "，登录密码：" + a.password + "，");
			return ok("msg", "密码已发送到您的手机，请注意查收");
		}
		}
		Account a = accounts.get(f.get("userid"));
		if (a == null || !a.password.equals(f.get("token"))) {
			return path.startsWith("mobile/") ? fail(-2, "帐号或密码错误") : null;
		}
		switch (path) {
		case "mobile/login": {
			boolean first = !a.loggedIn;
			a.loggedIn = true;
			return ok("phone", a.phone, "first", first ? "1" : "0");
		}
		case "mobile/search_account":
			return ok("basicbalance", money(a.fen), "phone", a.phone, "valid_date", a.validDate, "calltime",
					String.valueOf(a.fen / MINUTE_FEN), "vip_validtime", "", "giftbalance", "0", "giftsum", "0",
					"rebundsum", "0", "packagelist", List.of());
		}
		Object r = tabs(path, a, f);
		if (r == null) r = centre(path, a, f);
		if (r == null) r = settings(path, a, f);
		if (r == null) r = recharge(path, a, f);
		if (r == null) r = lottery(path, a, f);
		if (r == null) r = more(path, a, f);
		return r;
	}

	// ---- tabs: calls
	Object tabs(String path, Account a, Map<String, String> f) {
		return null;
	}

	// ---- centre: notices, gifts
	Object centre(String path, Account a, Map<String, String> f) {
		return null;
	}

	// ---- settings: password, rebind, update
	Object settings(String path, Account a, Map<String, String> f) {
		return null;
	}

	// ---- recharge: goods, ads
	/** The goods on sale, in the shape of the app's charge list. */
	final List<Map<String, Object>> goods = List.of(goodsItem("s30", "充30元送30元", "送30元", 30, "到账60元话费", "hot"),
			goodsItem("s60", "充60元送80元", "送80元", 60, "到账140元话费", "特惠"), goodsItem("s20", "充20元", "", 20, "", ""));
	/** The ads, each {colour of its image, link}. */
	final List<Object[]> ads = List.of(new Object[] { 0xff8800, "https://example.com/vip" },
			new Object[] { 0x3388ff, "https://example.com/recharge" });

	static Map<String, Object> goodsItem(String id, String title, String gift, int price, String detail, String tag) {
		return Map.of("goodsId", id, "title", title, "gift", gift, "price", price, "detail", detail, "type", 1, "tag", tag);
	}

	Object recharge(String path, Account a, Map<String, String> f) {
		switch (path) {
		case "mobile/getGoodsList":
			return ok("goodsList", List.of(Map.of("list", goods)));
		case "mobile/getAds": {
			List<Object> list = new ArrayList<>();
			for (Object[] ad : ads) {
				list.add(Map.of("image", image((Integer) ad[0]), "url", ad[1]));
			}
			return ok("ads", list);
		}
		}
		return null;
	}

	// ---- lottery
	Object lottery(String path, Account a, Map<String, String> f) {
		return null;
	}

	// ---- more: sign-in, share, return records
	Object more(String path, Account a, Map<String, String> f) {
		return null;
	}

	static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static String json(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		StringBuilder sb = new StringBuilder();
		if (value instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (value instanceof List) {
			sb.append('[');
			for (Object item : (List<?>) value) {
				sb.append(sb.length() > 1 ? "," : "").append(json(item));
			}
			return sb.append(']').toString();
		}
		sb.append('"');
		for (char c : value.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
