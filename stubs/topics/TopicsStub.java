// Stand-in of the topics API server for local runs and tests; not the real server.
// Serves the data of stubs/seed.json over HTTPS on 127.0.0.1:443 (host api.topics.example), with a
// self-signed certificate that keytool makes once in target/stub-tls.p12; the JVM is told to trust it.
package topics;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToLongFunction;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TopicsStub {
	private static final String IMG = "https://api.topics.example/img/";
	private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.ofHours(8));
	private static final Comparator<Topic> BY_ID = Comparator.comparingInt((Topic t) -> t.id).reversed();
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String STORE = "target/stub-tls.p12", PASSWORD = "stubtls";
	private static HttpsServer server;
	private static Seed seed;

	private static final class User {
		int id;
		String loginName, password, name, sessionId, token;
	}

	private static final class Kind {
		String key, value;
	}

	private static final class Topic {
		int id, replyCount, userId;
		String name, content, type, creator, createTimeStr, listImageUrl, topImageUrl;
		long createTime;
		boolean top;
		List<String> imageUrls;
	}

	private static final class Seed {
		List<User> users;
		List<Kind> types;
		List<Topic> topics;
	}

	private static final class Reply {
		int code;
		String message;
		Object data;

		Reply(int code, String message, Object data) {
			this.code = code;
			this.message = message;
			this.data = data;
		}
	}

	private static final class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private TopicsStub() {
	}

	public static synchronized void start() {
		try {
			seed = GSON.fromJson(Files.readString(Path.of("stubs/seed.json")), Seed.class);
			for (Topic t : seed.topics)
				fill(t, seed.users.stream().filter(u -> u.id == t.userId).findFirst().get());
			if (server == null) {
				server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				server.setHttpsConfigurator(new HttpsConfigurator(tls()));
				server.createContext("/", TopicsStub::handle);
				server.start();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static SSLContext tls() throws IOException {
		try {
			if (!Files.exists(Path.of(STORE))
					&& new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keystore", STORE,
							"-storepass", PASSWORD, "-storetype", "PKCS12", "-alias", "stub", "-keyalg", "RSA", "-validity", "36500", "-dname",
							"CN=api.topics.example", "-ext", "san=dns:api.topics.example").inheritIO().start().waitFor() != 0)
				throw new IOException("keytool failed");
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(STORE)) {
				store.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	public static void main(String[] args) {
		start();
	}

	private static void fill(Topic t, User u) {
		t.userId = u.id;
		t.creator = u.name;
		t.listImageUrl = t.topImageUrl = IMG + t.id + ".png";
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			send(ex, 200, "image/png", Files.readAllBytes(Path.of("stubs/img.png")));
			return;
		}
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		Reply r;
		try {
			Object data = switch (path) {
				case "/login.html" -> login(p);
				case "/topicInfoTop.html" -> Map.of("dataList", seed.topics.stream().filter(t -> t.top).sorted(BY_ID).toList());
				case "/topicInfoTypes.html" -> Map.of("dataList", seed.types);
				case "/topicInfo.html" -> list(p);
				case "/topicInfoMine.html" -> mine(p);
				case "/topicInfoRemove.html" -> remove(p);
				case "/topicInfoSave.html" -> save(p);
				case "/topicInfoDetail.html" -> detail(p);
				default -> null;
			};
			if (data == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			r = new Reply(0, "成功", data);
		} catch (Refused e) {
			r = new Reply(1, e.getMessage(), null);
		}
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(UTF_8));
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String arg(Map<String, String> p, String key) {
		return p.getOrDefault(key, "");
	}

	private static Object page(Stream<Topic> s) {
		return Map.of("dataList", s.limit(10).toList());
	}

	private static Object login(Map<String, String> p) {
		for (User u : seed.users)
			if (u.loginName.equals(arg(p, "loginName")) && u.password.equals(arg(p, "password"))) {
				u.sessionId = UUID.randomUUID().toString();
				u.token = UUID.randomUUID().toString();
				return Map.of("sessionId", u.sessionId, "token", u.token);
			}
		throw new Refused("用户名或密码错误");
	}

	private static User session(Map<String, String> p) {
		for (User u : seed.users)
			if (arg(p, "sessionId").equals(u.sessionId) && arg(p, "token").equals(u.token))
				return u;
		throw new Refused("请先登录");
	}

	private static Object list(Map<String, String> p) {
		String type = arg(p, "type"), name = arg(p, "name"), lastId = arg(p, "lastId");
		ToLongFunction<Topic> v = "r".equals(arg(p, "order")) ? t -> t.replyCount : t -> t.createTime;
		Stream<Topic> s = seed.topics.stream().filter(t -> (type.isEmpty() || type.equals(t.type)) && t.name.contains(name));
		if (!lastId.isEmpty()) {
			long lv = Long.parseLong(arg(p, "lastBusinessValue"));
			int li = Integer.parseInt(lastId);
			s = s.filter(t -> v.applyAsLong(t) < lv || v.applyAsLong(t) == lv && t.id < li);
		}
		return page(s.sorted(Comparator.comparingLong(v).thenComparingInt(t -> t.id).reversed()));
	}

	private static Object mine(Map<String, String> p) {
		User u = session(p);
		String lastId = arg(p, "lastId");
		return page(seed.topics.stream().filter(t -> t.userId == u.id && (lastId.isEmpty() || t.id < Integer.parseInt(lastId))).sorted(BY_ID));
	}

	private static Object remove(Map<String, String> p) {
		User u = session(p);
		if (!seed.topics.removeIf(t -> t.userId == u.id && String.valueOf(t.id).equals(arg(p, "id"))))
			throw new Refused("话题不存在");
		return true;
	}

	private static Object save(Map<String, String> p) {
		User u = session(p);
		Topic t = new Topic();
		t.type = arg(p, "type");
		t.name = arg(p, "name");
		t.content = arg(p, "content");
		if (t.type.isEmpty() || t.name.isEmpty() || t.content.isEmpty())
			throw new Refused("请填写完整");
		t.id = seed.topics.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		t.createTime = System.currentTimeMillis();
		t.createTimeStr = FMT.format(Instant.ofEpochMilli(t.createTime));
		t.imageUrls = List.of(IMG + t.id + ".png");
		fill(t, u);
		seed.topics.add(t);
		return Map.of("id", t.id);
	}

	private static Object detail(Map<String, String> p) {
		Topic t = seed.topics.stream().filter(x -> String.valueOf(x.id).equals(arg(p, "id"))).findFirst().orElseThrow(() -> new Refused("话题不存在"));
		String types = seed.types.stream().filter(k -> k.key.equals(t.type)).map(k -> k.value).findFirst().orElse("");
		return Map.of("name", t.name, "content", t.content, "types", types, "imageUrls", String.join(",", t.imageUrls));
	}
}
