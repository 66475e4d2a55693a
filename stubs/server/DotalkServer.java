// Stand-in for the app's server: one small program on the JDK alone that keeps its accounts in
// memory and answers the app's mobile/* paths. Run: java stubs/server/DotalkServer.java PORT
// Run as a program, it prints each text it sends and takes an operator's notices at admin/notice.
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
	/** Whether each text sent is printed, as when it runs as a program. */
	boolean printTexts;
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
		server.printTexts = true;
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
		if (printTexts) {
			System.out.println("SMS to " + phone + ": " + text);
		}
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
		case "mobile/getAds":
			return recharge(path, null, f);
		case "mobile/findPwd": {
			Account a = accountByPhone(String.valueOf(f.get("phone")));
			if (a == null) {
				return fail(-4, "该号码尚未注册");
			}
			text(a.phone, "神州通帐户：" + a.number + "，登录密码：" + a.password + "，");
			return ok("msg", "密码已发送到您的手机，请注意查收");
		}
		case "admin/notice":
			if (account(f.get("account")) == null) {
				return fail(-4, "帐户不存在");
			}
			notice(f.get("account"), Integer.parseInt(f.getOrDefault("type", "0")), f.getOrDefault("title", ""),
					f.getOrDefault("content", ""), "1".equals(f.get("pop")));
			return ok();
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
		if (!path.equals("mobile/call")) {
			return null;
		}
		String callee = f.getOrDefault("callee", "");
		if (!callee.matches("1\\d{10}|0[1-9]\\d{8,10}")) {
			return fail(-3, "号码无效，请核对后重拨");
		}
		if (a.fen < MINUTE_FEN) {
			return fail(-1, "余额不足，请充值后再拨打");
		}
		a.fen -= MINUTE_FEN;
		return ok("msg", "已向 " + callee + " 发起回拨");
	}

	// ---- centre: notices, gifts
	/** Per account number: the notices posted to it and its gift log. */
	final Map<String, List<Map<String, Object>>> notices = new LinkedHashMap<>(), gifts = new LinkedHashMap<>();

	/** Posts a notice to an account: type 0 a message, 1 news; pop asks the app to show it once. */
	public synchronized void notice(String number, int type, String title, String content, boolean pop) {
		List<Map<String, Object>> list = notices.computeIfAbsent(number, k -> new ArrayList<>());
		list.add(Map.of("id", number + "." + list.size(), "type", type, "title", title, "content", content, "time",
				now(), "pop", pop ? 1 : 0));
	}

	Object centre(String path, Account a, Map<String, String> f) {
		List<Map<String, Object>> gift = gifts.computeIfAbsent(a.number,
				k -> new ArrayList<>(List.of(Map.of("time", now(), "reason", "注册赠送", "minutes", 15))));
		switch (path) {
		case "mobile/getNotices":
			return ok("list", notices.getOrDefault(a.number, List.of()));
		case "mobile/getGiftLog":
			return ok("list", gift);
		}
		return null;
	}

	// ---- settings: password, rebind, update
	/** The newest client version; its package stands in as a file this server serves. */
	static final String LATEST_VERSION = "1.1";
	/** The rebind code last texted, by account number: {new phone, code}. */
	final Map<String, String[]> rebindCodes = new LinkedHashMap<>();

	Object settings(String path, Account a, Map<String, String> f) {
		switch (path) {
		case "mobile/modifyPwd": {
			String pwd = f.get("newpwd");
			if (pwd == null || pwd.length() < 6) {
				return fail(-5, "新密码不能少于6位");
			}
			a.password = pwd;
			return ok("msg", "密码修改成功");
		}
		case "mobile/rebindSms": {
			String phone = String.valueOf(f.get("phone"));
			if (!phone.matches("1\\d{10}")) {
				return fail(-3, "手机号码不正确");
			}
			if (accountByPhone(phone) != null) {
				return fail(-6, "该号码已绑定其他帐户");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			rebindCodes.put(a.number, new String[] { phone, code });
			text(phone, "您的验证码是" + code + "，用于更换绑定手机，请勿泄露。");
			return ok("msg", "验证码已发送到" + phone);
		}
		case "mobile/rebind": {
			String[] sent = rebindCodes.get(a.number);
			if (sent == null || !sent[1].equals(f.get("code"))) {
				return fail(-7, "验证码错误");
			}
			rebindCodes.remove(a.number);
			a.phone = sent[0];
			return ok("phone", a.phone, "msg", "手机号码已更换为" + a.phone);
		}
		case "mobile/checkUpdate":
			if (LATEST_VERSION.compareTo(String.valueOf(f.get("version"))) > 0) {
				return ok("url", image(0x3366cc), "msg", "发现新版本" + LATEST_VERSION + "，是否下载？");
			}
			return ok("msg", "当前已是最新版本");
		}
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
	/** Each cell's prize in fen (0: none) and its stock (-1: no limit); a draw costs LUCK_PRICE fen. */
	static final int[] LUCK_FEN = { 100, 0, 500, 200, 0, 1000, 300, 0, 5000 };
	static final int LUCK_PRICE = 50;
	public final int[] luckCounts = { 50, -1, 10, 30, -1, 5, 20, -1, 1 };
	public final Map<String, Integer> luckLeft = new LinkedHashMap<>();
	public final List<String> luckWinners = new ArrayList<>();
	final Map<String, List<Map<String, String>>> luckLog = new LinkedHashMap<>();
	final LocalDate luckStart = LocalDate.now().withDayOfMonth(1);

	Object lottery(String path, Account a, Map<String, String> f) {
		int left = luckLeft.getOrDefault(a.number, 0);
		List<Map<String, String>> log = luckLog.computeIfAbsent(a.number, k -> new ArrayList<>());
		List<Integer> counts = new ArrayList<>(), open = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			counts.add(luckCounts[i]);
			if (luckCounts[i] != 0) {
				open.add(i);
			}
		}
		switch (path) {
		case "mobile/initLuckDrawPage":
			return ok("id", open.isEmpty() ? 0 : 1, "downUrl", image(0xf2c14e), "leftCount", left, "startTime",
					luckStart.toString(), "endTime", luckStart.plusMonths(1).minusDays(1).toString(), "hitList",
					luckWinners, "prizeCountList", counts);
		case "mobile/doLuckDraw": {
			if (open.isEmpty()) {
				return fail(-5, "本期抽奖活动已结束");
			}
			if (left <= 0) {
				return fail(-4, "您没有抽奖机会了");
			}
			int i = open.get(random.nextInt(open.size()));
			String name = LUCK_FEN[i] == 0 ? "谢谢参与" : LUCK_FEN[i] / 100 + "元话费";
			luckCounts[i] -= luckCounts[i] > 0 ? 1 : 0;
			counts.set(i, luckCounts[i]);
			luckLeft.put(a.number, left - 1);
			a.fen += LUCK_FEN[i];
			log.add(0, Map.of("time", now(), "name", name));
			if (LUCK_FEN[i] > 0) {
				luckWinners.add(0, a.phone.substring(0, 3) + "****" + a.phone.substring(7) + " 抽中" + name);
			}
			return ok("leftCount", left - 1, "seqNumber", i + 1, "prizeCountList", counts, "content",
					LUCK_FEN[i] == 0 ? "很遗憾，您没有抽中奖品，下次好运！" : "恭喜您抽中" + name + "，已存入您的账户！");
		}
		case "mobile/initLuckDrawExPage":
			return ok("content", money(LUCK_PRICE) + "元/次");
		case "mobile/ex4LuckDraw": {
			int count = Integer.parseInt(f.getOrDefault("count", "0"));
			if (count <= 0) {
				return fail(-1, "兑换次数不正确");
			}
			if (count * LUCK_PRICE > a.fen) {
				return fail(-3, "您的话费余额不足");
			}
			a.fen -= count * LUCK_PRICE;
			luckLeft.put(a.number, left + count);
			return ok("leftCount", left + count);
		}
		case "mobile/getLuckDrawLog":
			return ok("log", log);
		case "mobile/getLuckDrawRule":
			return ok("bannerUrl", image(0xe4572e), "content", "1. 每次抽奖用去一次抽奖机会，各格奖品抽完即止；<br />\n2. 抽奖机会用话费兑换，"
					+ money(LUCK_PRICE) + "元/次；<br />\n3. 抽中的话费即时存入您的账户。");
		case "mobile/getLuckDrawShareContent":
			return ok("content", "神州通天天抽奖，话费大奖等你拿，快来试试手气吧！");
		case "mobile/getPrizeShareContent":
			return ok("content", "我在神州通抽奖中抽到了「" + (log.isEmpty() ? "谢谢参与" : log.get(0).get("name")) + "」，快来试试手气吧！");
		}
		return null;
	}

	// ---- more: sign-in, share, return records
	static final int SIGN_MINUTES = 2, SHARE_MINUTES = 1, RETURN_PAGE = 10;
	/** Per account: {days in a row, total days, minutes given, VIP days}. */
	public final Map<String, int[]> signins = new LinkedHashMap<>();
	public final Map<String, LocalDate> signedOn = new LinkedHashMap<>();
	final Map<String, LocalDate> sharedOn = new LinkedHashMap<>();
	/** Per account: the minutes given back, newest first, each {timeRange, content}. */
	public final Map<String, List<Map<String, Object>>> returns = new LinkedHashMap<>();

	Object more(String path, Account a, Map<String, String> f) {
		int[] s = signins.computeIfAbsent(a.number, k -> new int[4]);
		List<Map<String, Object>> log = returns.computeIfAbsent(a.number, k -> new ArrayList<>());
		LocalDate today = LocalDate.now(), last = signedOn.get(a.number);
		// Adds the minutes to the balance and to the return log.
		java.util.function.BiFunction<String, Integer, String> give = (why, minutes) -> {
			a.fen += minutes * MINUTE_FEN;
			String text = why + "成功，获赠" + minutes + "分钟通话时长";
			log.add(0, Map.of("timeRange", now(), "content", text));
			return text;
		};
		String msg = "";
		switch (path) {
		case "mobile/signIn":
			if (today.equals(last)) {
				return fail(-1, "今天已经签到过了，明天再来吧");
			}
			s[0] = today.minusDays(1).equals(last) ? s[0] + 1 : 1;
			s[1]++;
			s[2] += SIGN_MINUTES;
			s[3] += s[0] % 30 == 0 ? 30 : 0;
			signedOn.put(a.number, last = today);
			msg = give.apply("签到", SIGN_MINUTES);
			// then the figures, as for getSignInfo
		case "mobile/getSignInfo":
			return ok("msg", msg, "continueDay", last != null && !last.isBefore(today.minusDays(1)) ? s[0] : 0,
					"totalData", s[1], "total", s[2], "totalVip", s[3], "signed", today.equals(last));
		case "mobile/shareReport":
			return ok("msg", today.equals(sharedOn.put(a.number, today)) ? "分享成功" : give.apply("分享", SHARE_MINUTES));
		case "mobile/getReturnLog": {
			int from = Math.min(log.size(), (Integer.parseInt(f.getOrDefault("page", "1")) - 1) * RETURN_PAGE);
			int to = Math.min(log.size(), from + RETURN_PAGE);
			return ok("list", log.subList(from, to), "more", to < log.size());
		}
		}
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
