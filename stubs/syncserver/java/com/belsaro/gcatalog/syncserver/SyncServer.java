/*
 * STAND-IN for the catalog sync server that SyncClient talks to, which can't be had here.
 * Loopback only: the data requests (form posts with OP) on port 8080 at /syncserver, the files on
 * port 80 at /files. It answers what SyncClient sends and reads, computed from its data folder
 * (users.json, app.json, tables/*.json, files/) and its state: devices (UUID), what each device was
 * sent (so LASTCONNECT 1 gets only the changes), tabgen sessions and cloud-messaging ids.
 */
package com.belsaro.gcatalog.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.Vector;

public class SyncServer {

	public static final int DATA_PORT = 8080;
	public static final int FILES_PORT = 80;

	// Return codes, as SyncClient reads them
	private static final int LOGIN_OK = 1, LOGIN_ERROR = 0;
	private static final int LOADDATA_OK = 10, LOADDATA_ERROR = 11;
	private static final int UNLOADDATA_OK = 20, UNLOADDATA_ERROR = 21;
	private static final int TABGEN_LAST = 30, TABGEN_MORE = 31;
	private static final int CMREGISTER_OK = 40, CMREGISTER_ERROR = 41;

	// Records of one answer: the rest of a sync goes in the tabgen steps
	private static final int PART_ROWS = 25;

	private static class Table {
		String[] fields;
		int[] key;
		LinkedHashMap<String, String[]> rows = new LinkedHashMap<String, String[]>();
	}

	private static class Device {
		String user;
		String registerId = "";
		// rows this device holds, by table and key: null until a sync reached its end
		TreeMap<String, Map<String, String[]>> sent = null;
	}

	private static class Session {
		Device device;
		String uuid;
		Vector<Vector<String>> parts;
		int step = 0;
		TreeMap<String, Map<String, String[]>> state;
	}

	private final File folder;
	private final Hashtable<String, String> users = new Hashtable<String, String>();
	private final TreeMap<String, Table> tables = new TreeMap<String, Table>();
	private final Hashtable<String, Device> devices = new Hashtable<String, Device>();
	private final Hashtable<Integer, Session> sessions = new Hashtable<Integer, Session>();
	private final Vector<String> requests = new Vector<String>();
	private String appVersion;
	private String appUrl;
	private int lastSessionId = 0;
	private HttpServer dataServer = null;
	private HttpServer filesServer = null;

	public SyncServer(File folder) throws Exception {
		this.folder = folder;
		for (JsonElement u : parse(new File(folder, "users.json")).getAsJsonArray()) {
			users.put(u.getAsJsonObject().get("username").getAsString(), u.getAsJsonObject().get("password").getAsString());
		}
		JsonObject app = parse(new File(folder, "app.json")).getAsJsonObject();
		setAppRelease(app.get("version").getAsString(), app.get("url").getAsString());

		for (File f : new File(folder, "tables").listFiles()) {
			JsonObject o = parse(f).getAsJsonObject();
			Table t = new Table();
			t.fields = strings(o.getAsJsonArray("fields"));
			String[] key = strings(o.getAsJsonArray("key"));
			t.key = new int[key.length];
			for (int i = 0; i < key.length; i++)
				t.key[i] = Arrays.asList(t.fields).indexOf(key[i]);
			for (JsonElement r : o.getAsJsonArray("rows"))
				put(t, strings(r.getAsJsonArray()));
			tables.put(f.getName().replace(".json", ""), t);
		}

		// resources: one row for every file served, with its size, time and hash
		Table res = new Table();
		res.fields = new String[] { "url", "cat", "size", "lastmod", "hash" };
		res.key = new int[] { 0 };
		Path files = new File(folder, "files").toPath();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Path p : Files.walk(files).filter(Files::isRegularFile).sorted().toArray(Path[]::new)) {
			String url = files.relativize(p).toString().replace(File.separatorChar, '/');
			byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(p));
			StringBuffer hash = new StringBuffer();
			for (byte b : md5)
				hash.append(String.format("%02x", b));
			put(res, new String[] { url, url.substring(0, url.indexOf('/')), String.valueOf(Files.size(p)),
					sdf.format(new Date(p.toFile().lastModified())), hash.toString() });
		}
		tables.put("resources", res);
	}

	public void start() throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		dataServer = HttpServer.create(new InetSocketAddress(lo, DATA_PORT), 0);
		dataServer.createContext("/syncserver", this::answer);
		dataServer.start();
		filesServer = HttpServer.create(new InetSocketAddress(lo, FILES_PORT), 0);
		filesServer.createContext("/files", this::sendFile);
		filesServer.start();
	}

	public void stop() {
		if (dataServer != null)
			dataServer.stop(0);
		if (filesServer != null)
			filesServer.stop(0);
	}

	//
	// DATA: the data changes an administrator makes, and what the server holds
	//

	// Adds or replaces a row (values in the order of the table's fields)
	public synchronized void putRow(String table, String... values) {
		put(tables.get(table), values);
	}

	// Removes the row with the given key (key values joined by "|")
	public synchronized void removeRow(String table, String key) {
		tables.get(table).rows.remove(key);
	}

	public synchronized void setPassword(String user, String password) {
		users.put(user, password);
	}

	// The newest app: older apps get UPDATE_APP with its url
	public synchronized void setAppRelease(String version, String url) {
		appVersion = version;
		appUrl = url;
	}

	public synchronized String getRegisterId(String uuid) {
		Device d = devices.get(uuid);
		return (d == null) ? null : d.registerId;
	}

	// OP of every request received, in order
	public synchronized Vector<String> getRequests() {
		return new Vector<String>(requests);
	}

	private static void put(Table t, String[] row) {
		StringBuffer key = new StringBuffer();
		for (int k : t.key)
			key.append(key.length() > 0 ? "|" : "").append(row[k]);
		t.rows.put(key.toString(), row);
	}

	//
	// PROTOCOL
	//

	private synchronized void answer(HttpExchange ex) throws IOException {
		Hashtable<String, String> p = new Hashtable<String, String>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		String op = p.getOrDefault("OP", "");
		String user = p.getOrDefault("USER", "");
		String uuid = p.getOrDefault("UUID", "");
		boolean login = users.containsKey(user) && users.get(user).equals(p.get("PWD"));
		requests.add(op);
		System.out.println("SyncServer - " + op + (p.containsKey("USER") ? " user " + user + (login ? "" : " (login refused)") : ""));

		Vector<String> lines = new Vector<String>();
		byte[] body = null;
		if (op.equals("CMD_PROT_AVAL")) {
			lines.add(header("VERSION", 2).toString());
		} else if (op.equals("CMD_LOGIN")) {
			lines.add(header("LOGIN", login ? LOGIN_OK : LOGIN_ERROR).toString());
		} else if (op.equals("CMD_GET_UUID")) {
			JsonObject h = header("LOGIN", login ? LOGIN_OK : LOGIN_ERROR);
			if (login) {
				String newUuid = UUID.randomUUID().toString();
				device(newUuid, user);
				h.addProperty("UUID", newUuid);
			}
			lines.add(h.toString());
		} else if (op.equals("CMD_CM_REGISTER")) {
			// a 4-byte big-endian int, not JSON lines: 0 for a refused login
			int ret = LOGIN_ERROR;
			String regId = p.getOrDefault("REGISTERID", "");
			if (login && regId.length() == 0) {
				ret = CMREGISTER_ERROR;
			} else if (login) {
				device(uuid, user).registerId = regId;
				ret = CMREGISTER_OK;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new DataOutputStream(bos).writeInt(ret);
			body = bos.toByteArray();
		} else if (op.equals("CMD_SYNCDATA")) {
			lines = syncData(p, login, user, uuid);
		} else if (op.equals("CMD_TABGEN")) {
			lines = tabgen(p, login, uuid);
		} else {
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}

		if (body == null) {
			StringBuffer sb = new StringBuffer();
			for (String l : lines)
				sb.append(l).append('\n');
			body = sb.toString().getBytes(StandardCharsets.UTF_8);
		}
		send(ex, 200, body);
	}

	private Vector<String> syncData(Hashtable<String, String> p, boolean login, String user, String uuid) {
		Vector<String> lines = new Vector<String>();
		// the client's data: OutputWriter's file, version 1
		boolean dataOk = p.getOrDefault("DATA", "").startsWith("VERSION=1");
		if (!login || !dataOk) {
			lines.add(syncHeader(login ? LOGIN_OK : LOGIN_ERROR, LOADDATA_ERROR, UNLOADDATA_ERROR, 0));
			return lines;
		}

		Device d = device(uuid, user);
		// LASTCONNECT 0: the device lost (or never had) its data, all is sent again
		boolean all = !"1".equals(p.get("LASTCONNECT")) || d.sent == null;
		TreeMap<String, Map<String, String[]>> state = new TreeMap<String, Map<String, String[]>>();
		for (String name : tables.keySet())
			state.put(name, new LinkedHashMap<String, String[]>(tables.get(name).rows));
		Vector<Vector<String>> parts = changes(all ? new TreeMap<String, Map<String, String[]>>() : d.sent, state);

		Vector<String> commands = new Vector<String>();
		if (all)
			commands.add(command("DELETE_ALL"));
		String clientVersion = p.getOrDefault("APPVERSION", "");
		if (clientVersion.indexOf(' ') > 0)
			clientVersion = clientVersion.substring(0, clientVersion.indexOf(' '));
		if (isOlder(clientVersion, appVersion))
			commands.add(command("UPDATE_APP " + appUrl));
		parts.get(0).addAll(0, commands);

		int sessionId = 0;
		if (parts.size() > 1) {
			Session s = new Session();
			s.device = d;
			s.uuid = uuid;
			s.parts = parts;
			s.state = state;
			sessionId = ++lastSessionId;
			sessions.put(sessionId, s);
		} else {
			d.sent = state;
		}
		lines.add(syncHeader(LOGIN_OK, LOADDATA_OK, UNLOADDATA_OK, sessionId));
		lines.addAll(parts.get(0));
		return lines;
	}

	private Vector<String> tabgen(Hashtable<String, String> p, boolean login, String uuid) {
		Vector<String> lines = new Vector<String>();
		JsonObject h = header("LOGIN", login ? LOGIN_OK : LOGIN_ERROR);
		Session s = sessions.get(toInt(p.get("SESSIONID")));
		int step = toInt(p.get("STEP"));
		if (!login || s == null || !s.uuid.equals(uuid) || step != s.step + 1) {
			h.addProperty("DDATA", UNLOADDATA_ERROR);
			lines.add(h.toString());
			return lines;
		}
		s.step = step;
		boolean last = (step == s.parts.size() - 1);
		if (last) {
			sessions.remove(toInt(p.get("SESSIONID")));
			s.device.sent = s.state;
		}
		h.addProperty("DDATA", last ? TABGEN_LAST : TABGEN_MORE);
		lines.add(h.toString());
		lines.addAll(s.parts.get(step));
		return lines;
	}

	/**
	 * The rows of now that differ from sent (RO 1 new, 2 changed, 3 gone), split in parts of
	 * PART_ROWS records; each part names again the table of its first records.
	 */
	private Vector<Vector<String>> changes(TreeMap<String, Map<String, String[]>> sent, TreeMap<String, Map<String, String[]>> now) {
		Vector<Vector<String>> parts = new Vector<Vector<String>>();
		parts.add(new Vector<String>());
		int count = 0;
		for (String name : now.keySet()) {
			Map<String, String[]> old = sent.getOrDefault(name, new LinkedHashMap<String, String[]>());
			Vector<String> records = new Vector<String>();
			for (Map.Entry<String, String[]> e : now.get(name).entrySet()) {
				String[] was = old.get(e.getKey());
				if (was == null)
					records.add(record(1, e.getValue()));
				else if (!Arrays.equals(was, e.getValue()))
					records.add(record(2, e.getValue()));
			}
			for (Map.Entry<String, String[]> e : old.entrySet()) {
				if (!now.get(name).containsKey(e.getKey()))
					records.add(record(3, e.getValue()));
			}

			JsonObject t = new JsonObject();
			t.addProperty("TYPE", "T");
			t.addProperty("TN", name);
			t.add("TF", array(tables.get(name).fields));
			boolean named = false;
			for (String r : records) {
				if (count == PART_ROWS) {
					parts.add(new Vector<String>());
					count = 0;
					named = false;
				}
				if (!named)
					parts.lastElement().add(t.toString());
				named = true;
				parts.lastElement().add(r);
				count++;
			}
		}
		return parts;
	}

	private Device device(String uuid, String user) {
		Device d = devices.get(uuid);
		if (d == null || !d.user.equals(user)) {
			d = new Device();
			d.user = user;
			devices.put(uuid, d);
		}
		return d;
	}

	private static String syncHeader(int login, int udata, int ddata, int sessionId) {
		JsonObject h = header("LOGIN", login);
		h.addProperty("UDATA", udata);
		h.addProperty("DDATA", ddata);
		h.addProperty("SESSIONID", sessionId);
		return h.toString();
	}

	private static JsonObject header(String field, int value) {
		JsonObject h = new JsonObject();
		h.addProperty("TYPE", "H");
		h.addProperty(field, value);
		return h;
	}

	private static String command(String action) {
		JsonObject c = new JsonObject();
		c.addProperty("TYPE", "CMD");
		c.addProperty("A", action);
		return c.toString();
	}

	private static String record(int rowOperation, String[] values) {
		JsonObject r = new JsonObject();
		r.addProperty("TYPE", "R");
		r.addProperty("RO", rowOperation);
		r.add("V", array(values));
		return r.toString();
	}

	// Versions compared by their dot-separated numbers: "1.0" is older than "1.0.1" and "1.10"
	private static boolean isOlder(String version, String latest) {
		String[] a = version.split("\\."), b = latest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = (i < a.length) ? toInt(a[i]) : 0;
			int y = (i < b.length) ? toInt(b[i]) : 0;
			if (x != y)
				return x < y;
		}
		return false;
	}

	//
	// FILES
	//

	private void sendFile(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/files/?", "");
		File f = new File(new File(folder, "files"), path);
		boolean inside = f.getCanonicalPath().startsWith(new File(folder, "files").getCanonicalPath() + File.separator);
		if (!inside || !f.isFile()) {
			send(ex, 404, new byte[0]);
		} else {
			send(ex, 200, Files.readAllBytes(f.toPath()));
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static JsonElement parse(File f) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	private static String[] strings(JsonArray a) {
		String[] s = new String[a.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = a.get(i).getAsString();
		return s;
	}

	private static JsonArray array(String[] values) {
		JsonArray a = new JsonArray();
		for (String v : values)
			a.add(v);
		return a;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Standalone: java ... SyncServer [data folder], default stubs/syncserver/data.
	 */
	public static void main(String[] args) throws Exception {
		SyncServer server = new SyncServer(new File(args.length > 0 ? args[0] : "stubs/syncserver/data"));
		server.start();
		System.out.println("SyncServer - data on http://127.0.0.1:" + DATA_PORT + "/syncserver, files on http://127.0.0.1:" + FILES_PORT + "/files");
	}

}
