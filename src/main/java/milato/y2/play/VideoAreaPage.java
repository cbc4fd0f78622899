package milato.y2.play;

import milato.y2.Y2Exception;
import milato.y2.Y2ResourceManager;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.unit.VideoUnitType;

/**
 * One video of a VideoArea: a local file and the volume it plays at.
 */
public class VideoAreaPage {
	private final int index;
	private final String path;
	private final int volume;

	/**
	 * Package-private, so only code in milato.y2.play can build a page.
	 */
	VideoAreaPage(int index, String path, int volume) {
		this.index = index;
		this.path = path;
		this.volume = volume;
	}

	/**
	 * Uploads the file (a file already on the screen under its MD5 is not sent again) and names
	 * the uploaded path in the unit.
	 */
	public VideoUnitType generate(Y2ResourceManager mgr) throws Y2Exception {
		VideoUnitType unit = new VideoUnitType();
		unit.setOrder(index);
		// The upload runs before the unit is complete. If it throws Y2Exception, no unit is
		// returned.
		unit.setFile(mgr.writeShare(path, Y2HttpClient.FileType.BINARY));
		unit.setVolume(volume);
		return unit;
	}
}
