/*
 * JAXB model of a playlist document: a list root carrying a device type, the screen size and one
 * program element per PlayItemType entry. Fields are bound directly through the package's FIELD
 * access, so setters only fill values, and each XML element takes its field's name except the
 * entries list, which is written as program elements. Callers add entries to the live list from
 * getPrograms, and Codec.encode then turns the root into UTF-8 XML.
 */
package milato.y2.message.xml;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * A playlist: the screen it was made for and one {@code program} element per entry.
 */
@XmlRootElement(name = "list")
public class ListType {

	/**
	 * One entry: the program file's screen path and when and how often it plays.
	 */
	public static class PlayItemType {
		/**
		 * Int fields the caller never sets are written as 0, while String fields left null are
		 * left out of the XML.
		 */
		private int order;
		private String playMode;
		private int priority;
		private int loop;
		private String programFile;
		private int playTime;
		private int playCount;
		private String integrate;
		private String startDate;
		private String startTime;
		private String stopDate;
		private String stopTime;
		private String weekFlag;
		private String dates;
		private String times;

		public void setOrder(int order) {
			this.order = order;
		}

		public void setPlayMode(String playMode) {
			this.playMode = playMode;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setLoop(int loop) {
			this.loop = loop;
		}

		public void setProgramFile(String programFile) {
			this.programFile = programFile;
		}

		public void setPlayTime(int playTime) {
			this.playTime = playTime;
		}

		public void setPlayCount(int playCount) {
			this.playCount = playCount;
		}

		public void setIntegrate(String integrate) {
			this.integrate = integrate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setStopDate(String stopDate) {
			this.stopDate = stopDate;
		}

		public void setStopTime(String stopTime) {
			this.stopTime = stopTime;
		}

		public void setWeekFlag(String weekFlag) {
			this.weekFlag = weekFlag;
		}

		public void setDates(String dates) {
			this.dates = dates;
		}

		public void setTimes(String times) {
			this.times = times;
		}
	}

	private String deviceType;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Created empty rather than null, so callers add entries in place; each entry becomes one
	 * program element, in list order.
	 */
	@XmlElement(name = "program")
	private final List<PlayItemType> programs = new ArrayList<>();

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public List<PlayItemType> getPrograms() {
		return programs;
	}
}
