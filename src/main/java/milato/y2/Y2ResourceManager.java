/*
 * Declares how content reaches a screen: plain files, shared bytes or files, fonts, programs,
 * playlists and dynamic plans. instance() chooses the implementation for each screen. Subclasses
 * do the actual sending. This base keeps the screen and a Gson instance for them and logs each
 * finished upload under the screen's name.
 */
package milato.y2;

import java.io.File;
import java.util.List;

import com.google.gson.Gson;

import milato.y2.http.Y2HttpClient;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.DynamicUnitFile;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;

import org.apache.log4j.Logger;

/**
 * Sends files, programs and playlists to a screen. Open it with initial() and close it with finish().
 */
public abstract class Y2ResourceManager {

	private static final Logger LOGGER = Logger.getLogger(Y2ResourceManager.class);

	protected final Y2Screen y2s;

	protected final Gson gson = new Gson();

	protected Y2ResourceManager(Y2Screen screen) {
		this.y2s = screen;
	}

	/**
	 * A screen made without a URL gets the simulator, which writes the files to local folders; any other gets the
	 * upload manager.
	 */
	public static Y2ResourceManager instance(Y2Screen screen) {
		if (screen.getUrl() == null) {
			return new Y2UploadSimulator(screen);
		}
		return new Y2UploadManager(screen);
	}

	public abstract boolean initial() throws Y2Exception;

	public abstract void finish() throws Y2Exception;

	public abstract String write(File file, String dir, boolean checkMd5) throws Y2Exception;

	public abstract String writePlaylist(List<ProgramPlayFile> playFiles) throws Y2Exception;

	public abstract String writeProgramFile(ProgramFile programFile) throws Y2Exception;

	public abstract String writeShare(byte[] bytes, String format, Y2HttpClient.FileType fileType) throws Y2Exception;

	public abstract String writeShare(String localFilePath, Y2HttpClient.FileType fileType) throws Y2Exception;

	public abstract String writeFont(String localFilePath) throws Y2Exception;

	public abstract boolean writeDynamic(DynamicPlayFile dynamicPlayFile) throws Y2Exception;

	public abstract boolean writeDynamic(DynamicUnitFile dynamicUnitFile) throws Y2Exception;

	protected void raiseBinaryUploaded(String category, String remotePath) {
		// The name comes from the screen's properties at log time. With name "LED1", category
		// "font" and path "/f/a.ttf", this logs "LED1> font uploaded: /f/a.ttf".
		LOGGER.info(String.format("%s> %s uploaded: %s", y2s.getProperties().getName(), category, remotePath));
	}

	/**
	 * This works like raiseBinaryUploaded but also logs the local path, for example "LED1> font
	 * uploaded: C:/a.ttf as /f/a.ttf".
	 */
	protected void raiseFileUploaded(String category, String localPath, String remotePath) {
		LOGGER.info(String.format("%s> %s uploaded: %s as %s", y2s.getProperties().getName(), category, localPath,
				remotePath));
	}
}
