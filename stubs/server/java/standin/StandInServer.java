/*
 * Stand-in for the game's server, the login SDK's auth server and the Twitter API (none of them
 * can be had here). It holds no game logic: each request is answered from a file in a data
 * folder, chosen by the method and the longest matching path:
 *   GET /capi/profile/drawgoldfrombank/5  ->  <data>/GET/capi/profile/drawgoldfrombank/5.json,
 *   else <data>/GET/capi/profile/drawgoldfrombank.json, else ... up the path;
 * a path that names a file as it is (an image, a zip) is sent as it is. Several data folders may
 * be given: the first that holds an answer wins. No answer: 404. Each request is logged.
 * In a JSON answer, {{base}} stands for this server's own address (answers point at its files).
 * A JSON answer to a client that sends X-Smile-COMPRESS-REQUEST goes out as the game server's
 * compressed form: a Java-serialised String, Snappy-compressed, marked X-Smile-COMPRESSED.
 * A small HTTP/1.1 server of its own, since the JDK's server rewrites that header's case.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.iq80.snappy.Snappy;

public class StandInServer {
	/** The default data: the folder the system property standin.data names, else the one beside this source. */
	public static final Path DEFAULT_DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));

	/** One logged request. */
	public static class Request {
		public final String method, path, body;
		Request(String method, String path, String body) { this.method = method; this.path = path; this.body = body; }
		@Override public String toString() { return method + " " + path + (body.isEmpty() ? "" : " " + body); }
	}

	private final List<Path> m_DataDirs = new ArrayList<>();
	private final List<Request> m_Requests = Collections.synchronizedList(new ArrayList<>());
	private final ServerSocket m_Socket;
	private final AtomicInteger m_InFlight = new AtomicInteger();

	public StandInServer(Path... dataDirs) throws IOException {
		Collections.addAll(m_DataDirs, dataDirs);
		m_Socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "stand-in server");
		t.setDaemon(true);
		t.start();
	}

	/** http://127.0.0.1:port */
	public String baseUrl() { return "http://127.0.0.1:" + m_Socket.getLocalPort(); }

	/** Requests being answered now. */
	public int inFlight() { return m_InFlight.get(); }

	public List<Request> requests() { synchronized (m_Requests) { return new ArrayList<>(m_Requests); } }

	public void stop() throws IOException { m_Socket.close(); }

	private void acceptLoop() {
		while (!m_Socket.isClosed()) {
			try {
				Socket s = m_Socket.accept();
				Thread t = new Thread(() -> serve(s), "stand-in request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		m_InFlight.incrementAndGet();
		try (Socket sock = s) {
			InputStream in = new BufferedInputStream(sock.getInputStream());
			String[] line = readLine(in).split(" ");
			if (line.length < 2) return;
			String method = line[0], target = line[1];
			int length = 0;
			boolean compress = false;
			for (String h; !(h = readLine(in)).isEmpty(); ) {
				String name = h.substring(0, Math.max(0, h.indexOf(':'))).trim().toLowerCase(Locale.ROOT);
				if (name.equals("content-length")) length = Integer.parseInt(h.substring(h.indexOf(':') + 1).trim());
				if (name.equals("x-smile-compress-request")) compress = true;
			}
			byte[] body = in.readNBytes(length);
			String path = target.replaceFirst("^[a-z]+://[^/]*", "");
			int q = path.indexOf('?');
			if (q >= 0) path = path.substring(0, q);
			Request r = new Request(method, path, new String(body, StandardCharsets.UTF_8));
			m_Requests.add(r);
			System.out.println("[stand-in] " + r);

			Path file = find(method, path);
			OutputStream out = sock.getOutputStream();
			if (file == null) {
				respond(out, "404 Not Found", "text/plain", null, new byte[0]);
				return;
			}
			byte[] data = Files.readAllBytes(file);
			if (!file.toString().endsWith(".json")) {
				respond(out, "200 OK", Files.probeContentType(file), null, data);
				return;
			}
			String json = new String(data, StandardCharsets.UTF_8).replace("{{base}}", baseUrl());
			if (compress) {
				respond(out, "200 OK", "application/octet-stream", "X-Smile-COMPRESSED: 1", compress(json));
			} else {
				respond(out, "200 OK", "application/json; charset=utf-8", null, json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException | RuntimeException e) {
			System.out.println("[stand-in] " + e);
		} finally {
			m_InFlight.decrementAndGet();
		}
	}

	/** The answer's file: the path itself, else the longest leading part of it with ".json". */
	private Path find(String method, String path) {
		List<String> parts = new ArrayList<>();
		for (String p : path.split("/")) if (!p.isEmpty() && !p.equals("..")) parts.add(p);
		for (Path dir : m_DataDirs) {
			Path exact = dir.resolve(method).resolve(String.join("/", parts));
			if (!parts.isEmpty() && Files.isRegularFile(exact)) return exact;
		}
		for (int n = parts.size(); n > 0; n--) {
			String name = String.join("/", parts.subList(0, n)) + ".json";
			for (Path dir : m_DataDirs) {
				Path f = dir.resolve(method).resolve(name);
				if (Files.isRegularFile(f)) return f;
			}
		}
		return null;
	}

	private static byte[] compress(String json) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream o = new ObjectOutputStream(bytes)) {
			o.writeObject(json);
		}
		byte[] raw = bytes.toByteArray();
		byte[] buf = new byte[Snappy.maxCompressedLength(raw.length)];
		int n = Snappy.compress(raw, 0, raw.length, buf, 0);
		byte[] out = new byte[n];
		System.arraycopy(buf, 0, out, 0, n);
		return out;
	}

	private static void respond(OutputStream out, String status, String type, String extraHeader, byte[] body) throws IOException {
		StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
		h.append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n");
		h.append("Content-Length: ").append(body.length).append("\r\n");
		if (extraHeader != null) h.append(extraHeader).append("\r\n");
		h.append("Connection: close\r\n\r\n");
		out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
		return b.toString(StandardCharsets.ISO_8859_1);
	}
}
