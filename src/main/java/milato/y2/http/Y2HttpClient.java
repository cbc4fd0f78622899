/*
 * Sends JSON commands, file uploads and download requests to one screen's base URL over
 * HttpURLConnection. Every request goes through open, which sets the timeouts and adds the session
 * header once setSession has stored a value; send adds POST and writes the body. post and download
 * turn any status other than 200 into an IOException, while upload hands the status code back to
 * the caller.
 */
package milato.y2.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The HTTP calls to one screen: JSON commands to /api, uploads to /upload and downloads from /download. The session id
 * that login gives is sent with every request.
 */
public class Y2HttpClient {

	public static final String SESSION_HEADER = "Y2-Session";

	/**
	 * Chooses the Content-Type header sent with an upload.
	 */
	public enum FileType {
		BINARY("application/octet-stream"), XML("text/xml");

		private final String contentType;

		FileType(String contentType) {
			this.contentType = contentType;
		}
	}

	private final String url;

	/**
	 * The session is null until setSession is called, and while it is null no session header is
	 * sent.
	 */
	private String session;

	public Y2HttpClient(String url) {
		this.url = url;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String post(String json) throws IOException {
		HttpURLConnection conn = send("/api", "application/json", json.getBytes(StandardCharsets.UTF_8));
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		return new String(read(conn.getInputStream()), StandardCharsets.UTF_8);
	}

	public int upload(File file, String tx, FileType type) throws IOException {
		// Reads the whole file into memory before sending it.
		return upload(Files.readAllBytes(file.toPath()), tx, type);
	}

	public int upload(byte[] data, String tx, FileType type) throws IOException {
		// The tx value is URL-encoded, so "a b" is sent as tx=a+b; the status is returned without
		// being checked.
		return send("/upload?tx=" + URLEncoder.encode(tx, "UTF-8"), type.contentType, data).getResponseCode();
	}

	public byte[] download(String path) throws IOException {
		HttpURLConnection conn = open("/download?path=" + URLEncoder.encode(path, "UTF-8"));
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
		}
		return read(conn.getInputStream());
	}

	private HttpURLConnection send(String path, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = open(path);
		conn.setRequestMethod("POST");
		// setDoOutput must be called before getOutputStream, which also connects the request.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		try (OutputStream os = conn.getOutputStream()) {
			os.write(body);
		}
		return conn;
	}

	private HttpURLConnection open(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url + path).openConnection();
		// The connect timeout is 5 s and the read timeout 30 s; when either runs out, an
		// IOException surfaces.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		if (session != null) {
			conn.setRequestProperty(SESSION_HEADER, session);
		}
		return conn;
	}

	private static byte[] read(InputStream is) throws IOException {
		try (InputStream in = is) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}
}
