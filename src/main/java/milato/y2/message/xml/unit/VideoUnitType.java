package milato.y2.message.xml.unit;

/**
 * One video of a video panel: the uploaded file and its volume.
 */
public class VideoUnitType {
	/**
	 * VideoAreaPage fills all three fields. file holds the path the upload returned, not the local
	 * one.
	 */
	private int order;
	private String file;
	private int volume;

	public void setOrder(int order) {
		this.order = order;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
}
