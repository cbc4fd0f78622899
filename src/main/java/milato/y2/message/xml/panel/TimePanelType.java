package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.xml.unit.DateTimeUnitType;

/**
 * A date and time panel; each unit is one formatted piece of the time.
 */
public class TimePanelType extends PanelType {
	/**
	 * A null bgColor is left out of the XML. Units keep the order they were added in.
	 */
	private String bgColor;
	private final List<DateTimeUnitType> units = new ArrayList<>();

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public List<DateTimeUnitType> getUnits() {
		return units;
	}
}
