/*
 * Uploads local files, in-memory bytes, generated playlist and program XML, and dynamic plans to a
 * device through the screen's controller. The file and binary paths share one sequence. They pick
 * a name (the content md5, or a timestamp for fixed-name writes) and set it as the controller's
 * transaction id. They then query the device for the target, upload the content if needed, compute
 * an optional content-security key, move the upload to its final path with that key, and clear the
 * transaction id. writePlaylist writes each program file before it encodes and uploads the list
 * that refers to them. initial and finish switch the device's upload mode on and off, tracked in
 * opened.
 */
package milato.y2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.cmd.file.DeleteFileCmd;
import milato.y2.cmd.file.EnableUploadCmd;
import milato.y2.cmd.file.FindFileCmd;
import milato.y2.cmd.file.FindTempFileCmd;
import milato.y2.cmd.file.MoveFileCmd;
import milato.y2.common.SecureHash;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.file.FindFileOutput;
import milato.y2.message.file.FindTempFileOutput;
import milato.y2.message.xml.Codec;
import milato.y2.message.xml.ListType;
import milato.y2.message.xml.ProgramType;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.DynamicPlayPlan;
import milato.y2.play.DynamicUnitFile;
import milato.y2.play.DynamicUnitPlan;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;

import org.apache.log4j.Logger;

// from client to server, the manager that handles the file uploading works.
public class Y2UploadManager extends Y2ResourceManager
{
	/**
	 * Only code in the same package can create a manager; the screen is handed to the base class.
	 */
	Y2UploadManager(Y2Screen screen)
	{
		super(screen);
	}

	/**
	 * With checkMd5 the content is stored under its md5 name and skipped if already present.
	 * Otherwise the file keeps its own name, any existing copy is deleted first, and a timestamp
	 * serves as transaction id. Returns the device path.
	 */
	@Override
	public synchronized String write(File file, String dir, boolean checkMd5) throws Y2Exception
	{
		// Normalises the directory so "media" and "media/" both give "media/name".
		if (!dir.endsWith("/"))
			dir = dir + "/";
		
		if (!file.exists())
		{
			throw new Y2Exception(y2s.getUrl(), file.getAbsolutePath()
					+ " not found");
		}
		
		// The whole file is held in memory because the same bytes feed both the md5 branch and the
		// key calculation below.
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(file);
			// A single read must fill the buffer; a short read is reported as a failure rather
			// than uploading partial content.
			int len = fis.read(bytes);
			if (len != bytes.length) 
				throw new IOException("size wrong: " + len + " of " + bytes.length);
		}
		catch (Exception ex)
		{
			throw new Y2Exception(y2s.getUrl(), file.getAbsolutePath()
					+ " failed", ex);
		}
		finally
		{
			try
			{
				if (null != fis) fis.close();
			}
			catch (IOException ex) {}
		}
		
		String name = file.getName();
		// Extension keeps its dot: "clip.mp4" gives ".mp4", and a name without a dot gives "".
		int idx = name.lastIndexOf(".");
		String extname = (idx >= 0 ? name.substring(idx) : "");
		
		if (checkMd5)
		{
			// uploadBinary names the result dir + md5 + extension, e.g. "media/<md5>.mp4".
			return uploadBinary(bytes, extname, dir, true);
		}
		
		String filePath = dir + name;
		
		// The leading underscore plus current millis forms the transaction id and temporary upload
		// name, e.g. 12345 ms gives "_12345".
		String md5 = "_" + System.currentTimeMillis();
		
		LOGGER.info(String.format("%s> upload> %s> file:%s, %s",
				y2s.getProperties().getName(), md5,
				file.getAbsoluteFile(), Y2HttpClient.FileType.BINARY));

		// Set before any device command so the find, delete, upload and move below run under the
		// same transaction id.
		y2s.getController().setTx(md5);
		
		// delete it if it exists
		if (exists(filePath))
		{
			deleteFile(filePath);
		}
		
		LOGGER.info(String.format("%s> upload> %s> uploading file to %s",
				y2s.getProperties().getName(), md5, filePath));
		
		// Content is uploaded under the transaction name; the move below gives it its final path.
		int status = y2s.getController().uploadFile(file, md5, Y2HttpClient.FileType.BINARY);
		if (status != HttpURLConnection.HTTP_OK)
		{
			LOGGER.error(String.format("%s> upload> %s> failed",
					y2s.getProperties().getName(), md5));
			
			throw new Y2Exception(y2s.getUrl(), "upload failed, " + status);
		}
		
		// KeyEntry
		PfxKeyEntry entry = y2s.getController().getKeyEntry();
		// A configured material verify type takes precedence; otherwise SHA1 is used only when a
		// key entry exists; with neither, key stays null.
		ContentSecure.Result key = null;
		Y2Controller.MaterialVerifyType mvType = y2s.getController().getMaterialFileType();
		if (null != mvType)
		{
			try
			{
				key = mvType.helper.run(entry, bytes);
			}
			catch (Exception ex)
			{
				throw new Y2Exception(mvType + " MaterialType failed", ex);
			}
		}
		else if (null != entry)
		{
			try
			{
				key = ContentSecure.SHA1.run(entry, bytes);
			}
			catch (Exception ex)
			{
				throw new Y2Exception("SHA1(default) MaterialType failed", ex);
			}
		}
		
		// Renames the upload identified by md5 to filePath, attaching the key.
		moveFile(filePath, md5,key);
		
		if (null != Y2EnvDebug.UPLOAD_SAVE_PATH)
		{
			// The local debug copy keeps the original file name; its failures are swallowed so
			// they cannot fail the upload.
			String path = Y2EnvDebug.UPLOAD_SAVE_PATH + "/" + name;
			try
			{
				FileOutputStream fos = new FileOutputStream(path);
				fos.write(bytes);
				fos.flush();
				fos.close();
			}
			catch (Exception ignore) {}
		}
		
		// Cleared only on the success path.
		y2s.getController().setTx(null);

		return filePath;
	}
	
	@Override
	public synchronized String writePlaylist(List<ProgramPlayFile> playfiles) throws Y2Exception
	{
		// Each program file is uploaded before the list, so every list entry can name its
		// program's device path.
		LOGGER.info(String.format("%s> write playList, programs:%s",
				y2s.getProperties().getName(), playfiles.size()));

		// lists
		ListType list = new ListType();
		// The controller type is stored as its string form.
		list.setDeviceType(y2s.getProperties().getControllerType() + "");
		list.setScreenWidth(y2s.getProperties().getWidth());
		list.setScreenHeight(y2s.getProperties().getHeight());
		for (int i = 0; i < playfiles.size(); i++)
		{
			ProgramPlayFile pf = playfiles.get(i);

			// XML: programs
			String pgname = writeProgramFile(pf);

			// The loop index i is passed with the program's uploaded name when building the list
			// entry.
			list.getPrograms().add(pf.generate(i, pgname));
		}

		try
		{
			byte[] bin = Codec.encode(list);
			// The encoded XML is kept in a debug field as UTF-8 text.
			Y2EnvDebug.PLAYLIST = new String(bin, "utf-8");
			LOGGER.info(String.format("%s> upload> lists =\n%s",
					y2s.getProperties().getName(), new String(bin, "utf-8")));

			// With checkMd5 true an identical list gets the same name and is not uploaded again.
			String name = uploadBinary(bin, ".xml", "lists/", true);

			// upload binary completed
			raiseBinaryUploaded("lists", name);
			return name;
		}
		catch (Y2Exception y2e)
		{
			// Y2Exception is rethrown unchanged so only other exceptions get wrapped with the
			// screen URL.
			throw y2e;
		}
		catch (Exception ex)
		{
			throw new Y2Exception(y2s.getUrl(), ex);
		}
	}
	
	@Override
	public synchronized String writeProgramFile(ProgramFile programFile) throws Y2Exception
	{
		try
		{
			// The program file builds its XML with this manager passed in; the result is stored
			// under programs/ by md5.
			ProgramType p = programFile.generate(this);

			byte[] bin = Codec.encode(p);
			Y2EnvDebug.PROGRAM = new String(bin, "utf-8");
			LOGGER.info(String.format("%s> upload> program =\n%s",
					y2s.getProperties().getName(), new String(bin, "utf-8")));

			String name = uploadBinary(bin, ".xml", "programs/", true);

			// upload binary completed
			raiseBinaryUploaded("programs", name);
			return name;
		}
		catch (Y2Exception y2e)
		{
			throw y2e;
		}
		catch (Exception ex)
		{
			throw new Y2Exception(y2s.getUrl(), ex);
		}
	}

	@Override
	public synchronized String writeShare(byte[] bytes, String format, Y2HttpClient.FileType fileType)
			throws Y2Exception
	{
		// A format like "png" becomes ".png" so the stored name reads "<md5>.png".
		if (!format.startsWith(".")) 
			format = "." + format;
		
		String name = uploadBinary(bytes, format, "share/", true);
		
		// upload binary completed
		raiseBinaryUploaded("share", name);
		return name;
	}
	
	@Override
	public String writeShare(String localFilePath, Y2HttpClient.FileType fileType) throws Y2Exception
	{
		// A null file type defaults to BINARY.
		String name = uploadFile(localFilePath, "share/", (fileType == null ? 
				Y2HttpClient.FileType.BINARY : fileType));
		
		// upload file completed
		raiseFileUploaded("share", localFilePath, name);
		return name;
	}

	@Override
	public String writeFont(String localFilePath) throws Y2Exception
	{
		// Fonts use the same md5-named upload as share files, under fonts/.
		String name = uploadFile(localFilePath, "fonts/", Y2HttpClient.FileType.BINARY);
		
		// upload file completed
		raiseFileUploaded("fonts", localFilePath, name);
		return name;
	}
	
	@Override
	public boolean writeDynamic(DynamicPlayFile dynamicPlayFile)
			throws Y2Exception
	{
		try
		{
			// Dynamic plans go straight to the controller, bypassing the find and move steps;
			// listeners are given an empty name.
			DynamicPlayPlan plan = dynamicPlayFile.generate();
			y2s.getController().uploadDynamic(plan);

			// upload binary completed
			raiseBinaryUploaded("dynamic", "");
			return true;
		}
		catch (Y2Exception y2e)
		{
			throw y2e;
		}
		catch (Exception ex)
		{
			throw new Y2Exception(y2s.getUrl(), ex);
		}
	}
	
	@Override
	public boolean writeDynamic(DynamicUnitFile dynamicUnitFile) throws Y2Exception
	{
		try
		{
			DynamicUnitPlan plan = dynamicUnitFile.generate();
			y2s.getController().uploadDynamic(plan);

			// upload binary completed
			raiseBinaryUploaded("dynamic", "");
			return true;
		}
		catch (Y2Exception y2e)
		{
			throw y2e;
		}
		catch (Exception ex)
		{
			throw new Y2Exception(y2s.getUrl(), ex);
		}
	}

	@Override
	public boolean initial()
	{
		// Repeated calls do not resend the enable command once opened is true.
		if (opened) return true;
		
		LOGGER.info(String.format("%s> upload> open", y2s.getProperties().getName()));

		try
		{
			EnableUploadCmd cmd = new EnableUploadCmd(true);
			Y2ReplyCmd<Object> reply = cmd.accept(y2s.getController());
			// opened follows the device reply; any exception counts as not opened.
			opened = reply.isOk();
		}
		catch (Exception ignore)
		{
			opened = false;
		}
		return opened;
	}
	
	@Override
	public void finish()
	{
		LOGGER.info(String.format("%s> upload> close", y2s.getProperties().getName()));

		// The same disable command is reused for the retry after login.
		EnableUploadCmd cmd = new EnableUploadCmd(false);
		try
		{
			Y2ReplyCmd<Object> reply = cmd.accept(y2s.getController());
			if(!reply.isOk()) 
			{
				// 如果退出没有成功，可能是登录过期
				// 强制登录一次
				y2s.getController().login();
				// The retry's reply is not inspected; opened is cleared below either way.
				cmd.accept(y2s.getController()); 
			}	
		}
		catch (Exception ignore)
		{
			try
			{
				// 如果退出没有成功，可能是登录过期
				// 强制登录一次
				y2s.getController().login();
				cmd.accept(y2s.getController());
			}
			catch (Exception ig)
			{
				
			}
		}
		// Cleared regardless of outcome so the next initial sends the enable command again.
		opened = false;
	}

	/**
	 * Hashes the file by streaming it, uploads only if dstDir/md5+ext is absent, and returns that
	 * path even when the upload was skipped.
	 */
	private synchronized String uploadFile(String srcPath, String dstDir, Y2HttpClient.FileType fileType) throws Y2Exception
	{
		File file = new File(srcPath);
		
		// check file
		if (!file.exists())
		{
			throw new Y2Exception(y2s.getUrl(), srcPath + " not found");
		}
		
		if (!dstDir.endsWith("/")) dstDir += "/";
		
		String md5 = null;
		try
		{
			// The md5 of the file content becomes both the transaction id and the stored base
			// name.
			md5 = SecureHash.md5(new FileInputStream(file));
		}
		catch (Exception ex)
		{
			throw new Y2Exception(y2s.getUrl(), srcPath + " MD5 failed", ex);
		}
		
		int idx = file.getName().lastIndexOf(".");
		String extname = (idx >= 0 ? file.getName().substring(idx) : "");
		
		LOGGER.info(String.format("%s> upload> %s> file:%s, %s",
				y2s.getProperties().getName(), md5, srcPath, fileType));

		y2s.getController().setTx(md5);

		// upload only if not on the device yet
		if (!exists(dstDir, md5, extname))
		{
			LOGGER.info(String.format("%s> upload> %s> uploading file to %s",
					y2s.getProperties().getName(), md5, dstDir));
			
			int status = y2s.getController().uploadFile(file, md5, fileType);
			if (status != HttpURLConnection.HTTP_OK)
			{
				LOGGER.error(String.format("%s> upload> %s> failed",
						y2s.getProperties().getName(), md5));
				
				throw new Y2Exception(y2s.getUrl(), "upload failed, " + status);
			}
			
			// KeyEntry
			PfxKeyEntry entry = y2s.getController().getKeyEntry();
			ContentSecure.Result key = null;
			Y2Controller.MaterialVerifyType mvType = y2s.getController().getMaterialFileType();
			if (null != mvType)
			{
				try
				{
					// The key is computed from a fresh stream over the file together with its
					// length.
					key = mvType.helper.run(entry, new FileInputStream(file), file.length());
				}
				catch (Exception ex)
				{
					throw new Y2Exception(mvType + " MaterialType failed", ex);
				}
			}
			else if (null != entry)
			{
				try
				{
					key = ContentSecure.SHA1.run(entry, new FileInputStream(file),
							file.length());
				}
				catch (Exception ex)
				{
					throw new Y2Exception("SHA1(default) MaterialType failed", ex);
				}
			}
			
			moveFile(dstDir,md5, extname, key);
		}

		y2s.getController().setTx(null);

		// E.g. "fonts/" + md5 + ".ttf" for a font file.
		return dstDir + md5 + extname;
	}
	
	private synchronized String uploadBinary(byte[] bin, String format, String dir, boolean checkMd5) throws Y2Exception
	{
		// Null input returns null without contacting the device.
		if (bin == null) 
			return null;
		
		if (!dir.endsWith("/"))
			dir = dir + "/";
		
		String md5 = null;
		try
		{
			md5 = SecureHash.md5(bin);
		}
		catch (Exception ignore)
		{
			throw new Y2Exception(y2s.getUrl(), "MD5 failed");
		}
		
		// Without checkMd5 the underscore prefix gives the content a name distinct from its plain
		// md5 name.
		if (!checkMd5)
		{
			md5 = "_" + md5;
		}

		LOGGER.info(String.format("%s> upload> %s> %s%s%s, bin.size:%s",
				y2s.getProperties().getName(), md5, dir, md5, format, bin.length));

		y2s.getController().setTx(md5);
		
		// Upload, key and move are skipped when the target already exists; the path is still
		// returned.
		if (!exists(dir, md5, format))
		{
			LOGGER.info(String.format("%s> upload> %s> uploading binary to %s",
					y2s.getProperties().getName(), md5, dir));
			
			int status = y2s.getController().uploadBinary(bin, md5);
			if (status != HttpURLConnection.HTTP_OK)
			{
				LOGGER.error(String.format("%s> upload> %s> failed",
						y2s.getProperties().getName(), md5));
				
				throw new Y2Exception(y2s.getUrl(), "upload failed, " + status);
			}
			
			// KeyEntry
			PfxKeyEntry entry = y2s.getController().getKeyEntry();
			ContentSecure.Result key = null;
			Y2Controller.MaterialVerifyType mvType = y2s.getController().getMaterialFileType();
			if (null != mvType)
			{
				try
				{
					key = mvType.helper.run(entry, bin);
				}
				catch (Exception ex)
				{
					throw new Y2Exception(mvType + " MaterialType failed", ex);
				}
			}
			else if (null != entry)
			{
				try
				{
					key = ContentSecure.SHA1.run(entry, bin);
				}
				catch (Exception ex)
				{
					throw new Y2Exception("SHA1(default) MaterialType failed", ex);
				}
			}
			
			moveFile(dir, md5, format, key);
			
			if (null != Y2EnvDebug.UPLOAD_SAVE_PATH)
			{
				// The debug copy is named by md5 and format, matching the device name.
				String path = Y2EnvDebug.UPLOAD_SAVE_PATH + "/" + md5 + format;
				try
				{
					FileOutputStream fos = new FileOutputStream(path);
					fos.write(bin);
					fos.flush();
					fos.close();
				}
				catch (Exception ignore)
				{
				}
			}
		}
		
		y2s.getController().setTx(null);

		return dir + md5 + format;
	}
	
	/**
	 * Asks the device for dir+md5+format and returns true if the first reported item exists.
	 * Otherwise it issues a temporary-file lookup for md5, which throws only when its reply is not
	 * OK, and returns false.
	 */
	private boolean exists(String dir, String md5, String format) throws Y2Exception
	{
		FindFileCmd findCmd = new FindFileCmd();
		findCmd.addFilePath(dir + md5 + format);
		Y2ReplyCmd<FindFileOutput> findReply = findCmd.accept(y2s.getController());
		if (!findReply.isOk())
		{
			throw new Y2Exception(y2s.getUrl(), "FindFile failed, "
					+ findReply.getErrorCode() + "," + findReply.getErrorMessage());
		}
		
		// Only the first item is consulted since exactly one path was added to the query.
		if ((null != findReply.getValue() )
				&& (null != findReply.getValue().getItems())
				&& (!findReply.getValue().getItems().isEmpty()))
		{
			FindFileOutput.FileInfo fileInfo = findReply.getValue().getItems().get(0);
			if ((null != fileInfo) && (fileInfo.exists()))
			{
				LOGGER.info(String.format("%s> upload> %s> %s uploaded already",
						y2s.getProperties().getName(), md5, dir + md5 + format));
				return true;
			}
		}
		
		FindTempFileCmd findTempCmd = new FindTempFileCmd(md5);
		Y2ReplyCmd<FindTempFileOutput> tempReply = findTempCmd.accept(y2s.getController());
		if (!tempReply.isOk())
		{
			throw new Y2Exception(y2s.getUrl(), "FindTempFile failed, "
					+ tempReply.getErrorCode() + "," + tempReply.getErrorMessage());
		}
		
		return false;
	}
	
	/**
	 * Same device lookup for a complete path, without the temporary-file query; used for
	 * fixed-name writes.
	 */
	private boolean exists(String path) throws Y2Exception
	{
		FindFileCmd findCmd = new FindFileCmd();
		findCmd.addFilePath(path);
		Y2ReplyCmd<FindFileOutput> findReply = findCmd.accept(y2s.getController());
		if (!findReply.isOk())
		{
			throw new Y2Exception(y2s.getUrl(), "FindFile failed, "
					+ findReply.getErrorCode() + "," + findReply.getErrorMessage());
		}
		
		if ((null != findReply.getValue() )
				&& (null != findReply.getValue().getItems())
				&& (!findReply.getValue().getItems().isEmpty()))
		{
			FindFileOutput.FileInfo fileInfo = findReply.getValue().getItems().get(0);
			if ((null != fileInfo) && (fileInfo.exists()))
			{
				LOGGER.info(String.format("%s> upload> %s uploaded already",
						y2s.getProperties().getName(), path));
				return true;
			}
		}
		return false;
	}
	
	private void deleteFile(String path) throws Y2Exception
	{
		// A reply that is not OK aborts the write with the device's error code and message.
		DeleteFileCmd cmd = new DeleteFileCmd(path);
		Y2ReplyCmd<Object> reply = cmd.accept(y2s.getController());

		if (!reply.isOk())
		{
			throw new Y2Exception(y2s.getUrl(), "DeleteFile failed, "
					+ reply.getErrorCode() + "," + reply.getErrorMessage());
		}
	}
	
	/**
	 * Builds the final path as dir + md5 + format, e.g. "lists/<md5>.xml".
	 */
	private void moveFile(String dir, String md5, String format, ContentSecure.Result key) throws Y2Exception
	{
		MoveFileCmd moveCmd = new MoveFileCmd(md5, dir + md5 + format, key);
		Y2ReplyCmd<Object> moveReply = moveCmd.accept(y2s.getController());
		if (!moveReply.isOk())
		{
			throw new Y2Exception(y2s.getUrl(), "MoveFile failed, "
					+ moveReply.getErrorCode() + "," + moveReply.getErrorMessage());
		}
	}
	
	/**
	 * Variant taking an already complete target path, used by write when the file keeps its own
	 * name.
	 */
	private void moveFile(String path, String md5, ContentSecure.Result key) throws Y2Exception
	{
		MoveFileCmd moveCmd = new MoveFileCmd(md5, path, key);
		Y2ReplyCmd<Object> moveReply = moveCmd.accept(y2s.getController());
		if (!moveReply.isOk())
		{
			throw new Y2Exception(y2s.getUrl(), "MoveFile failed, "
					+ moveReply.getErrorCode() + "," + moveReply.getErrorMessage());
		}
	}
	
	private static final Logger LOGGER = Logger
			.getLogger(Y2UploadManager.class);
	
	/**
	 * Tracks whether upload mode was enabled by initial; finish resets it.
	 */
	private boolean opened;
}
