// Stand-in for the screen's player: plays stored lists, break lists and dynamic content, locks programs.
package y2stub;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PlayerHandlers {
	private final ScreenStub s;
	private String list, program, breakList, playMode = "normal";
	private final Set<String> locked = new HashSet<>();
	private final Map<Integer, String> units = new TreeMap<>();

	public PlayerHandlers(ScreenStub s) {
		this.s = s;
		s.handle("play", in -> {
			List<String> programs = programs(str(in, "list"));
			list = str(in, "list");
			show(programs.isEmpty() ? null : programs.get(0));
			return null;
		});
		s.handle("stop", in -> {
			list = null;
			show(null);
			return null;
		});
		s.handle("playbreaklist", in -> {
			programs(str(in, "list"));
			breakList = str(in, "list");
			return null;
		});
		s.handle("stopbreaklist", in -> {
			breakList = null;
			return null;
		});
		s.handle("switchplaymode", in -> {
			String mode = str(in, "playMode");
			if (!"normal".equals(mode) && !"sync".equals(mode))
				throw new ScreenStub.Refused(2, "unknown play mode: " + mode);
			playMode = mode;
			return null;
		});
		s.handle("lockprogram", in -> {
			if (in.get("lock").getAsBoolean())
				locked.add(str(in, "name"));
			else
				locked.remove(str(in, "name"));
			s.props.put("programlockedstatus", locked.isEmpty() ? "off" : "on");
			return null;
		});
		s.handle("clearprograms", in -> {
			delete(s.file("programs"));
			delete(s.file("lists"));
			list = breakList = null;
			show(null);
			return null;
		});
		s.handle("clearmaterial", in -> {
			delete(s.file("share"));
			return null;
		});
		s.handle("checkplayer", in -> {
			Map<String, Object> out = new LinkedHashMap<>();
			out.put("list", list);
			out.put("program", program);
			out.put("breakList", breakList);
			out.put("playMode", playMode);
			out.put("units", units);
			return out;
		});
		s.handle("dynamicplay", in -> {
			String path = str(in, "program");
			if (path == null || !s.file(path).isFile())
				throw new ScreenStub.Refused(3, "no such program: " + path);
			show(path);
			return null;
		});
		s.handle("dynamicunit", in -> {
			if (program == null)
				throw new ScreenStub.Refused(4, "no program is playing");
			if (!hasTextUnit(program, in.get("order").getAsInt()))
				throw new ScreenStub.Refused(5, "the program has no text unit " + in.get("order"));
			units.put(in.get("order").getAsInt(), str(in, "text"));
			return null;
		});
	}

	private void show(String path) {
		program = path;
		units.clear();
	}

	/** The program files that a stored list names, each of them stored too. */
	private List<String> programs(String path) throws Exception {
		if (path == null || !s.file(path).isFile())
			throw new ScreenStub.Refused(3, "no such list: " + path);
		Element root = parse(path);
		if (!"list".equals(root.getTagName()))
			throw new ScreenStub.Refused(3, "not a list: " + path);
		List<String> programs = new ArrayList<>();
		NodeList items = root.getElementsByTagName("program");
		for (int i = 0; i < items.getLength(); i++) {
			NodeList file = ((Element) items.item(i)).getElementsByTagName("programFile");
			String p = file.getLength() == 0 ? "" : file.item(0).getTextContent().trim();
			if (p.isEmpty() || !s.file(p).isFile())
				throw new ScreenStub.Refused(3, "no such program: " + p);
			programs.add(p);
		}
		return programs;
	}

	/** A text unit is an element holding an order and a content. */
	private boolean hasTextUnit(String path, int order) throws Exception {
		NodeList contents = parse(path).getElementsByTagName("content");
		for (int i = 0; i < contents.getLength(); i++)
			for (Node n = contents.item(i).getParentNode().getFirstChild(); n != null; n = n.getNextSibling())
				if ("order".equals(n.getNodeName()) && n.getTextContent().trim().equals("" + order))
					return true;
		return false;
	}

	private Element parse(String path) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(s.file(path)).getDocumentElement();
	}

	private static String str(JsonObject in, String key) {
		JsonElement e = in.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static void delete(File f) {
		File[] kids = f.listFiles();
		if (kids != null)
			for (File k : kids)
				delete(k);
		f.delete();
	}
}
