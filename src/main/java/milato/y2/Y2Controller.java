/*
 * Keeps one HTTP session with a screen and translates between command objects and JSON. Commands
 * call post(), which wraps their input in a Y2Request, and then replySimple() or replyObject(),
 * which unwrap the Y2Response's error code, message and function output into a Y2ReplyCmd. login()
 * stores the session in the HTTP client and then reads the screen's name, size and controller type
 * into the Y2Properties that getProperties() hands out. Without a URL there is no HTTP client, and
 * post() throws a Y2Exception.
 */
package milato.y2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.cmd.controller.ReadPropertiesCmd;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.Y2Request;
import milato.y2.message.Y2Response;
import milato.y2.message.common.LoginInput;
import milato.y2.message.common.LogoutInput;
import milato.y2.message.common.PropertyType;
import milato.y2.play.DynamicPlayPlan;
import milato.y2.play.DynamicUnitPlan;

/**
 * The connection to one screen: its session, its cached properties, and the key and verification type used to sign
 * uploads. A controller made without a URL serves the upload simulator only.
 */
public class Y2Controller {

	/**
	 * The digest used to sign uploaded content.
	 */
	public enum MaterialVerifyType {
		MD5(ContentSecure.MD5), SHA1(ContentSecure.SHA1);

		public final ContentSecure helper;

		MaterialVerifyType(ContentSecure helper) {
			this.helper = helper;
		}
	}

	private final String url;

	/**
	 * This is null exactly when the URL is null; post() and close() check for that case.
	 */
	private final Y2HttpClient http;

	private final Gson gson = new Gson();

	private final Y2Properties properties = new Y2Properties();

	/**
	 * login(String, String) keeps the credentials so that login() can repeat that call; both are
	 * null until the first such call.
	 */
	private String userName;

	private String password;

	private long expiredTime;

	private String tx;

	private PfxKeyEntry keyEntry;

	private MaterialVerifyType materialVerifyType;

	public Y2Controller() {
		this(null);
	}

	public Y2Controller(String url) {
		this.url = url;
		this.http = url == null ? null : new Y2HttpClient(url);
	}

	public String getUrl() {
		return url;
	}

	public Y2Properties getProperties() {
		return properties;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public PfxKeyEntry getKeyEntry() {
		return keyEntry;
	}

	public void setKeyEntry(PfxKeyEntry keyEntry) {
		this.keyEntry = keyEntry;
	}

	public void setMaterialVerifyType(MaterialVerifyType materialVerifyType) {
		this.materialVerifyType = materialVerifyType;
	}

	public MaterialVerifyType getMaterialFileType() {
		return materialVerifyType;
	}

	/**
	 * A wrong user name or password returns false. On success the session is kept for later requests and the
	 * properties are reloaded.
	 */
	public boolean login(String userName, String password) throws Y2Exception {
		this.userName = userName;
		this.password = password;
		// The old session is dropped first, so a refused login leaves the controller with no
		// session at all.
		close();
		Y2ReplyCmd<Map<String, Object>> reply = replyObject(post(new LoginInput(userName, password)),
				new TypeToken<Y2Response<Map<String, Object>>>() {
				}.getType());
		if (!reply.isOk()) {
			return false;
		}
		// The cast relies on Gson mapping a JSON string inside a Map<String, Object> to String. If
		// reloadProperties() then throws, the new session stays set and login throws instead of
		// returning.
		http.setSession((String) reply.getValue().get("session"));
		reloadProperties();
		return true;
	}

	public void login() throws Y2Exception {
		login(userName, password);
	}

	public void logout() {
		try {
			// A failed logout request is ignored, so the local session is cleared in either case.
			post(new LogoutInput());
		} catch (Y2Exception ignore) {
		}
		close();
	}

	public void close() {
		if (http != null) {
			http.setSession(null);
		}
	}

	public boolean checkOnline() {
		PropertyType p = new PropertyType();
		p.setControllerName("");
		try {
			// Only the name is asked for. A reply with error code 0 counts as online; a refused
			// reply or any Y2Exception (no URL, I/O failure, unreadable answer) counts as offline.
			return new ReadPropertiesCmd(p).accept(this).isOk();
		} catch (Y2Exception ex) {
			return false;
		}
	}

	public void reloadProperties() throws Y2Exception {
		// Each property set to an empty string is one the screen is asked to return; these four
		// match the four lower-case keys read below.
		PropertyType p = new PropertyType();
		p.setControllerName("");
		p.setScreenWidth("");
		p.setScreenHeight("");
		p.setControllerType("");
		Y2ReplyCmd<Map<String, Object>> reply = new ReadPropertiesCmd(p).accept(this);
		if (!reply.isOk()) {
			throw new Y2Exception(url, "read properties failed, " + reply.getErrorCode() + "," + reply.getErrorMessage());
		}
		Map<String, Object> values = reply.getValue();
		properties.setName((String) values.get("controllername"));
		// Sizes come back as strings, so "1920" becomes 1920. A missing key or a non-numeric
		// string throws an unchecked exception here, not a Y2Exception.
		properties.setWidth(Integer.parseInt((String) values.get("screenwidth")));
		properties.setHeight(Integer.parseInt((String) values.get("screenheight")));
		properties.setControllerType(Integer.parseInt((String) values.get("controllertype")));
	}

	public String post(Object input) throws Y2Exception {
		if (http == null) {
			throw new Y2Exception(url, "no screen URL");
		}
		try {
			// The raw answer body is returned. I/O errors become a Y2Exception that keeps the
			// cause.
			return http.post(gson.toJson(new Y2Request(input)));
		} catch (IOException ex) {
			throw new Y2Exception(url, "request failed", ex);
		}
	}

	public Y2ReplyCmd<Object> replySimple(String json) throws Y2Exception {
		return replyObject(json, new TypeToken<Y2Response<Object>>() {
		}.getType());
	}

	/**
	 * The type must describe the whole Y2Response<T> envelope, for example new
	 * TypeToken<Y2Response<QueryDiskOutput>>(){}.getType(), so that Gson can fill T. Empty input
	 * makes Gson return null, which becomes a Y2Exception. An answer without a function part gives
	 * a reply with a null value that keeps its error code.
	 */
	public <T> Y2ReplyCmd<T> replyObject(String json, Type type) throws Y2Exception {
		Y2Response<T> response;
		try {
			response = gson.fromJson(json, type);
		} catch (JsonParseException ex) {
			throw new Y2Exception(url, "unreadable answer", ex);
		}
		if (response == null) {
			throw new Y2Exception(url, "empty answer");
		}
		T value = response.getFunction() == null ? null : response.getFunction().getOutput();
		return new Y2ReplyCmd<T>(response.getErrorCode(), response.getErrorMessage(), value);
	}

	public int uploadFile(File file, String tx, Y2HttpClient.FileType type) throws Y2Exception {
		try {
			// Per MoveFileCmd, tx is the temporary name that a later move puts at its final path;
			// the int comes straight from the HTTP client.
			return http.upload(file, tx, type);
		} catch (IOException ex) {
			throw new Y2Exception(url, "upload failed", ex);
		}
	}

	public int uploadBinary(byte[] data, String tx) throws Y2Exception {
		try {
			return http.upload(data, tx, Y2HttpClient.FileType.BINARY);
		} catch (IOException ex) {
			throw new Y2Exception(url, "upload failed", ex);
		}
	}

	public byte[] download(String path) throws Y2Exception {
		try {
			return http.download(path);
		} catch (IOException ex) {
			throw new Y2Exception(url, "download failed", ex);
		}
	}

	public void uploadDynamic(DynamicPlayPlan plan) throws Y2Exception {
		sendDynamic(plan.getCommand());
	}

	public void uploadDynamic(DynamicUnitPlan plan) throws Y2Exception {
		sendDynamic(plan.getCommand());
	}

	private void sendDynamic(Object command) throws Y2Exception {
		// Unlike the command classes, a refused dynamic plan raises a Y2Exception carrying the
		// error code and message instead of returning the reply.
		Y2ReplyCmd<Object> reply = replySimple(post(command));
		if (!reply.isOk()) {
			throw new Y2Exception(url, "dynamic refused, " + reply.getErrorCode() + "," + reply.getErrorMessage());
		}
	}
}
