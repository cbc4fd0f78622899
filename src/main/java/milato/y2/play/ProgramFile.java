package milato.y2.play;

import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.message.xml.ProgramType;
import milato.y2.message.xml.panel.BorderPanelType;

/**
 * A program: numbered, holding areas that are drawn in the order they were added.
 */
public class ProgramFile {
	private final int no;
	private final List<Area> areas = new ArrayList<>();

	public ProgramFile(int no) {
		this.no = no;
	}

	public int getNo() {
		return no;
	}

	/**
	 * Returns its argument, so a caller can add the area and configure it in one expression.
	 */
	public <T extends Area> T addArea(T area) {
		areas.add(area);
		return area;
	}

	/**
	 * Each area gives its border panel, when it has one, then its content panel, so the content
	 * is drawn over the border's box. Images and videos are uploaded through mgr on the way.
	 */
	public ProgramType generate(Y2ResourceManager mgr) throws Exception {
		ProgramType program = new ProgramType();
		// An exception from any area stops the build, and uploads already made through mgr are not
		// undone here.
		for (Area area : areas) {
			BorderPanelType border = area.generateBorder(mgr);
			// An area without a border gives null and adds nothing.
			if (border != null) {
				program.getPanels().add(border);
			}
			program.getPanels().add(area.generate(mgr));
		}
		return program;
	}
}
