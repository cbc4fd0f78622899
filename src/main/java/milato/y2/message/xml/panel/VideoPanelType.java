package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.xml.unit.VideoUnitType;

/**
 * A video panel playing its units in order; the rotation is in degrees.
 */
public class VideoPanelType extends PanelType {
	/**
	 * The class comment gives degrees, but the setter accepts any int unchecked.
	 */
	private int rotationMode;
	private String videoType;
	private final List<VideoUnitType> units = new ArrayList<>();

	public void setRotationMode(int rotationMode) {
		this.rotationMode = rotationMode;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public List<VideoUnitType> getUnits() {
		return units;
	}
}
