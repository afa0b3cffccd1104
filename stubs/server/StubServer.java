/*
 * Stand-in for the app's servers, for this machine only: the delivery router
 * (/deliveryApp/router/rest), the base API (/api/...), the log server, the push API and the
 * download host all answer here, from the data in data.json (beside this file) and what the
 * requests change. It is not the real service.
 *
 *   java stubs/server/StubServer.java [stateDir]        (plain JDK 17, no dependencies)
 *
 * Listens on 127.0.0.1: HTTPS 18443 and plain HTTP 18080, same handlers on both. At start it makes
 * a self-signed certificate with keytool in stateDir (default target/stub): server.p12 and
 * truststore.p12 (password changeit), which the app's JVM trusts through
 * -Djavax.net.ssl.trustStore=target/stub/truststore.p12. If 18443 is taken another instance is
 * serving, and this one exits at once. State lives in memory while it runs; GET
 * /stub/state?what=coordinates|logs|abnormal|devices|sms|push|signs shows what it has kept.
 */
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static final int HTTPS_PORT = 18443, HTTP_PORT = 18080;
	static final String PASSWORD = "changeit";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Random RND = new SecureRandom();
	static final Object LOCK = new Object();
	/** Methods of the router that need no login. */
	static final Set<String> NO_LOGIN = Set.of("login", "sendsmscode", "verifycode", "resetsmscode", "resetpwd", "getCurrentTime");

	// data.json, changed in place by the requests
	static Map<String, Object> data;
	static List<Map<String, Object>> staff, routes;
	// what the server has handed out or kept
	static final Map<String, String> tokens = new HashMap<>(); // userToken -> dsId
	static final Map<String, String> codes = new HashMap<>(); // "activate:mobile" / "reset:mobile" -> SMS code
	static final Map<String, String> pushIds = new HashMap<>(); // clientId -> pushId
	static final Map<String, byte[]> files = new HashMap<>(); // served under /files/
	static final Map<String, List<Object>> kept = new LinkedHashMap<>();

	record Found(Map<String, Object> route, Map<String, Object> station) {
	}

	public static void main(String[] args) throws Exception {
		Path dir = Path.of(args.length > 0 ? args[0] : "target/stub");
		Path src = Path.of(System.getProperty("jdk.launcher.sourcefile", "stubs/server/StubServer.java"));
		InetAddress local = InetAddress.getByName("127.0.0.1");
		HttpsServer https;
		try {
			https = HttpsServer.create(new InetSocketAddress(local, HTTPS_PORT), 0);
		} catch (BindException e) {
			System.out.println("stub server: port " + HTTPS_PORT + " is taken, another instance is serving");
			return;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(local, HTTP_PORT), 0);
		dataFile = src.resolveSibling("data.json");
		load(dataFile);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir)));
		var pool = Executors.newCachedThreadPool();
		for (HttpServer s : List.of(https, http)) {
			s.createContext("/", StubServer::handle);
			s.setExecutor(pool);
			s.start();
		}
		System.out.println("https://127.0.0.1:" + HTTPS_PORT + " and http://127.0.0.1:" + HTTP_PORT
				+ ", truststore " + dir.resolve("truststore.p12"));
		System.out.println("stub server ready");
	}

	/** Makes a fresh self-signed certificate for 127.0.0.1 and its truststore, and the server's SSLContext. */
	static SSLContext sslContext(Path dir) throws Exception {
		Files.createDirectories(dir);
		Path ks = dir.resolve("server.p12"), ts = dir.resolve("truststore.p12"), cer = dir.resolve("server.cer");
		for (Path f : List.of(ks, ts, cer)) {
			Files.deleteIfExists(f);
		}
		String kt = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		keytool(kt, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", ks.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD);
		keytool(kt, "-exportcert", "-alias", "stub", "-keystore", ks.toString(), "-storepass", PASSWORD, "-file", cer.toString());
		// certificates left unencrypted, so the truststore reads without its password too
		keytool(kt, "-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-importcert", "-noprompt", "-alias", "stub", "-file", cer.toString(), "-storetype", "PKCS12",
				"-keystore", ts.toString(), "-storepass", PASSWORD);
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(ks)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASSWORD.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	static void keytool(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed: " + out);
		}
	}

	/** Reads data.json, turns relative times into dates and makes the download files. */
	static Path dataFile;

	static void load(Path f) throws IOException {
		data = map(Json.parse(Files.readString(f, UTF_8)));
		staff = maps(data.get("staff"));
		routes = maps(data.get("routes"));
		for (Map<String, Object> r : routes) {
			r.put("latestTime", when(s(r, "latestTime")));
			for (Map<String, Object> st : maps(r.get("stations"))) {
				if (st.containsKey("finished")) {
					st.put("finished", when(s(st, "finished")));
				}
				for (Map<String, Object> g : maps(st.get("goods"))) {
					if (!s(st, "signStatus").isEmpty() && !g.containsKey("delivered")) {
						g.put("delivered", s(st, "signStatus").equals("100") ? s(g, "qty") : "0");
					}
				}
			}
		}
		for (Map<String, Object> fl : maps(data.get("files"))) {
			files.put(s(fl, "name"), bytes(s(fl, "name"), Integer.parseInt(s(fl, "size"))));
		}
		for (String k : List.of("coordinates", "logs", "abnormal", "devices", "sms", "push", "signs")) {
			kept.put(k, new ArrayList<>());
		}
	}

	/** "-2d 15:30" is two days before today at 15:30; anything else is kept as written. */
	static String when(String v) {
		Matcher m = Pattern.compile("([+-]\\d+)d (\\d{1,2}:\\d{2})").matcher(v);
		if (!m.matches()) {
			return v;
		}
		return LocalDate.now().plusDays(Long.parseLong(m.group(1))).atTime(LocalTime.parse(m.group(2))).format(TIME);
	}

	/** Deterministic bytes for a generated file. */
	static byte[] bytes(String name, int size) {
		byte[] b = new byte[size];
		long x = name.hashCode();
		for (int i = 0; i < size; i++) {
			x = x * 6364136223846793005L + 1442695040888963407L;
			b[i] = (byte) (x >>> 56);
		}
		return b;
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange x) {
		try {
			String path = x.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				System.out.println(x.getRequestMethod() + " " + path);
				file(x, path.substring("/files/".length()));
				return;
			}
			// The router's values come unencoded (a password is URL-encoded by the app itself and
			// kept as sent); the other routes send ordinary form or query encoding.
			boolean raw = path.equals("/deliveryApp/router/rest");
			String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
			Object reply;
			synchronized (LOCK) {
				Map<String, String> p = new LinkedHashMap<>();
				try {
					if (x.getRequestURI().getRawQuery() != null) {
						p.putAll(form(x.getRequestURI().getRawQuery(), true));
					}
					p.putAll(form(body, !raw));
					System.out.println(x.getRequestMethod() + " " + path + (raw ? " " + p.get("method") : ""));
					reply = route(x, path, p);
				} catch (RuntimeException e) {
					System.out.println(x.getRequestMethod() + " " + path + " failed: " + e);
					reply = reply("0001");
				}
			}
			if (reply == null) {
				json(x, 404, reply("9404"));
			} else {
				json(x, 200, reply);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		} finally {
			x.close();
		}
	}

	static Map<String, String> form(String body, boolean decode) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int e = pair.indexOf('=');
			String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
			m.put(decode ? URLDecoder.decode(k, UTF_8) : k, decode ? URLDecoder.decode(v, UTF_8) : v);
		}
		return m;
	}

	static void json(HttpExchange x, int code, Object o) throws IOException {
		byte[] b = Json.write(o).getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
	}

	/** A kept file, whole or one byte range (206, Content-Range), with its name in Content-Disposition. */
	static void file(HttpExchange x, String name) throws IOException {
		byte[] f;
		synchronized (LOCK) {
			f = files.get(name);
		}
		if (f == null) {
			json(x, 404, reply("9404"));
			return;
		}
		Headers h = x.getResponseHeaders();
		h.set("Content-Type", name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
		h.set("Accept-Ranges", "bytes");
		h.set("Content-Disposition", "attachment; filename=\"" + name + "\"");
		long from = 0, to = f.length - 1;
		int code = 200;
		String range = x.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] ab = range.substring(6).split("-", 2);
			if (ab[0].isBlank()) {
				from = Math.max(0, f.length - Long.parseLong(ab[1].trim()));
			} else {
				from = Long.parseLong(ab[0].trim());
				if (ab.length > 1 && !ab[1].isBlank()) {
					to = Math.min(to, Long.parseLong(ab[1].trim()));
				}
			}
			if (from > to) {
				h.set("Content-Range", "bytes */" + f.length);
				x.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			h.set("Content-Range", "bytes " + from + "-" + to + "/" + f.length);
		}
		long len = to - from + 1;
		if (x.getRequestMethod().equals("HEAD") || len == 0) {
			h.set("Content-Length", String.valueOf(len));
			x.sendResponseHeaders(code, -1);
			return;
		}
		x.sendResponseHeaders(code, len);
		x.getResponseBody().write(f, (int) from, (int) len);
	}

	/** The reply for one request, or null for an unknown path. */
	static Object route(HttpExchange x, String path, Map<String, String> p) {
		switch (path) {
		case "/deliveryApp/router/rest":
			return rest(p);
		case "/api/user/imageUpload.do": {
			byte[] img = Base64.getMimeDecoder().decode(p.getOrDefault("fileString", ""));
			if (img.length == 0) {
				return reply("0001");
			}
			String name = "head_" + p.getOrDefault("fullName", "").replaceAll("[^A-Za-z0-9_-]", "") + "_" + (files.size() + 1) + ".jpg";
			files.put(name, img);
			return ok("url", base(x) + "/files/" + name);
		}
		case "/api/mobile/indexFeaturedGet.do":
		case "/mobilead/recommond/indexFeaturedGet.do": {
			String keys = p.getOrDefault("sectionKeys", "");
			if (keys.isEmpty()) {
				return reply("0001");
			}
			List<Object> items = new ArrayList<>();
			for (String k : keys.split(",")) {
				for (Map<String, Object> it : maps(map(data.get("sections")).get(k.trim()))) {
					Map<String, Object> c = new LinkedHashMap<>();
					it.forEach((a, v) -> c.put(a, (String.valueOf(v).startsWith("/files/") ? base(x) : "") + v));
					items.add(c);
				}
			}
			return ok("total", items.size() + "", "indexInfo", items);
		}
		case "/apiLog/log/mobileLog.do": {
			Map<String, Object> logData = map(Json.parse(p.getOrDefault("logData", "")));
			for (Map.Entry<String, Object> e : logData.entrySet()) {
				for (Map<String, Object> row : maps(e.getValue())) {
					Map<String, Object> r = m("table", e.getKey());
					r.putAll(row);
					keep("logs", r);
				}
			}
			return ok();
		}
		case "/api/mobile/getSysTime.do":
			return ok("time", System.currentTimeMillis());
		case "/v3/register.do": {
			String appKey = p.getOrDefault("appKey", ""), clientId = p.getOrDefault("clientId", "");
			if (appKey.isEmpty() || clientId.isEmpty()) {
				return reply("0001");
			}
			String pushId = pushIds.computeIfAbsent(clientId, c -> UUID.randomUUID().toString().replace("-", "").substring(0, 16));
			keep("push", m("kind", "register", "appKey", appKey, "clientId", clientId, "tags", p.get("tags"), "remark", p.get("remark"), "pushId", pushId));
			return ok("pushId", pushId);
		}
		case "/api/version/storeIosDeviceInfo.do": {
			if (!pushIds.containsValue(p.getOrDefault("deviceToken", ""))) {
				return reply("0001");
			}
			Map<String, Object> row = new LinkedHashMap<>(p);
			row.put("appkey", x.getRequestHeaders().getFirst("appkey"));
			keep("devices", row);
			return ok();
		}
		case "/api/mobile/pushMsgClick.do": {
			Map<String, Object> row = m("kind", "click");
			row.putAll(p);
			keep("push", row);
			return ok();
		}
		case "/api/user/getProvince.do": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> pr : maps(data.get("provinces"))) {
				l.add(m("provinceId", s(pr, "id"), "provinceName", s(pr, "name")));
			}
			return ok("provinceInfo", l);
		}
		case "/api/user/getCity.do": {
			Map<String, Object> pr = find(maps(data.get("provinces")), "id", p.getOrDefault("provinceId", ""));
			if (pr == null) {
				return reply("0001");
			}
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : maps(pr.get("cities"))) {
				l.add(m("cityId", s(c, "id"), "cityName", s(c, "name"), "provinceId", s(pr, "id")));
			}
			return ok("cityInfo", l);
		}
		case "/api/user/getArea.do": {
			for (Map<String, Object> pr : maps(data.get("provinces"))) {
				Map<String, Object> c = find(maps(pr.get("cities")), "id", p.getOrDefault("cityId", ""));
				if (c != null) {
					List<Object> l = new ArrayList<>();
					for (Map<String, Object> a : maps(c.get("areas"))) {
						l.add(m("areaId", s(a, "id"), "areaName", s(a, "name"), "postCode", s(a, "postCode")));
					}
					return ok("areaInfo", l);
				}
			}
			return reply("0001");
		}
		case "/stub/reset":
			try {
				load(dataFile);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return reply("0000");
		case "/stub/state": {
			String what = p.get("what");
			return what == null ? kept : kept.get(what);
		}
		default:
			return null;
		}
	}

	static String base(HttpExchange x) {
		String host = x.getRequestHeaders().getFirst("Host");
		return (x instanceof HttpsExchange ? "https://" : "http://")
				+ (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort());
	}

	// ---------------------------------------------------------------- the delivery router

	static Map<String, Object> rest(Map<String, String> p) {
		String method = p.getOrDefault("method", "");
		if (p.getOrDefault("appKey", "").isEmpty()) {
			return reply("0010");
		}
		Map<String, Object> me = null;
		if (!NO_LOGIN.contains(method.substring(method.lastIndexOf('.') + 1))) {
			String dsId = p.getOrDefault("dsId", "");
			if (dsId.isEmpty() || !dsId.equals(tokens.get(p.getOrDefault("userToken", "")))) {
				return reply("0021");
			}
			me = find(staff, "id", dsId);
		}
		switch (method) {
		case "delivery.deliverystaff.login": {
			Map<String, Object> st = find(staff, "mobile", p.getOrDefault("mobile", ""));
			if (st == null) {
				return reply("1005");
			}
			if (!Boolean.TRUE.equals(st.get("activated"))) {
				return reply("1004");
			}
			if (s(st, "pwd").isEmpty() || !s(st, "pwd").equals(p.get("pwd"))) {
				return reply("1005");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, s(st, "id"));
			return ok("dsInfo", dsInfo(st, token));
		}
		case "delivery.deliverystaff.getStaffBydsId":
			return ok("dsInfo", dsInfo(me, p.get("userToken")));
		case "delivery.deliverystaff.sendsmscode":
			return smsCode(p.getOrDefault("mobile", ""), false);
		case "delivery.deliverystaff.resetsmscode":
			return smsCode(p.getOrDefault("mobile", ""), true);
		case "delivery.deliverystaff.verifycode":
			return setPwd(p, false);
		case "delivery.deliverystaff.resetpwd":
			return setPwd(p, true);
		case "delivery.deliverystaff.updatepwd": {
			if (!s(me, "pwd").equals(p.get("oldPwd"))) {
				return reply("1006");
			}
			if (p.getOrDefault("newPwd", "").isEmpty()) {
				return reply("0001");
			}
			me.put("pwd", p.get("newPwd"));
			tokens.values().removeIf(s(me, "id")::equals);
			return ok();
		}
		case "delivery.deliverystaff.getreceivetype":
			return ok("workStatus", s(me, "workStatus"), "receiveType", s(me, "receiveType"));
		case "delivery.deliverystaff.updatereceivetype": {
			String w = p.getOrDefault("workStatus", "");
			if (!w.equals("1") && !w.equals("2")) {
				return reply("0001");
			}
			me.put("workStatus", w);
			return ok("workStatus", w);
		}
		case "delivery.deliverystaff.setheadpic": {
			if (p.getOrDefault("headUrl", "").isEmpty()) {
				return reply("0001");
			}
			me.put("headPic", p.get("headUrl"));
			return ok("headPic", p.get("headUrl"));
		}
		case "delivery.deliveryorder.nofinishrouteorderlist":
		case "delivery.deliveryorder.allrouteorderlist": {
			List<Map<String, Object>> mine = myRoutes(me), open = new ArrayList<>();
			for (Map<String, Object> r : mine) {
				if (s(r, "status").equals("200") || s(r, "status").equals("300")) {
					open.add(r);
				}
			}
			boolean all = method.endsWith("allrouteorderlist");
			List<Map<String, Object>> list = open;
			int pageNo = 1, pageCount = Math.max(1, open.size());
			if (all) {
				list = new ArrayList<>(mine);
				list.sort(Comparator.comparing((Map<String, Object> r) -> s(r, "latestTime")).reversed());
				pageNo = Integer.parseInt(p.getOrDefault("pageNo", "1"));
				pageCount = Integer.parseInt(p.getOrDefault("pageCount", "10"));
				if (pageNo < 1 || pageCount < 1) {
					return reply("0001");
				}
			}
			List<Object> rows = new ArrayList<>();
			for (int i = (pageNo - 1) * pageCount; i < Math.min(list.size(), pageNo * pageCount); i++) {
				rows.add(routeRow(list.get(i)));
			}
			return ok("total", list.size() + "", "noCompletedRouteOrderNum", open.size() + "", "pageNo", pageNo + "",
					"totalPages", (list.size() + pageCount - 1) / pageCount + "", "routeOrders", rows);
		}
		case "delivery.deliveryorder.getOrderStatusByDeliveryCode": {
			Map<String, Object> r = find(myRoutes(me), "code", p.getOrDefault("routeDeliveryCode", ""));
			return r == null ? reply("2001") : ok("total", "1", "routeOrders", List.of(routeRow(r)));
		}
		case "delivery.deliveryorder.onerouteorderstationinfo": {
			Map<String, Object> r = find(myRoutes(me), "id", p.getOrDefault("routeDoId", ""));
			if (r == null) {
				return reply("2001");
			}
			Map<String, Object> pick = map(r.get("pickup"));
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> st : stations(r)) {
				rows.add(m("stationOrderId", s(st, "id"), "stationNo", s(st, "no"), "stationName", s(st, "name"),
						"stationRouteRank", s(st, "rank"), "stationAddress", s(st, "address"), "stationMobile", s(st, "mobile"),
						"stationLatitude", st.get("lat"), "stationLongitude", st.get("lng"), "orderStatus", s(st, "status"),
						"orderStatusName", statusName(st), "deliveryOrderNo", s(st, "code"), "usrName", s(st, "contact"),
						"vpsNo", s(st, "no"), "type", s(st, "type"), "whName", s(pick, "name"), "unusualStatus", s(st, "unusualStatus")));
			}
			return ok("routeDeliveryId", s(r, "id"), "routeDeliveryCode", s(r, "code"),
					"firstStation", m("stationOrderId", s(r, "id"), "stationRouteRank", "0", "stationName", s(pick, "name"),
							"stationAddress", s(pick, "address"), "stationMobile", s(pick, "mobile"),
							"orderStatus", s(r, "status"), "orderStatusName", statusName(r)),
					"stationOrders", rows);
		}
		case "delivery.deliveryorder.changeStationOrderRank": {
			Map<String, Object> r = find(myRoutes(me), "id", p.getOrDefault("routeDoId", ""));
			if (r == null) {
				return reply("2001");
			}
			List<String> ids = Arrays.asList(p.getOrDefault("stationDoIds", "").split(","));
			Set<String> have = new HashSet<>();
			for (Map<String, Object> st : maps(r.get("stations"))) {
				have.add(s(st, "id"));
			}
			if (ids.size() != have.size() || !have.equals(new HashSet<>(ids))) {
				return reply("2002");
			}
			for (Map<String, Object> st : maps(r.get("stations"))) {
				st.put("rank", ids.indexOf(s(st, "id")) + 1 + "");
			}
			return ok();
		}
		case "delivery.deliveryorder.onerouteorderskuinfc": {
			Map<String, Object> r = find(myRoutes(me), "id", p.getOrDefault("routeDoId", ""));
			if (r == null) {
				return reply("2001");
			}
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> st : stations(r)) {
				rows.add(goods(r, st));
			}
			return ok("routeDeliveryId", s(r, "id"), "routeDeliveryCode", s(r, "code"), "riName", s(r, "name"),
					"specialType", s(r, "specialType"), "stationOrders", rows);
		}
		case "delivery.deliveryorder.routeorderpickup": {
			Map<String, Object> r = find(myRoutes(me), "id", p.getOrDefault("routeDoId", ""));
			if (r == null) {
				return reply("2001");
			}
			if (!s(r, "status").equals("200")) {
				return reply("2003");
			}
			r.put("status", "300");
			r.put("pickedUp", now());
			for (Map<String, Object> st : maps(r.get("stations"))) {
				if (s(st, "status").equals("200")) {
					st.put("status", "300");
				}
			}
			return ok();
		}
		case "delivery.deliveryorder.onestationorderskuinfc": {
			Found f = station(me, p.getOrDefault("stationDoId", ""));
			if (f == null) {
				return reply("2001");
			}
			return ok("routeDeliveryId", s(f.route(), "id"), "routeDeliveryCode", s(f.route(), "code"), "riName", s(f.route(), "name"),
					"partMsg", s(f.route(), "partMsg"), "stationOrders", goods(f.route(), f.station()));
		}
		case "delivery.deliveryorder.unusualStatus":
			return ok("configs", configs("signReasons"));
		case "delivery.deliveryorder.unusualtypelist":
			return ok("configs", configs("abnormalTypes"));
		case "delivery.deliveryorder.partSignStatus":
			return sign(me, p);
		case "delivery.deliveryorder.routeorderunusualapply":
			return abnormal(me, p, true);
		case "delivery.deliveryorder.stationorderunusualapply":
			return abnormal(me, p, false);
		case "delivery.deliveryorder.deliveryorderstat": {
			YearMonth ym = YearMonth.of(Integer.parseInt(p.getOrDefault("year", "")), Integer.parseInt(p.getOrDefault("month", "")));
			YearMonth thisMonth = YearMonth.now();
			int last = ym.isAfter(thisMonth) ? 0 : ym.equals(thisMonth) ? LocalDate.now().getDayOfMonth() : ym.lengthOfMonth();
			Map<String, Integer> perDay = new HashMap<>();
			for (Map<String, Object> r : myRoutes(me)) {
				for (Map<String, Object> st : maps(r.get("stations"))) {
					if (done(st)) {
						perDay.merge(s(st, "finished").substring(0, 10), 1, Integer::sum);
					}
				}
			}
			List<Object> days = new ArrayList<>();
			int sum = 0;
			for (int d = 1; d <= last; d++) {
				String day = ym.atDay(d).toString();
				int n = perDay.getOrDefault(day, 0);
				sum += n;
				days.add(m("day", day, "quantity", n + ""));
			}
			return ok("monthQuantity", sum + "", "orderQuantitys", days);
		}
		case "delivery.deliveryorder.getUdeByRdoId": {
			Map<String, Object> r = find(myRoutes(me), "id", p.getOrDefault("routeDoId", ""));
			if (r == null) {
				return reply("2001");
			}
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> st : stations(r)) {
				l.add(m("name", s(st, "name"), "latitude", s(st, "lat"), "longitude", s(st, "lng")));
			}
			return ok("list", l);
		}
		case "delivery.sdoCoordinates.saveCoordinatesList": {
			List<Map<String, Object>> rows = maps(Json.parse(p.getOrDefault("udeList", "")));
			for (Map<String, Object> row : rows) {
				Map<String, Object> c = m("kind", "list", "dsId", s(me, "id"));
				c.putAll(row);
				keep("coordinates", c);
			}
			return ok("count", rows.size() + "");
		}
		case "delivery.sdoCoordinates.saveCoordinates": {
			String type = p.getOrDefault("type", ""), rdoId = p.getOrDefault("rdoId", ""), sdoId = p.getOrDefault("sdoId", "");
			if (type.isEmpty() || (rdoId.isEmpty() && sdoId.isEmpty())) {
				return reply("0001");
			}
			Double.parseDouble(p.getOrDefault("longitude", ""));
			Double.parseDouble(p.getOrDefault("latitude", ""));
			keep("coordinates", m("kind", "point", "dsId", s(me, "id"), "type", type, "rdoId", rdoId, "sdoId", sdoId,
					"longitude", p.get("longitude"), "latitude", p.get("latitude")));
			return ok();
		}
		case "delivery.systemConfig.getCurrentTime":
			return ok("time", now());
		default:
			return reply("9404");
		}
	}

	static Map<String, Object> dsInfo(Map<String, Object> st, String token) {
		Map<String, Object> d = new LinkedHashMap<>();
		st.forEach((k, v) -> {
			if (!k.equals("pwd") && !k.equals("activated")) {
				d.put(k, String.valueOf(v));
			}
		});
		int end = 0;
		for (Map<String, Object> r : myRoutes(st)) {
			for (Map<String, Object> st2 : maps(r.get("stations"))) {
				end += done(st2) ? 1 : 0;
			}
		}
		d.put("endCount", end + "");
		d.put("userToken", token);
		return d;
	}

	/** sendsmscode (activation) and resetsmscode: a new 6-digit code for the mobile, printed to the log. */
	static Map<String, Object> smsCode(String mobile, boolean reset) {
		Map<String, Object> st = find(staff, "mobile", mobile);
		if (st == null) {
			return reply("1001");
		}
		boolean active = Boolean.TRUE.equals(st.get("activated"));
		if (active != reset) {
			return reply(reset ? "1004" : "1002");
		}
		String kind = reset ? "reset" : "activate", code = String.format("%06d", RND.nextInt(1000000));
		codes.put(kind + ":" + mobile, code);
		System.out.println("SMS " + kind + " code for " + mobile + ": " + code);
		keep("sms", m("mobile", mobile, "kind", kind, "code", code));
		return ok();
	}

	/** verifycode (activation) and resetpwd: the code sent to the mobile sets the password. */
	static Map<String, Object> setPwd(Map<String, String> p, boolean reset) {
		String mobile = p.getOrDefault("mobile", ""), key = (reset ? "reset:" : "activate:") + mobile;
		Map<String, Object> st = find(staff, "mobile", mobile);
		if (st == null) {
			return reply("1001");
		}
		if (Boolean.TRUE.equals(st.get("activated")) != reset) {
			return reply(reset ? "1004" : "1002");
		}
		if (!p.getOrDefault("validCode", "").equals(codes.get(key))) {
			return reply("1003");
		}
		if (p.getOrDefault("pwd", "").isEmpty()) {
			return reply("0001");
		}
		codes.remove(key);
		st.put("pwd", p.get("pwd"));
		st.put("activated", true);
		tokens.values().removeIf(s(st, "id")::equals);
		return ok();
	}

	/** partSignStatus: 100 all signed, 200 part signed (orderDetails), 300 refused. */
	static Map<String, Object> sign(Map<String, Object> me, Map<String, String> p) {
		Found f = station(me, p.getOrDefault("stationDoId", ""));
		if (f == null) {
			return reply("2001");
		}
		Map<String, Object> st = f.station();
		if (!s(st, "status").equals("300")) {
			return reply("2004");
		}
		String sign = p.getOrDefault("signStatus", ""), reason = p.getOrDefault("unusualStatus", ""), remark = p.getOrDefault("unusualRemark", "");
		if (!List.of("100", "200", "300").contains(sign)) {
			return reply("0001");
		}
		if (!sign.equals("100")) {
			Map<String, Object> rs = find(maps(data.get("signReasons")), "value", reason);
			if (rs == null) {
				return reply("2005");
			}
			if (Boolean.TRUE.equals(rs.get("needRemark")) && remark.isBlank()) {
				return reply("2006");
			}
		}
		List<Map<String, Object>> goods = maps(st.get("goods"));
		Map<String, Integer> got = new HashMap<>();
		Object details = null;
		if (sign.equals("200")) {
			details = Json.parse(p.getOrDefault("orderDetails", ""));
			for (Map<String, Object> d : maps(details)) {
				got.put(s(d, "odId"), Integer.parseInt(s(d, "deliveryQuantity")));
			}
			int sum = 0, total = 0, known = 0;
			for (Map<String, Object> g : goods) {
				int q = Integer.parseInt(s(g, "qty")), d = got.getOrDefault(s(g, "odId"), 0);
				if (d < 0 || d > q) {
					return reply("2007");
				}
				known += got.containsKey(s(g, "odId")) ? 1 : 0;
				sum += d;
				total += q;
			}
			if (known != got.size() || sum == 0 || sum == total) {
				return reply("2007");
			}
		}
		for (Map<String, Object> g : goods) {
			g.put("delivered", sign.equals("100") ? s(g, "qty") : got.getOrDefault(s(g, "odId"), 0) + "");
		}
		st.put("status", sign.equals("100") ? "600" : "500");
		st.put("signStatus", sign);
		st.put("finished", now());
		if (!sign.equals("100")) {
			st.put("unusualStatus", reason);
		}
		keep("signs", m("dsId", s(me, "id"), "stationDoId", s(st, "id"), "signStatus", sign, "signChannel", p.get("signChannel"),
				"unusualStatus", reason, "unusualRemark", remark, "orderDetails", details));
		List<Map<String, Object>> all = maps(f.route().get("stations"));
		if (all.stream().allMatch(StubServer::done)) {
			f.route().put("status", all.stream().anyMatch(x -> s(x, "status").equals("500")) ? "500" : "600");
			f.route().put("finished", now());
		}
		return ok();
	}

	/** routeorderunusualapply / stationorderunusualapply: an abnormal report of one type, kept. */
	static Map<String, Object> abnormal(Map<String, Object> me, Map<String, String> p, boolean route) {
		String id = p.getOrDefault(route ? "routeDoId" : "stationDoId", "");
		Found f = station(me, id);
		Map<String, Object> o = route ? find(myRoutes(me), "id", id) : f == null ? null : f.station();
		if (o == null) {
			return reply("2001");
		}
		String value = p.getOrDefault("unusualStatus", ""), remark = p.getOrDefault("unusualRemark", "");
		Map<String, Object> type = find(maps(data.get("abnormalTypes")), "value", value);
		if (type == null) {
			return reply("2005");
		}
		if (Boolean.TRUE.equals(type.get("needRemark")) && remark.isBlank()) {
			return reply("2006");
		}
		o.put("unusualStatus", value);
		keep("abnormal", m("dsId", s(me, "id"), "kind", route ? "route" : "station", "id", id, "unusualStatus", value,
				"name", s(type, "name"), "unusualRemark", remark));
		return ok();
	}

	static Map<String, Object> routeRow(Map<String, Object> r) {
		List<Map<String, Object>> sts = stations(r);
		Map<String, Object> at = sts.isEmpty() ? new HashMap<>() : sts.get(sts.size() - 1);
		int fin = 0;
		for (Map<String, Object> st : sts) {
			fin += done(st) ? 1 : 0;
		}
		for (Map<String, Object> st : sts) {
			if (!done(st)) {
				at = st;
				break;
			}
		}
		return m("routeDeliveryId", s(r, "id"), "routeDeliveryCode", s(r, "code"), "riName", s(r, "name"),
				"latestTime", s(r, "latestTime"), "orderStatus", s(r, "status"), "orderStatusName", statusName(r),
				"totalDeliveryStations", sts.size() + "", "finishDeliveryStations", fin + "",
				"presentStationOrderId", s(at, "id"), "presentStationNo", s(at, "no"), "presentStationName", s(at, "name"),
				"presentStationAddress", s(at, "address"), "presentStationMobile", s(at, "mobile"));
	}

	/** A station's goods: all skus, and once signed the signed and declined ones. */
	static Map<String, Object> goods(Map<String, Object> r, Map<String, Object> st) {
		List<Object> skus = new ArrayList<>(), signs = new ArrayList<>(), declines = new ArrayList<>();
		int total = 0, signed = 0, declined = 0;
		boolean isSigned = !s(st, "signStatus").isEmpty();
		for (Map<String, Object> g : maps(st.get("goods"))) {
			int q = Integer.parseInt(s(g, "qty")), d = isSigned ? Integer.parseInt(s(g, "delivered")) : 0;
			total += q;
			skus.add(sku(g, q));
			if (isSigned) {
				if (d > 0) {
					signs.add(sku(g, d));
				}
				if (q > d) {
					declines.add(sku(g, q - d));
				}
				signed += d;
				declined += q - d;
			}
		}
		String special = st.containsKey("specialType") ? s(st, "specialType") : s(r, "specialType");
		return m("stationOrderId", s(st, "id"), "stationNo", s(st, "no"), "stationName", s(st, "name"), "totalSkus", total + "",
				"skuInfos", skus, "checkSigns", signs, "declines", declines, "opcSigns", new ArrayList<>(),
				"totalCheckSign", signed + "", "totalDecline", declined + "", "specialType", special,
				"stationMobile", s(st, "mobile"), "stationAddress", s(st, "address"), "stationDeliveryCode", s(st, "code"),
				"stationType", s(st, "type"), "orderStatus", s(st, "status"), "orderStatusName", statusName(st));
	}

	static Map<String, Object> sku(Map<String, Object> g, int n) {
		return m("odId", s(g, "odId"), "skuCode", s(g, "code"), "skuName", s(g, "name"), "skuQuantity", n + "");
	}

	static List<Object> configs(String key) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : maps(data.get(key))) {
			l.add(m("name", s(c, "name"), "value", s(c, "value"), "rank", s(c, "rank")));
		}
		return l;
	}

	static List<Map<String, Object>> myRoutes(Map<String, Object> me) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : routes) {
			if (s(r, "dsId").equals(s(me, "id"))) {
				l.add(r);
			}
		}
		l.sort(Comparator.comparing(r -> s(r, "latestTime")));
		return l;
	}

	static List<Map<String, Object>> stations(Map<String, Object> r) {
		List<Map<String, Object>> l = new ArrayList<>(maps(r.get("stations")));
		l.sort(Comparator.comparingInt(st -> Integer.parseInt(s(st, "rank"))));
		return l;
	}

	static Found station(Map<String, Object> me, String id) {
		for (Map<String, Object> r : myRoutes(me)) {
			Map<String, Object> st = find(maps(r.get("stations")), "id", id);
			if (st != null) {
				return new Found(r, st);
			}
		}
		return null;
	}

	static boolean done(Map<String, Object> o) {
		return s(o, "status").equals("500") || s(o, "status").equals("600");
	}

	static String statusName(Map<String, Object> o) {
		String sign = s(o, "signStatus");
		return sign.isEmpty() ? s(map(data.get("statusNames")), s(o, "status")) : s(map(data.get("signNames")), sign);
	}

	// ---------------------------------------------------------------- small helpers

	static Map<String, Object> reply(String code) {
		return m("returnCode", code, "returnMessage", s(map(data.get("messages")), code));
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> r = reply("0000");
		r.putAll(m(kv));
		return r;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	static void keep(String what, Map<String, Object> row) {
		row.put("received", now());
		kept.get(what).add(row);
	}

	static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
		for (Map<String, Object> o : l) {
			if (s(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> maps(Object o) {
		return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
	}

	/** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
	static final class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			Json j = new Json(s);
			Object v = j.value();
			j.space();
			if (j.i != s.length()) {
				throw new IllegalArgumentException("JSON: text after the value at " + j.i);
			}
			return v;
		}

		void space() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		char next() {
			space();
			return s.charAt(i);
		}

		Object value() {
			char c = next();
			if (c == '{') {
				i++;
				Map<String, Object> m = new LinkedHashMap<>();
				if (next() == '}') {
					i++;
					return m;
				}
				while (true) {
					space();
					String k = string();
					if (next() != ':') {
						throw new IllegalArgumentException("JSON: ':' expected at " + i);
					}
					i++;
					m.put(k, value());
					char d = next();
					i++;
					if (d == '}') {
						return m;
					}
					if (d != ',') {
						throw new IllegalArgumentException("JSON: ',' expected at " + i);
					}
				}
			}
			if (c == '[') {
				i++;
				List<Object> l = new ArrayList<>();
				if (next() == ']') {
					i++;
					return l;
				}
				while (true) {
					l.add(value());
					char d = next();
					i++;
					if (d == ']') {
						return l;
					}
					if (d != ',') {
						throw new IllegalArgumentException("JSON: ',' expected at " + i);
					}
				}
			}
			if (c == '"') {
				return string();
			}
			for (String w : List.of("true", "false", "null")) {
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			}
			int b = i;
			while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String n = s.substring(b, i);
			if (n.isEmpty()) {
				throw new IllegalArgumentException("JSON: value expected at " + i);
			}
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		String string() {
			if (s.charAt(i) != '"') {
				throw new IllegalArgumentException("JSON: string expected at " + i);
			}
			i++;
			StringBuilder b = new StringBuilder();
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') {
					return b.toString();
				}
				if (c != '\\') {
					b.append(c);
					continue;
				}
				c = s.charAt(i++);
				switch (c) {
				case 'n': b.append('\n'); break;
				case 't': b.append('\t'); break;
				case 'r': b.append('\r'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: b.append(c);
				}
			}
		}

		/** One line of JSON; anything not a map, collection, number, boolean or null is written as a string. */
		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(b, v);
			return b.toString();
		}

		static void write(StringBuilder b, Object v) {
			if (v == null || v instanceof Number || v instanceof Boolean) {
				b.append(v);
			} else if (v instanceof Map<?, ?> m) {
				b.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : m.entrySet()) {
					b.append(sep);
					write(b, String.valueOf(e.getKey()));
					b.append(':');
					write(b, e.getValue());
					sep = ",";
				}
				b.append('}');
			} else if (v instanceof Collection<?> c) {
				b.append('[');
				String sep = "";
				for (Object o : c) {
					b.append(sep);
					write(b, o);
					sep = ",";
				}
				b.append(']');
			} else {
				b.append('"');
				for (char c : String.valueOf(v).toCharArray()) {
					if (c == '"' || c == '\\') {
						b.append('\\').append(c);
					} else if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
				b.append('"');
			}
		}
	}
}
