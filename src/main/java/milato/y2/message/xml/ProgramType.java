/*
 * JAXB root for a program document: one ordered list of panels, each written as an element whose
 * name depends on the panel's runtime class. ProgramFile.generate fills the list through
 * getPanels, adding each area's border panel before its content panel. The order in which panels
 * are added is the order in which their elements appear.
 */
package milato.y2.message.xml;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import milato.y2.message.xml.panel.BorderPanelType;
import milato.y2.message.xml.panel.CalendarPanelType;
import milato.y2.message.xml.panel.ClockPanelType;
import milato.y2.message.xml.panel.CountPanelType;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.SensorPanelType;
import milato.y2.message.xml.panel.TextPanelType;
import milato.y2.message.xml.panel.TimePanelType;
import milato.y2.message.xml.panel.VideoPanelType;

/**
 * A program: its panels in drawing order, each an element named by its kind.
 */
@XmlRootElement(name = "program")
public class ProgramType {
	/**
	 * JAXB picks the element name from the panel's runtime class, so a TextPanelType becomes a
	 * text element and a VideoPanelType becomes a video element. A new panel class needs its own
	 * entry here to get an element name.
	 */
	@XmlElements({ @XmlElement(name = "border", type = BorderPanelType.class),
			@XmlElement(name = "calendar", type = CalendarPanelType.class),
			@XmlElement(name = "clock", type = ClockPanelType.class),
			@XmlElement(name = "count", type = CountPanelType.class),
			@XmlElement(name = "sensor", type = SensorPanelType.class),
			@XmlElement(name = "text", type = TextPanelType.class),
			@XmlElement(name = "time", type = TimePanelType.class),
			@XmlElement(name = "video", type = VideoPanelType.class) })
	private final List<PanelType> panels = new ArrayList<>();

	public List<PanelType> getPanels() {
		return panels;
	}
}
