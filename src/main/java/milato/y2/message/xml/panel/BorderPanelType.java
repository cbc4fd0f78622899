package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.xml.unit.BorderUnitType;

/**
 * The animated border drawn round an area, over its outer box.
 */
public class BorderPanelType extends PanelType {
	/**
	 * zOrder goes out as 0 when never set. Units keep the order they were added in.
	 */
	private int zOrder;
	private final List<BorderUnitType> units = new ArrayList<>();

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	public List<BorderUnitType> getUnits() {
		return units;
	}
}
