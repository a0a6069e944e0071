/*
 * Stand-in for the app's server (its "spring" web service), its SMS gateway, its picture store and
 * its update service, none of which can be had: one JDK HttpServer on 127.0.0.1 that keeps its
 * state in memory, seeded from stubs/seed.json and the pictures in stubs/pictures/.
 * Calls are the app's form posts under /spring/; replies are JSON {"code":1,...}, any other code
 * carries errorMessage, and a call whose uid and token don't match a signed-in user gets code -3.
 * The verification codes it "sends" are printed instead of texted.
 * Run alone: java -cp target/classes:target/test-classes:<gson.jar> stub.StubServer [port] [stubs dir]
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StubServer {

	private static final int PAGE_SIZE = 10;

	private final PrintStream mOut;
	private final HttpServer mServer;
	private final String mBase;
	private final List<JsonObject> mAccounts = new ArrayList<>();
	private final List<JsonObject> mCars = new ArrayList<>();
	private final List<JsonObject> mOrders = new ArrayList<>();
	private final JsonObject mUpdate;
	private final byte[] mPackage;
	/** uid -> token of each signed-in user */
	private final Map<String, String> mSessions = new HashMap<>();
	/** mobile -> last verification code sent */
	private final Map<String, String> mCodes = new HashMap<>();
	private final Set<String> mVerified = new HashSet<>();
	private final Map<String, byte[]> mPictures = new HashMap<>();
	private final Random mRandom = new Random();
	private int mNextFormId = 1;

	public StubServer(File stubsDir, int port, PrintStream out) throws IOException {
		mOut = out;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/spring/";
		JsonObject seed = JsonParser.parseString(Files.readString(new File(stubsDir, "seed.json").toPath())).getAsJsonObject();
		File[] pictures = new File(stubsDir, "pictures").listFiles();
		for (File picture : pictures == null ? new File[0] : pictures) {
			mPictures.put(picture.getName(), Files.readAllBytes(picture.toPath()));
		}
		seed.getAsJsonArray("accounts").forEach(e -> mAccounts.add(e.getAsJsonObject()));
		seed.getAsJsonArray("cars").forEach(e -> mCars.add(e.getAsJsonObject()));
		for (JsonElement e : seed.getAsJsonArray("orders")) {
			JsonObject order = e.getAsJsonObject();
			for (String key : order.keySet().toArray(new String[0])) {
				if (key.startsWith("imgUrl")) {
					order.addProperty(key, mBase + "pic/" + order.get(key).getAsString());
				}
			}
			mNextFormId = Math.max(mNextFormId, order.get("formId").getAsInt() + 1);
			mOrders.add(order);
		}
		mUpdate = seed.getAsJsonObject("update");
		mPackage = Files.readAllBytes(new File(stubsDir, mUpdate.get("file").getAsString()).toPath());
		mServer.createContext("/spring/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs"),
				args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
		server.start();
		System.out.println("stub server at " + server.getBase());
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** the address the app's nbpa.server setting takes, ending in /spring/ */
	public String getBase() {
		return mBase;
	}

	/** the version the update service offers */
	public synchronized void setUpdateVersion(String version) {
		mUpdate.addProperty("version", version);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/spring/".length());
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (path.startsWith("pic/") || path.equals("update/package")) {
			byte[] bytes = path.equals("update/package") ? mPackage : mPictures.get(path.substring(4));
			exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (bytes != null) {
					out.write(bytes);
				}
			}
			return;
		}
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if (!path.equals("upload")) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		JsonObject reply = route(path, params, body);
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(reply.has("code") ? 200 : 404, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JsonObject route(String path, Map<String, String> p, byte[] body) {
		switch (path) {
		case "user/login": {
			JsonObject account = find(mAccounts, "name", p.get("name"));
			if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
				return error(1001, "账号或密码错误");
			}
			String token = UUID.randomUUID().toString();
			mSessions.put(account.get("uid").getAsString(), token);
			JsonObject factory = new JsonObject();
			factory.add("fid", account.get("fid"));
			JsonObject data = new JsonObject();
			data.addProperty("token", token);
			data.add("uid", account.get("uid"));
			data.add("name", account.get("name"));
			data.add("factory", factory);
			return ok("mapData", data);
		}
		case "user/forgetVerifyCode": {
			if (find(mAccounts, "name", p.get("mobile")) == null) {
				return error(0, "该手机号未注册");
			}
			String code = String.format("%06d", mRandom.nextInt(1000000));
			mCodes.put(p.get("mobile"), code);
			mVerified.remove(p.get("mobile"));
			mOut.println("SMS to " + p.get("mobile") + ": verification code " + code);
			return ok(null, null);
		}
		case "user/isVerify": {
			if (p.get("code") == null || !p.get("code").equals(mCodes.get(p.get("mobile")))) {
				return error(0, "验证码错误");
			}
			mVerified.add(p.get("mobile"));
			return ok(null, null);
		}
		case "user/forgetPassword": {
			JsonObject account = find(mAccounts, "name", p.get("name"));
			if (account == null || !mVerified.remove(p.get("name"))) {
				return error(0, "请先验证手机号");
			}
			mCodes.remove(p.get("name"));
			account.addProperty("password", p.get("password"));
			JsonObject content = new JsonObject();
			content.add("uid", account.get("uid"));
			content.add("mobile", account.get("name"));
			return ok("content", content);
		}
		case "upload": {
			String name = UUID.randomUUID() + ".jpg";
			mPictures.put(name, body);
			JsonObject reply = ok(null, null);
			reply.addProperty("url", mBase + "pic/" + name);
			return reply;
		}
		case "update": {
			JsonObject reply = mUpdate.deepCopy();
			reply.remove("file");
			reply.addProperty("code", 1);
			reply.addProperty("target_size", String.valueOf(mPackage.length));
			reply.addProperty("new_md5", md5(mPackage));
			reply.addProperty("path", mBase + "update/package");
			return reply;
		}
		default:
			break;
		}
		JsonObject account = signedIn(p);
		if (account == null) {
			return path.startsWith("user/") || path.startsWith("form/") ? error(-3, "账号异常，请重新登陆！") : new JsonObject();
		}
		String fid = account.get("fid").getAsString();
		switch (path) {
		case "user/logout":
			mSessions.remove(account.get("uid").getAsString());
			return ok(null, null);
		case "user/alterPassword":
			if (!account.get("password").getAsString().equals(p.get("password"))) {
				return error(0, "原密码错误");
			}
			account.addProperty("password", p.get("newPassword"));
			return ok(null, null);
		case "form/query": {
			List<JsonObject> orders = new ArrayList<>();
			for (JsonObject order : mOrders) {
				if (order.get("fid").getAsString().equals(fid)) {
					orders.add(order);
				}
			}
			orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("serveTime").getAsLong()).reversed());
			JsonArray list = new JsonArray();
			int page = Integer.parseInt(p.getOrDefault("page", "1"));
			for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "formId", "serveTime", "carCard", "type" }) {
					item.add(key, orders.get(i).get(key));
				}
				list.add(item);
			}
			JsonObject data = new JsonObject();
			data.add("arrayList", list);
			return ok("mapData", data);
		}
		case "form/formDetail": {
			JsonObject order = find(mOrders, "formId", p.get("formId"));
			if (order == null || !order.get("fid").getAsString().equals(fid)) {
				return error(0, "订单不存在");
			}
			JsonObject data = new JsonObject();
			data.add("form", order);
			data.add("insurance", new JsonObject());
			data.add("factory", new JsonObject());
			return ok("mapData", data);
		}
		case "form/selectCarId": {
			JsonObject car = find(mCars, "carId", p.get("carId"));
			if (car == null) {
				return error(0, "未找到该车辆，请核对身份码");
			}
			JsonObject data = new JsonObject();
			data.add("mapData", car);
			return ok("mapData", data);
		}
		case "form/insert": {
			JsonObject car = find(mCars, "carId", p.get("carId"));
			if (car == null) {
				return error(0, "未找到该车辆，请核对身份码");
			}
			int type = Integer.parseInt(p.getOrDefault("type", "-1"));
			if (type < 0 || type > 2) {
				return error(0, "请选择服务项目");
			}
			if (type == 0) {
				if (car.get("remianWash").getAsInt() <= 0) {
					return error(0, "免费洗车次数已用完");
				}
				car.addProperty("remianWash", car.get("remianWash").getAsInt() - 1);
			}
			JsonObject order = new JsonObject();
			order.addProperty("formId", String.valueOf(mNextFormId++));
			order.addProperty("fid", fid);
			order.addProperty("type", type);
			order.addProperty("serveTime", Long.parseLong(p.getOrDefault("serveTime", "" + System.currentTimeMillis())));
			order.addProperty("comment", p.getOrDefault("comment", ""));
			for (String key : new String[] { "imgUrl", "imgUrl1", "imgUrl2", "imgUrl3", "imgUrl4" }) {
				if (p.containsKey(key)) {
					order.addProperty(key, p.get(key));
				}
			}
			for (String key : new String[] { "carId", "carCard", "maintainDiscount", "repairDiscount", "remianWash" }) {
				order.add(key, car.get(key));
			}
			mOrders.add(order);
			JsonObject data = new JsonObject();
			data.add("formId", order.get("formId"));
			return ok("mapData", data);
		}
		default:
			return new JsonObject();
		}
	}

	/** the account whose uid and token match a session, else null */
	private JsonObject signedIn(Map<String, String> p) {
		String uid = p.get("uid");
		if (uid == null || p.get("token") == null || !p.get("token").equals(mSessions.get(uid))) {
			return null;
		}
		return find(mAccounts, "uid", uid);
	}

	private static JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject o : list) {
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject ok(String key, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1);
		if (key != null) {
			reply.add(key, data);
		}
		return reply;
	}

	private static JsonObject error(int code, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("errorMessage", message);
		return reply;
	}

	private static void parse(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
