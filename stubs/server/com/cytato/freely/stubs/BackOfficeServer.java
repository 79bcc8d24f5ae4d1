/*
 * Stands in for the back office's web service (the accounting system's server that the app's
 * FreelyClass/JSON/FreelyJSON calls). It can't be had, so this small HTTP server on a loopback
 * port answers the same calls: every member is POST /<Member> with a JSON body and answers a JSON
 * value (or a PDF), an error answers HTTP 4xx/5xx with {"Error": "..."}.
 * Its database is an in-process H2 in MS SQL Server mode, created at start from backoffice.sql.
 *
 * Start: java ... com.cytato.freely.stubs.BackOfficeServer <port>   (port 0 picks a free one)
 * In-process: BackOfficeServer s = BackOfficeServer.start(port); s.getURL(); s.stop();
 */
package com.cytato.freely.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackOfficeServer {

	public static final String VERSION = "Freely back-office stand-in 1.0";

	private static final AtomicInteger DbCount = new AtomicInteger();

	private final HttpServer Http;
	private final Connection Conn;
	private final BackOfficeService Service;

	private BackOfficeServer(int port) throws Exception {
		Class.forName("org.h2.Driver"); // registers the H2 of this class loader (each Robolectric sandbox has its own)
		Conn = DriverManager.getConnection(String.format(
				"jdbc:h2:mem:backoffice%d;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE,KEY,YEAR,MONTH,DAY,USER;DB_CLOSE_DELAY=-1",
				DbCount.incrementAndGet()), "sa", "");
		try (Reader r = new FileReader(SchemaFile(), StandardCharsets.UTF_8)) {
			org.h2.tools.RunScript.execute(Conn, r);
		}
		Http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Service = new BackOfficeService(Conn, this);
		Http.createContext("/", this::Handle);
		Http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backoffice-http");
			t.setDaemon(true);
			return t;
		}));
		Http.start();
	}

	/** The schema and seed rows: system property backoffice.sql, else stubs/server/backoffice.sql. */
	private static File SchemaFile() {
		String sPath = System.getProperty("backoffice.sql");
		if (sPath != null) return new File(sPath);
		File f = new File("stubs/server/backoffice.sql");
		if (!f.exists()) f = new File(System.getProperty("user.dir"), "stubs/server/backoffice.sql");
		return f;
	}

	/** Starts a fresh back office (new database) on 127.0.0.1:port; port 0 picks a free port. */
	public static BackOfficeServer start(int port) throws Exception {
		return new BackOfficeServer(port);
	}

	public int getPort() {
		return Http.getAddress().getPort();
	}

	/** The URL to type into the app (prefServerURL), e.g. http://127.0.0.1:8123/ */
	public String getURL() {
		return String.format("http://127.0.0.1:%d/", getPort());
	}

	public Connection getConnection() {
		return Conn;
	}

	public void stop() {
		Http.stop(0);
		try {
			Conn.createStatement().execute("SHUTDOWN");
		} catch (SQLException ex) {
		}
	}

	private void Handle(HttpExchange ex) {
		try {
			String sMember = ex.getRequestURI().getPath();
			if (sMember.startsWith("/Pictures/")) {
				Send(ex, 200, "image/png", Picture());
				return;
			}
			if (sMember.endsWith("/")) sMember = sMember.substring(0, sMember.length() - 1);
			sMember = sMember.substring(sMember.lastIndexOf('/') + 1);
			String sBody = new String(ReadAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			Object oRequest = sBody.trim().length() == 0 ? new JSONObject() : new JSONTokener(sBody).nextValue();
			Object oResult;
			synchronized (Conn) {
				oResult = Service.Call(sMember, oRequest);
			}
			if (oResult instanceof byte[]) {
				Send(ex, 200, "application/pdf", (byte[]) oResult);
			} else {
				Send(ex, 200, "application/json; charset=utf-8", Json(oResult).getBytes(StandardCharsets.UTF_8));
			}
		} catch (BackOfficeService.NotFound nf) {
			SendError(ex, 404, nf.getMessage());
		} catch (BackOfficeService.Refused rf) {
			SendError(ex, 401, rf.getMessage());
		} catch (Throwable t) {
			SendError(ex, 500, String.valueOf(t.getMessage()));
		}
	}

	/** The picture of an item group or model: a small grey square PNG. */
	private static byte[] Picture() throws java.io.IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x808080);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String Json(Object o) {
		if (o instanceof String) return JSONObject.quote((String) o);
		return String.valueOf(o);
	}

	private static void SendError(HttpExchange ex, int code, String msg) {
		try {
			JSONObject o = new JSONObject();
			o.put("Error", msg);
			Send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
		}
	}

	private static void Send(HttpExchange ex, int code, String type, byte[] data) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	private static byte[] ReadAll(InputStream is) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		int iPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		BackOfficeServer s = start(iPort);
		System.out.println("Back-office stand-in at " + s.getURL());
		Thread.currentThread().join();
	}
}
