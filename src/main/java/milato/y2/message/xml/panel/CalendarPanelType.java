package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.xml.unit.CalendarUnitType;

/**
 * A Chinese calendar panel; each unit is one line of it.
 */
public class CalendarPanelType extends PanelType {
	/**
	 * A null bgColor is left out of the XML. Units keep the order they were added in.
	 */
	private String bgColor;
	private final List<CalendarUnitType> units = new ArrayList<>();

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public List<CalendarUnitType> getUnits() {
		return units;
	}
}
