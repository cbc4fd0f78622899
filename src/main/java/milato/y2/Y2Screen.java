/*
 * Wraps one Y2Controller and turns each screen operation into a command object sent through accept
 * on that shared controller. Each reply is reduced to a boolean, a value, null, -1 or "-1". File
 * uploads for fonts, certificates, playlists and programs go through Y2ResourceManager in the
 * order initial, write, finish, and only then, where a command follows, the command that refers to
 * the returned id or path. Certificate and verification calls need a key entry from loadPfx first.
 * Reboot and restart close the controller once the screen accepts them.
 */
package milato.y2;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.cert.AddCertificateCmd;
import milato.y2.cmd.cert.DeleteCertificateCmd;
import milato.y2.cmd.cert.FileVerifySwitchCmd;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.cmd.controller.ChangeBrightnessCmd;
import milato.y2.cmd.controller.ChangeBrightnessHalfHourCmd;
import milato.y2.cmd.controller.ChangeBrightnessSensorCmd;
import milato.y2.cmd.controller.ChangeOutputTypeCmd;
import milato.y2.cmd.controller.ChangeScreenLanguageCmd;
import milato.y2.cmd.controller.ChangeScreenSizeCmd;
import milato.y2.cmd.controller.ChangeVolumeCmd;
import milato.y2.cmd.controller.GetStateCmd;
import milato.y2.cmd.controller.ReadPropertiesCmd;
import milato.y2.cmd.controller.RebootCmd;
import milato.y2.cmd.controller.Reset2FactoryCmd;
import milato.y2.cmd.controller.RestartCmd;
import milato.y2.cmd.controller.SchDownCmd;
import milato.y2.cmd.controller.SchUpCmd;
import milato.y2.cmd.controller.SetPropertyCmd;
import milato.y2.cmd.controller.SetupNTPServersCmd;
import milato.y2.cmd.controller.SyncTimeCmd;
import milato.y2.cmd.controller.TurnOnOffCmd;
import milato.y2.cmd.disk.ChangeStorageCmd;
import milato.y2.cmd.disk.QueryDiskCmd;
import milato.y2.cmd.disk.QueryDiskListCmd;
import milato.y2.cmd.font.CheckFontsCmd;
import milato.y2.cmd.font.DeleteFontsCmd;
import milato.y2.cmd.font.InstallFontsCmd;
import milato.y2.cmd.font.QueryFontsCmd;
import milato.y2.cmd.ot.CaptureCmd;
import milato.y2.cmd.ot.LockCmd;
import milato.y2.cmd.ot.TestCmd;
import milato.y2.cmd.prog.CheckPlayerCmd;
import milato.y2.cmd.prog.ClearMaterialCmd;
import milato.y2.cmd.prog.ClearProgramsCmd;
import milato.y2.cmd.prog.LockProgramCmd;
import milato.y2.cmd.prog.PlayBreakListCmd;
import milato.y2.cmd.prog.PlayCmd;
import milato.y2.cmd.prog.StopBreakListCmd;
import milato.y2.cmd.prog.StopCmd;
import milato.y2.cmd.prog.SwitchPlayModeCmd;
import milato.y2.cmd.sensor.QuerySensorBusesCmd;
import milato.y2.cmd.sensor.QuerySensorValueCmd;
import milato.y2.cmd.sensor.QuerySensorsCmd;
import milato.y2.cmd.sensor.ScanSensorsCmd;
import milato.y2.common.BrightnessHalfHourPlan;
import milato.y2.common.BrightnessSensorPlan;
import milato.y2.common.ScreenOnOffPlan;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.common.PropertyType;
import milato.y2.message.controller.RebootOutput;
import milato.y2.message.disk.QueryDiskListOutput;
import milato.y2.message.disk.QueryDiskOutput;
import milato.y2.message.font.InstallFontOutput;
import milato.y2.message.font.QueryFontExistOutput;
import milato.y2.message.font.QueryFontOutput;
import milato.y2.message.ot.ScreenCaptureOutput;
import milato.y2.message.prog.CheckPlayerOutput;
import milato.y2.message.sensor.GetSensorStateOutput;
import milato.y2.message.sensor.ListSensorBusOutput;
import milato.y2.message.sensor.ListSensorOutput;
import milato.y2.message.sensor.SearchSensorOutput;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;

public class Y2Screen {

	/**
	 * All state lives in this controller: the URL, expiry time, properties, key entry and material
	 * verification type. Every method below reads or changes it, so two Y2Screen objects never
	 * share a session.
	 */
	private final Y2Controller y2c;

	public Y2Screen() {
		this.y2c = new Y2Controller();
	}

	public Y2Screen(String url) {
		this.y2c = new Y2Controller(url);
	}

	public String getName() {
		return this.y2c.getProperties().getName();
	}

	public int getWidth() {
		return this.y2c.getProperties().getWidth();
	}

	public int getHeight() {
		return this.y2c.getProperties().getHeight();
	}

	public long getExpiredTime() {
		return this.y2c.getExpiredTime();
	}

	public void setExpiredTime(long expiredTime) {
		this.y2c.setExpiredTime(expiredTime);
	}

	public String getUrl() {
		return this.y2c.getUrl();
	}

	public boolean login(String userName, String password) throws Y2Exception {
		return this.y2c.login(userName, password);
	}

	public void logout() {
		this.y2c.logout();
	}

	public Y2Properties getProperties() {
		return this.y2c.getProperties();
	}

	/**
	 * Reloads first and then returns the controller's current properties, so the caller gets the
	 * refreshed values instead of the older copy.
	 */
	public Y2Properties reloadProperties() throws Y2Exception {
		this.y2c.reloadProperties();
		return this.y2c.getProperties();
	}
	
	/**
	 * PfxKeyEntry.read may return several entries, but only the first is kept. An empty list
	 * raises Y2Exception carrying the controller URL, and the previous key entry is left
	 * untouched.
	 */
	public void loadPfx(String pfxFile, String password) throws Exception {
		List<PfxKeyEntry> data = PfxKeyEntry.read(pfxFile, password);
		if (data.isEmpty()) {
			throw new Y2Exception(this.y2c.getUrl(), "KeyEntry not found in the PFX file");
		}
		
		this.y2c.setKeyEntry(data.get(0));
	}
	
	/**
	 * A non-null type switches file verification on and a null type switches it off. The local
	 * type changes only when the screen accepts the switch; on a refused reply the method returns
	 * false and the earlier type remains. Without a key entry loaded by loadPfx it throws before
	 * sending anything.
	 */
	public boolean switchMaterialVerify(Y2Controller.MaterialVerifyType mvType) throws Y2Exception {
		if (this.y2c.getKeyEntry() == null) {
			throw new Y2Exception(this.y2c.getUrl(), "KeyEntry not found");
		}
		if (mvType != null) {
			if (new FileVerifySwitchCmd(true).accept(this.y2c).isOk()) {
				this.y2c.setMaterialVerifyType(mvType);
				return true;
			}
		} else {
			if (new FileVerifySwitchCmd(false).accept(this.y2c).isOk()) {
				this.y2c.setMaterialVerifyType(null);
				return true;
			}		
		}
		return false;
	}
	
	/**
	 * Writes the leaf public certificate as PEM bytes to a shared ".pem" file, ends the resource
	 * session with finish, and then asks the screen to add the certificate stored at the returned
	 * path. If the manager cannot be initialised it throws instead of returning false.
	 */
	public boolean addCertifcate() throws Y2Exception {
		PfxKeyEntry entry = this.y2c.getKeyEntry();
		if (entry == null) {
			throw new Y2Exception(this.y2c.getUrl(), "KeyEntry not found");
		}
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		if (!mgr.initial()) {
			throw new Y2Exception(this.y2c.getUrl(), "Failed to initial Y2ResourceManager");
		}
		String pemFile = mgr.writeShare(entry.getLeafPublicPem().getBytes(), ".pem", Y2HttpClient.FileType.BINARY);
		mgr.finish();
		
		return new AddCertificateCmd(pemFile).accept(this.y2c).isOk();
	}
	
	/**
	 * This method uses the key entry only as a precondition; the delete command itself carries no
	 * certificate data.
	 */
	public boolean deleteCertifcate() throws Y2Exception {
		PfxKeyEntry entry = this.y2c.getKeyEntry();
		if (entry == null) {
			throw new Y2Exception(this.y2c.getUrl(), "KeyEntry not found");
		}
		
		return new DeleteCertificateCmd().accept(this.y2c).isOk();
	}

	public boolean checkOnline() throws Y2Exception {
		return this.y2c.checkOnline();
	}
	
	public Y2Controller getController() {
		return this.y2c;
	}
	
	/**
	 * The cached name is updated only after the screen accepts the property change, so getName
	 * keeps the old name when the rename is refused.
	 */
	public boolean rename(String name) throws Y2Exception {
		PropertyType prop = new PropertyType();
		prop.setControllerName(name);
		SetPropertyCmd cmd = new SetPropertyCmd(prop);
		if (cmd.accept(this.y2c).isOk()) {
			this.y2c.getProperties().setName(name);
			return true;
		} 
		return false;
	}

	public boolean changeStorage(String storage) throws Y2Exception {
		return new ChangeStorageCmd(storage).accept(this.y2c).isOk();
	}

	/**
	 * On success the controller is closed and the screen's maximum wait time is returned, so the
	 * caller knows how long to wait before reconnecting. A refused reply gives -1 and the
	 * controller stays open.
	 */
	public int reboot() throws Y2Exception {
		Y2ReplyCmd<RebootOutput> result = new RebootCmd().accept(this.y2c, 2);
		if (result.isOk()) {
			this.y2c.close();
			return result.getValue().getMaxWaitTime();
		}
		return -1;
	}

	public void close() {
		this.y2c.close();
	}

	/**
	 * The controller is closed only when the screen accepts the restart, but the fixed value 40 is
	 * returned in both cases.
	 */
	public int restart() throws Y2Exception {
		boolean result = new RestartCmd().accept(this.y2c).isOk();
		if (result) {
			this.y2c.close();
		}
		return 40;
	}

	public boolean reset2Factory() throws Y2Exception {
		return new Reset2FactoryCmd().accept(this.y2c).isOk();
	}

	public boolean changeBrightness(int brightness) throws Y2Exception {
		return new ChangeBrightnessCmd(brightness).accept(this.y2c).isOk();
	}

	public boolean changeBrightness(BrightnessHalfHourPlan plan) throws Y2Exception {
		return new ChangeBrightnessHalfHourCmd(plan).accept(this.y2c).isOk();
	}

	public boolean changeBrightness(BrightnessSensorPlan plan) throws Y2Exception {
		return new ChangeBrightnessSensorCmd(plan).accept(this.y2c).isOk();
	}

	/**
	 * A failed reply gives null rather than an empty list, so callers must check for null.
	 */
	public List<String> queryDisks() throws Y2Exception {
		Y2ReplyCmd<QueryDiskListOutput> result = new QueryDiskListCmd().accept(this.y2c, 2);
		return result.isOk() ? result.getValue().getItems() : null;
	}

	public QueryDiskOutput checkDisk(String storage) throws Y2Exception {
		Y2ReplyCmd<QueryDiskOutput> result = new QueryDiskCmd(storage).accept(this.y2c);
		return result.isOk() ? result.getValue() : null;
	}

	public boolean changeVolume(int volume) throws Y2Exception {
		return new ChangeVolumeCmd(volume).accept(this.y2c).isOk();
	}

	public boolean changeLanguage(ChangeScreenLanguageCmd.LanguageType language) throws Y2Exception {
		return new ChangeScreenLanguageCmd(language).accept(this.y2c).isOk();
	}

	public boolean changeOutputType(ChangeOutputTypeCmd.OutputType output) throws Y2Exception {
		return new ChangeOutputTypeCmd(output).accept(this.y2c).isOk();
	}

	public boolean changeScreenSize(int w, int h, int screenRotation) throws Y2Exception {
		return new ChangeScreenSizeCmd(w, h, screenRotation).accept(this.y2c).isOk();
	}

	public boolean turnOn() throws Y2Exception {
		return new TurnOnOffCmd(true).accept(this.y2c).isOk();
	}

	public boolean turnOff() throws Y2Exception {
		return new TurnOnOffCmd(false).accept(this.y2c).isOk();
	}

	public boolean lock() throws Y2Exception {
		return new LockCmd(true).accept(this.y2c).isOk();
	}

	public boolean unlock() throws Y2Exception {
		return new LockCmd(false).accept(this.y2c).isOk();
	}

	public boolean test(boolean enabled) throws Y2Exception {
		return new TestCmd(enabled).accept(this.y2c).isOk();
	}

	/**
	 * Each plan becomes one turn-on or turn-off entry, chosen by isOn, in the order given. With no
	 * plans the command is still sent with no entries.
	 */
	public boolean scheduleUp(ScreenOnOffPlan... plans) throws Y2Exception {
		SchUpCmd cmd = new SchUpCmd();
		for (ScreenOnOffPlan plan : plans) {
			if (plan.isOn()) {
				cmd.addTurnOn(plan.getHour(), plan.getMinute(), plan.getSec());
			} else {
				cmd.addTurnOff(plan.getHour(), plan.getMinute(), plan.getSec());
			}
		}

		return cmd.accept(this.y2c).isOk();
	}

	public boolean scheduleDown() throws Y2Exception {
		return new SchDownCmd().accept(this.y2c).isOk();
	}

	public boolean isScreenOn() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setScreenOnOffStatus("");
		Y2ReplyCmd<Map<String, Object>> result = new ReadPropertiesCmd(p).accept(this.y2c);
		if (result.isOk()) {
			// True only when the reply holds exactly "on" under "screenonoffstatus". Any other
			// value, a missing key or a refused reply gives false.
			return "on".equals(result.getValue().get("screenonoffstatus"));
		}
		return false;
	}

	/**
	 * Unlike changeScreenSize, this uses the two-argument size command. After a successful change
	 * it reloads the properties and then sets width and height to w and h, so getWidth, getHeight
	 * and capture use the requested size.
	 */
	public boolean resize(int w, int h) throws Y2Exception {
		if (new ChangeScreenSizeCmd(w, h).accept(this.y2c).isOk()) {
			this.y2c.reloadProperties();
			this.y2c.getProperties().setWidth(w);
			this.y2c.getProperties().setHeight(h);
			return true;
		}
		return false;
	}

	public boolean syncTime() throws Y2Exception {
		return new SyncTimeCmd().accept(this.y2c).isOk();
	}

	public boolean syncTime(Date time2Now) throws Y2Exception {
		return new SyncTimeCmd(time2Now).accept(this.y2c).isOk();
	}

	public boolean switchPlayMode(SwitchPlayModeCmd.PlayType mode) throws Y2Exception {
		return new SwitchPlayModeCmd(mode).accept(this.y2c).isOk();
	}

	/**
	 * Always plays through the "program" type with the named playlist.
	 */
	public boolean play(String playlist) throws Y2Exception {
		return new PlayCmd("program", playlist).accept(this.y2c).isOk();
	}
	
	/**
	 * The stop result is ignored, so the play request is sent even if stopping was refused.
	 */
	public boolean play(String playlist, boolean stopFirst) throws Y2Exception {
		if (stopFirst) {
			new StopCmd().accept(this.y2c, 2);
		}
		return play(playlist);
	}

	/**
	 * Runs the named playlist as a break list, using the given count and duration, through the
	 * break-list command that stopPlayingInstContent ends.
	 */
	public boolean playInstContent(String playlist, int count, int duration) throws Y2Exception {
		return new PlayBreakListCmd(playlist, count, duration).accept(this.y2c).isOk();
	}

	public boolean stopPlaying() throws Y2Exception {
		return new StopCmd().accept(this.y2c).isOk();
	}

	public boolean stopPlayingInstContent() throws Y2Exception {
		return new StopBreakListCmd().accept(this.y2c).isOk();
	}

	public boolean isLockProgram() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setProgramLockedStatus("");
		Y2ReplyCmd<Map<String, Object>> result = new ReadPropertiesCmd(p).accept(this.y2c);
		if (result.isOk()) {
			// Read the same way as isScreenOn: only the value "on" under "programlockedstatus"
			// gives true.
			return "on".equals(result.getValue().get("programlockedstatus"));
		}
		return false;
	}

	/**
	 * The program number is turned into an id by prefixing it, so 3 becomes "program_3".
	 * unlockProgram builds the same id.
	 */
	public boolean lockProgram(int programNo) throws Y2Exception {
		return new LockProgramCmd("program_" + programNo, true).accept(this.y2c).isOk();
	}

	public boolean unlockProgram(int programNo) throws Y2Exception {
		return new LockProgramCmd("program_" + programNo, false).accept(this.y2c).isOk();
	}

	public QueryFontOutput queryFonts() throws Y2Exception {
		Y2ReplyCmd<QueryFontOutput> reply = new QueryFontsCmd().accept(this.y2c, 2);
		return reply.isOk() ? reply.getValue() : null;
	}

	/**
	 * A null lang keeps every system font family, while a non-null lang keeps only families whose
	 * familyLang matches it exactly. Duplicates are kept. Unlike queryFonts, a failed reply gives
	 * an empty list instead of null.
	 */
	public List<String> queryFontNames(String lang) throws Y2Exception {
		ArrayList<String> names = new ArrayList<>();
		Y2ReplyCmd<QueryFontOutput> reply = new QueryFontsCmd().accept(this.y2c, 2);
		if (reply.isOk()) {
			for (QueryFontOutput.FontType ft : reply.getValue().getSystemFonts()) {
				for (QueryFontOutput.FontNameType fnt : ft.getFontNames()) {
					if (lang != null) {
						if (!lang.equals(fnt.getFamilyLang())) {
							continue;
						}
					}
					names.add(fnt.getFamily());
				}
			}
		}
		return names;
	}

	public boolean deleteFonts(String... fontNames) throws Y2Exception {
		return new DeleteFontsCmd(fontNames).accept(this.y2c).isOk();
	}

	public List<QueryFontExistOutput.FontType> checkFonts(String... fontNames) throws Y2Exception {
		Y2ReplyCmd<QueryFontExistOutput> reply = new CheckFontsCmd(fontNames).accept(this.y2c);
		return reply.isOk() ? reply.getValue().getItems() : null;
	}

	/**
	 * Uploads the font file through the resource manager and installs it by the returned id. It
	 * returns -1 when the manager cannot be initialised or the install is refused, and otherwise
	 * the screen's maximum wait time.
	 */
	public int installFont(String filePath) throws Y2Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		if (!mgr.initial()) {
			return -1;
		}
		String id = mgr.writeFont(filePath);
		mgr.finish();

		Y2ReplyCmd<InstallFontOutput> reply = new InstallFontsCmd(id).accept(this.y2c);
		return reply.isOk() ? reply.getValue().getMaxWaitTime() : -1;
	}

	public List<String> querySensorBuses() throws Y2Exception {
		Y2ReplyCmd<ListSensorBusOutput> reply = new QuerySensorBusesCmd().accept(this.y2c, 2);
		return reply.isOk() ? reply.getValue().getBuses() : null;
	}

	public List<ListSensorOutput.SensorType> querySensors() throws Y2Exception {
		Y2ReplyCmd<ListSensorOutput> reply = new QuerySensorsCmd().accept(this.y2c, 2);
		return reply.isOk() ? reply.getValue().getSensorList() : null;
	}

	/**
	 * On success the maximum wait time from the reply is returned, which tells the caller how long
	 * to allow before querying sensors again; a refused reply gives -1.
	 */
	public int scanSensors(String bus) throws Y2Exception {
		Y2ReplyCmd<SearchSensorOutput> reply = new ScanSensorsCmd(bus).accept(this.y2c);
		return reply.isOk() ? reply.getValue().getMaxWaitTime() : -1;
	}

	public GetSensorStateOutput getSensorValue(int seq, String addr) throws Y2Exception {
		Y2ReplyCmd<GetSensorStateOutput> reply = new QuerySensorValueCmd(seq, addr).accept(this.y2c, 2);
		return reply.isOk() ? reply.getValue() : null;
	}

	public CheckPlayerOutput checkPlayer() throws Y2Exception {
		Y2ReplyCmd<CheckPlayerOutput> reply = new CheckPlayerCmd().accept(this.y2c, 2);
		return reply.isOk() ? reply.getValue() : null;
	}

	/**
	 * A refused reply gives the string "-1". Otherwise String.valueOf is applied to the value, so
	 * a missing key comes back as "null".
	 */
	public String checkLocked() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setScreenLockedStatus("");
		Y2ReplyCmd<Map<String, Object>> reply = new ReadPropertiesCmd(p).accept(this.y2c);
		if (!reply.isOk()) {
			return "-1";
		}

		return String.valueOf(reply.getValue().get("screenlockedstatus"));
	}

	/**
	 * Joins both values with a comma, so a brightness of 80 and a mode value m give "80,m". A
	 * missing value prints as "null", and a refused reply gives "-1".
	 */
	public String checkBrightness() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setBrightness("");
		p.setBrightnessMode("");
		Y2ReplyCmd<Map<String, Object>> reply = new ReadPropertiesCmd(p).accept(this.y2c);
		if (!reply.isOk()) {
			return "-1";
		}

		return reply.getValue().get("brightness") + "," + reply.getValue().get("brightnessmode");
	}

	public Map<String, Object> checkState() throws Y2Exception {
		Y2ReplyCmd<Map<String, Object>> reply = new GetStateCmd().accept(this.y2c, 2);
		if (!reply.isOk()) {
			return null;
		}

		return reply.getValue();
	}

	/**
	 * Stops break-list playback, then normal playback, then clears programs and then materials.
	 * Replies are ignored, so each step is attempted even when an earlier one is refused; only a
	 * thrown Y2Exception ends the sequence early.
	 */
	public void clearPlayResources() throws Y2Exception {
		new StopBreakListCmd().accept(this.y2c, 2);

		new StopCmd().accept(this.y2c, 2);

		new ClearProgramsCmd().accept(this.y2c, 2);
		new ClearMaterialCmd().accept(this.y2c, 2);
	}

	/**
	 * The zone and the server list are both set on the enabling command before it is sent;
	 * disableNTP sends the disabling form with neither.
	 */
	public boolean enableNTP(String zone, String... ntpServers) throws Y2Exception {
		SetupNTPServersCmd cmd = new SetupNTPServersCmd(true);
		cmd.setZone(zone);
		cmd.setServers(ntpServers);
		return cmd.accept(this.y2c).isOk();
	}

	public boolean disableNTP() throws Y2Exception {
		return new SetupNTPServersCmd(false).accept(this.y2c).isOk();
	}

	/**
	 * Both overloads lock this Y2Screen, so only one playlist or program upload sequence runs at a
	 * time per instance. The varargs form re-enters the same lock through the list form.
	 */
	public synchronized String writePlaylist(ProgramPlayFile... playFiles) throws Y2Exception {
		return writePlaylist(Arrays.asList(playFiles));
	}

	/**
	 * Returns null when the resource manager cannot be initialised; otherwise it returns the id
	 * that the manager produced for the written playlist.
	 */
	public synchronized String writePlaylist(List<ProgramPlayFile> playFiles) throws Y2Exception {
		String id = null;
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		if (mgr.initial()) {
			id = mgr.writePlaylist(playFiles);
			mgr.finish();
		}
		return id;
	}

	public synchronized String writeProgramOnly(ProgramFile pgFile) throws Y2Exception {
		String id = null;
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		if (mgr.initial()) {
			id = mgr.writeProgramFile(pgFile);
			mgr.finish();
		}
		return id;
	}

	public byte[] readFile(String remotePath) throws Y2Exception {
		return y2c.download(remotePath);
	}

	/**
	 * The capture uses the currently held width and height, so call resize or reloadProperties
	 * first if the size may have changed.
	 */
	public BufferedImage capture() throws Y2Exception, IOException {
		Y2ReplyCmd<ScreenCaptureOutput> reply = new CaptureCmd(getWidth(), getHeight()).accept(this.y2c);
		if (!reply.isOk()) {
			return null;
		}

		try {
			// Waits the reply's minimum wait time in seconds, so a value of 2 sleeps 2000 ms. An
			// interruption here is ignored and the capture continues.
			Thread.sleep(1000 * reply.getValue().getMinWaitTime());
		} catch (Exception e) {
		}

		try {
			// A further fixed pause of 3 seconds comes before the download. An interruption prints
			// a stack trace and the capture still goes on to read the file.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Downloads the captured file from the path the screen reported and decodes the bytes into
		// an image.
		byte[] data = readFile(reply.getValue().getFilePath());
		return Y2ImageIO.read(data);
	}

	/**
	 * Each call creates a new manager bound to this screen, so no state is kept between calls;
	 * dynamic and diagnosis work the same way.
	 */
	public Y2BulletinManager bulletin() {
		return new Y2BulletinManager(this);
	}
	
	public Y2DynamicManager dynamic() {
		return new Y2DynamicManager(this);
	}

	public Y2DiagnosisTool diagnosis() {
		return new Y2DiagnosisTool(this);
	}
}
