// Stand-in for the screen controller's own functions: power, schedule, brightness, sound, language, output, size, clock and NTP, reboot, lock, test mode and capture.
package y2stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ControllerHandlers {

	private final ScreenStub s;

	public final List<String> turnOn = new ArrayList<>();

	public final List<String> turnOff = new ArrayList<>();

	public boolean ntp;

	public String zone;

	public List<String> ntpServers = new ArrayList<>();

	/** The screen's clock, as an offset in milliseconds from this machine's. */
	public long clockOffset;

	public boolean testMode;

	/** Seconds a reboot says it takes, and seconds before a capture file is ready. */
	public int rebootWait = 30;

	public int captureWait;

	private int captures;

	public ControllerHandlers(ScreenStub s) {
		this.s = s;
		reset();
		s.handle("turnonoff", in -> set("screenonoffstatus", in.get("on").getAsBoolean() ? "on" : "off"));
		s.handle("lockscreen", in -> set("screenlockedstatus", in.get("lock").getAsBoolean() ? "on" : "off"));
		s.handle("testscreen", in -> {
			testMode = in.get("enable").getAsBoolean();
			return null;
		});
		s.handle("setschedule", in -> {
			List<String> on = strings(in.getAsJsonArray("turnOn"));
			List<String> off = strings(in.getAsJsonArray("turnOff"));
			on.forEach(LocalTime::parse);
			off.forEach(LocalTime::parse);
			turnOn.clear();
			turnOn.addAll(on);
			turnOff.clear();
			turnOff.addAll(off);
			return null;
		});
		s.handle("clearschedule", in -> {
			turnOn.clear();
			turnOff.clear();
			return null;
		});
		s.handle("setbrightness", in -> brightness(level(in.get("brightness").getAsInt()), "manual"));
		s.handle("setbrightnesshalfhour", in -> {
			JsonArray plan = in.getAsJsonArray("brightness");
			if (plan == null || plan.size() != 48) {
				throw new ScreenStub.Refused(5, "a half-hour plan needs 48 values");
			}
			for (JsonElement e : plan) {
				level(e.getAsInt());
			}
			ZonedDateTime t = now();
			return brightness(plan.get(t.getHour() * 2 + t.getMinute() / 30).getAsInt(), "halfhour");
		});
		s.handle("setbrightnesssensor", in -> {
			int min = level(in.get("min").getAsInt());
			int max = level(in.get("max").getAsInt());
			if (min > max) {
				throw new ScreenStub.Refused(5, "min above max");
			}
			int b = Integer.parseInt(s.props.get("brightness"));
			return brightness(Math.min(Math.max(b, min), max), "auto");
		});
		s.handle("setvolume", in -> {
			int v = in.get("volume").getAsInt();
			if (v < 0 || v > 100) {
				throw new ScreenStub.Refused(5, "volume out of range 0..100");
			}
			return set("volume", String.valueOf(v));
		});
		s.handle("setscreenlanguage", in -> set("language", in.get("language").getAsString()));
		s.handle("setoutputtype", in -> set("outputtype", in.get("outputType").getAsString()));
		s.handle("setscreensize", in -> {
			int w = in.get("width").getAsInt();
			int h = in.get("height").getAsInt();
			if (w <= 0 || h <= 0) {
				throw new ScreenStub.Refused(5, "bad screen size");
			}
			s.props.put("screenwidth", String.valueOf(w));
			s.props.put("screenheight", String.valueOf(h));
			return set("screenrotation", in.get("rotation").getAsString());
		});
		s.handle("synctime", in -> {
			clockOffset = in.get("time").getAsLong() - System.currentTimeMillis();
			return null;
		});
		s.handle("setntp", in -> {
			boolean enable = in.get("enable").getAsBoolean();
			if (enable) {
				zone = ZoneId.of(in.get("zone").getAsString()).getId();
				ntpServers = strings(in.getAsJsonArray("servers"));
				clockOffset = 0;
			}
			ntp = enable;
			return null;
		});
		s.handle("getstate", in -> {
			Map<String, Object> state = new LinkedHashMap<>();
			state.put("turnon", turnOn);
			state.put("turnoff", turnOff);
			state.put("time", now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			state.put("timezone", zone);
			state.put("ntp", ntp);
			state.put("ntpservers", ntpServers);
			state.put("testmode", testMode);
			for (String key : new String[] { "volume", "language", "outputtype", "screenrotation" }) {
				state.put(key, s.props.get(key));
			}
			return state;
		});
		s.handle("reboot", in -> {
			s.endSessions();
			return Map.of("maxWaitTime", rebootWait);
		});
		s.handle("restart", in -> {
			s.endSessions();
			return null;
		});
		s.handle("reset2factory", in -> {
			s.resetProps();
			reset();
			return null;
		});
		s.handle("capturescreen", in -> {
			BufferedImage img = new BufferedImage(in.get("width").getAsInt(), in.get("height").getAsInt(),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			// The stub paints the whole image one grey instead of capturing what is shown:
			// brightness*255/100 when the screen is on, black when it is off, so brightness 50
			// gives grey 127.
			int grey = "on".equals(s.props.get("screenonoffstatus"))
					? Integer.parseInt(s.props.get("brightness")) * 255 / 100 : 0;
			g.setColor(new Color(grey, grey, grey));
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.dispose();
			String path = "capture/" + (++captures) + ".png";
			File f = s.file(path);
			f.getParentFile().mkdirs();
			ImageIO.write(img, "png", f);
			Map<String, Object> out = new LinkedHashMap<>();
			out.put("minWaitTime", captureWait);
			out.put("filePath", path);
			return out;
		});
	}

	private void reset() {
		turnOn.clear();
		turnOff.clear();
		ntp = false;
		zone = ZoneId.systemDefault().getId();
		ntpServers = new ArrayList<>();
		clockOffset = 0;
		testMode = false;
	}

	/** The screen's clock in its time zone. */
	public ZonedDateTime now() {
		return Instant.ofEpochMilli(System.currentTimeMillis() + clockOffset).atZone(ZoneId.of(zone));
	}

	private Object set(String key, String value) {
		s.props.put(key, value);
		return null;
	}

	private Object brightness(int value, String mode) {
		s.props.put("brightness", String.valueOf(value));
		return set("brightnessmode", mode);
	}

	private static int level(int b) throws ScreenStub.Refused {
		if (b < 0 || b > 100) {
			throw new ScreenStub.Refused(5, "brightness out of range 0..100");
		}
		return b;
	}

	/** The strings of a JSON array; null gives an empty list. */
	private static List<String> strings(JsonArray a) {
		List<String> list = new ArrayList<>();
		if (a != null) {
			for (JsonElement e : a) {
				list.add(e.getAsString());
			}
		}
		return list;
	}
}
