// Stand-in for the screen controller's storages, fonts and sensor modules (disk, font and sensor functions).
package y2stub;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StorageHandlers {

	private final File storages;

	private String current = "internal";

	/** Installed font families and their files' screen paths. */
	private final Map<String, String> fonts = new LinkedHashMap<>();

	/** Sensor modules attached: bus, then address, then function number and reading. */
	private final Map<String, Map<String, Map<Integer, String>>> buses = new LinkedHashMap<>();

	/** The modules each bus's last scan found. */
	private final Map<String, Map<String, Map<Integer, String>>> found = new LinkedHashMap<>();

	public StorageHandlers(ScreenStub s) {
		storages = new File(s.root, "storage");
		new File(storages, "internal").mkdirs();
		new File(storages, "sdcard").mkdirs();
		s.handle("querydisklist", in -> Map.of("items", storageNames()));
		s.handle("querydisk", in -> {
			File d = storage(in);
			return Map.of("totalSpace", d.getTotalSpace(), "freeSpace", d.getUsableSpace(), "current",
					d.getName().equals(current));
		});
		s.handle("changestorage", in -> {
			current = storage(in).getName();
			return null;
		});
		s.handle("installfont", in -> {
			File f = s.file(in.get("path").getAsString());
			if (!f.isFile()) {
				throw new ScreenStub.Refused(6, "no font file " + f.getName());
			}
			fonts.put(Font.createFont(Font.TRUETYPE_FONT, f).getFamily(Locale.ENGLISH), in.get("path").getAsString());
			return Map.of("maxWaitTime", 1 + (int) (f.length() >> 20));
		});
		s.handle("queryfonts", in -> {
			List<Object> list = new ArrayList<>();
			for (String family : fonts.keySet()) {
				list.add(Map.of("fontNames", List.of(Map.of("family", family, "familyLang", "en"))));
			}
			return Map.of("systemFonts", list);
		});
		s.handle("checkfonts", in -> {
			List<Object> items = new ArrayList<>();
			for (JsonElement name : in.getAsJsonArray("fontNames")) {
				items.add(Map.of("name", name.getAsString(), "exists", fonts.containsKey(name.getAsString())));
			}
			return Map.of("items", items);
		});
		s.handle("deletefonts", in -> {
			for (JsonElement name : in.getAsJsonArray("fontNames")) {
				if (!fonts.containsKey(name.getAsString())) {
					throw new ScreenStub.Refused(7, "no font " + name.getAsString());
				}
			}
			for (JsonElement name : in.getAsJsonArray("fontNames")) {
				s.file(fonts.remove(name.getAsString())).delete();
			}
			return null;
		});
		s.handle("querysensorbuses", in -> Map.of("buses", sensorBuses()));
		s.handle("scansensors", in -> scan(in.get("bus").getAsString()));
		s.handle("querysensors", in -> foundSensors());
		s.handle("getsensorstate", in -> Map.of("value",
				reading(in.get("address").getAsString(), in.get("sequence").getAsInt())));
	}

	/**
	 * Attaches sensor modules, each given as BUS:ADDRESS:FUNC=VALUE[,FUNC=VALUE...], such as
	 * rs485:0x0100:2=23.5,4=61 (FUNC is a SensorArea.FUNC_* number); a module given again is replaced.
	 */
	public synchronized void addSensors(String[] specs) {
		for (String spec : specs) {
			String[] part = spec.split(":", 3);
			Map<Integer, String> values = new TreeMap<>();
			for (String fv : part[2].split(",")) {
				String[] kv = fv.split("=", 2);
				values.put(Integer.decode(kv[0]), kv[1]);
			}
			buses.computeIfAbsent(part[0], b -> new LinkedHashMap<>()).put(part[1], values);
		}
	}

	private List<String> storageNames() {
		List<String> names = new ArrayList<>();
		for (File d : storages.listFiles(File::isDirectory)) {
			names.add(d.getName());
		}
		names.sort(null);
		return names;
	}

	private File storage(JsonObject in) throws ScreenStub.Refused {
		String name = in.get("storage").getAsString();
		if (!storageNames().contains(name)) {
			throw new ScreenStub.Refused(5, "no storage " + name);
		}
		return new File(storages, name);
	}

	private synchronized List<String> sensorBuses() {
		return new ArrayList<>(buses.keySet());
	}

	private synchronized Object scan(String bus) throws ScreenStub.Refused {
		if (!buses.containsKey(bus)) {
			throw new ScreenStub.Refused(8, "no sensor bus " + bus);
		}
		found.put(bus, new LinkedHashMap<>(buses.get(bus)));
		return Map.of("maxWaitTime", Math.max(1, found.get(bus).size()));
	}

	private synchronized Object foundSensors() {
		List<Object> list = new ArrayList<>();
		for (Map<String, Map<Integer, String>> modules : found.values()) {
			modules.forEach((address, values) -> list.add(Map.of("address", address, "functions",
					new ArrayList<>(values.keySet()))));
		}
		return Map.of("sensorList", list);
	}

	private synchronized String reading(String address, int function) throws ScreenStub.Refused {
		for (Map<String, Map<Integer, String>> modules : buses.values()) {
			if (modules.containsKey(address) && modules.get(address).containsKey(function)) {
				return modules.get(address).get(function);
			}
		}
		throw new ScreenStub.Refused(9, "no sensor reading " + function + " at " + address);
	}
}
