/*
 * Stands in for a real uploader to a screen. Each write method builds or takes content and stores
 * it on the local file system under a directory prefix such as share/, programs/, lists/ or
 * fonts/, named by the content's MD5 plus an extension. It logs what would be sent, raises an
 * uploaded event and returns the stored path. Writing a playlist first writes every program file
 * and then the list that refers to them. Dynamic commands are only serialized and logged, and any
 * failure reaches the caller as a Y2Exception carrying the screen's URL.
 */
package milato.y2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import milato.y2.common.SecureHash;
import milato.y2.http.Y2HttpClient;
import milato.y2.http.Y2HttpClient.FileType;
import milato.y2.message.Y2Request;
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

/**
 * 文件上传实现类
 */
public class Y2UploadSimulator extends Y2ResourceManager{

    private final static Logger LOGGER = Logger.getLogger(Y2UploadSimulator.class);

    /**
     * The screen supplies the name used in log lines, the controller type and size used in the
     * playlist header, and the URL put into every Y2Exception.
     */
    Y2UploadSimulator(Y2Screen y2s) {
        super(y2s);
    }
    
    /**
     * remotePath is used as the directory prefix exactly as given, with no slash added, so
     * "share/" yields share/<md5>.ext while "share" yields share<md5>.ext.
     */
    @Override
    public String write(File file,String remotePath, boolean md5Verify) throws Y2Exception {
        try {
        	String remote = uploadFile(file, remotePath,Y2HttpClient.FileType.BINARY);
            // The event reports the category share whatever remotePath was passed.
            raiseFileUploaded("share", file.getAbsolutePath(), remote);
            return remote;
        }catch(Exception ex) {
            // The catch also wraps the Y2Exception that uploadFile throws for a missing file, so
            // callers see it nested inside another Y2Exception.
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }

    @Override
    public String writePlaylist(List<ProgramPlayFile> playFiles) throws Y2Exception {
        try {
        	 LOGGER.info(String.format("%s> write playList, programs:%s", 
                     this.y2s.getProperties().getName(),playFiles.size()));
            ListType playList = new ListType();
            // The header stores the controller type as text, plus the screen width and height from
            // the screen's properties.
            playList.setDeviceType(y2s.getProperties().getControllerType() + "");
            playList.setScreenWidth(y2s.getProperties().getWidth());
            playList.setScreenHeight(y2s.getProperties().getHeight());
              
            //1.try to write programs one by one
            for(int i=0;i<playFiles.size();i++) {
                ProgramPlayFile playFile = playFiles.get(i);   
                // Each program is stored before its entry is built because the entry is generated
                // from the stored path returned here. The loop index gives each entry its
                // position, so entries keep input order (0, 1, 2 ...).
                String programFile = writeProgramFile(playFile);
                playList.getPrograms().add(playFile.generate(i,programFile));
            }
            
            //2.try to write playlist
            byte[] binary = Codec.encode(playList);
            LOGGER.info(String.format("%s> upload> lists =\n%s", 
                    this.y2s.getProperties().getName(),new String(binary,"utf-8")));
            // Stored as lists/<md5>.xml, so identical lists map to the same name and rewrite the
            // same bytes.
            String remote = uploadBinary(binary,".xml","lists/",Y2HttpClient.FileType.XML);
            raiseBinaryUploaded("lists", remote);
            return remote;
        }catch(Exception ex) {
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }
    
    @Override
    public String writeProgramFile(ProgramFile pgFile) throws Y2Exception {
        try {
            // The program file receives this manager when it generates its XML description, which
            // is then encoded to bytes.
            ProgramType pgType = pgFile.generate(this);
            byte[] binary = Codec.encode(pgType);
            LOGGER.info(String.format("%s> upload> program =\n%s", 
                    this.y2s.getProperties().getName(),new String(binary,"utf-8")));
            String remote = uploadBinary(binary, ".xml", "programs/",Y2HttpClient.FileType.XML);
            raiseBinaryUploaded("programs", remote);
            return remote;
        }catch(Exception ex) {
            // The stack trace also goes to standard error before the exception is wrapped.
            ex.printStackTrace();
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }
    
    @Override
    public String writeShare(byte[] binary, String ext,FileType fileType) throws Y2Exception {
        // An extension without a leading dot gets one, so "png" and ".png" both give
        // share/<md5>.png.
        if(!ext.startsWith(".")) {
            ext = "." + ext;
        }
        try {
            // A null array makes uploadBinary return null, so both the event and the return value
            // carry null.
            String remote = uploadBinary(binary,ext,"share/",fileType);
            raiseBinaryUploaded("share", remote);
            return remote;
        }catch(Exception ex) {
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }
    
    @Override
    public String writeShare(String localFilePath,FileType fileType) throws Y2Exception {
        try {
            // A null fileType falls back to BINARY. Here the type only appears in the upload log
            // line.
            String remote = uploadFile(
                    new File(localFilePath),"share/",fileType == null ? FileType.BINARY : fileType);
            raiseFileUploaded("share", localFilePath, remote);
            return remote;
        }catch(Exception ex) {
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }
    
    @Override
    public String writeFont(String localFilePath) throws Y2Exception {
        try {
            // Fonts go under fonts/ and keep their original extension after the hash.
            String remote = uploadFile(
                    new File(localFilePath),"fonts/",FileType.BINARY);
            raiseFileUploaded("fonts", localFilePath, remote);
            return remote;
        }catch(Exception ex) {
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }

    
    @Override
    public boolean writeDynamic(DynamicPlayFile dynFile) throws Y2Exception {
        try {
            DynamicPlayPlan dyn = dynFile.generate();
            // Only the command is serialized to JSON and logged. Nothing is written to disk, so
            // the event carries an empty path.
            String json = gson.toJson(new Y2Request(dyn.getCommand()));
            LOGGER.info(String.format("%s> dynamic> command =\n%s", 
                    this.y2s.getProperties().getName(),json));
            raiseBinaryUploaded("dynamic", "");
            return true;
        }catch(Exception ex) {
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }

    @Override
    public boolean writeDynamic(DynamicUnitFile dynFile) throws Y2Exception {
        try {
            DynamicUnitPlan dyn = dynFile.generate();
            // Same as the play-plan variant: log only, returning true unless generation or
            // serialization throws.
            String json = gson.toJson(new Y2Request(dyn.getCommand()));
            LOGGER.info(String.format("%s> dynamic> command =\n%s", 
                    this.y2s.getProperties().getName(),json));
            raiseBinaryUploaded("dynamic", "");
            return true;
        }catch(Exception ex) {
            throw new Y2Exception(y2s.getUrl(), ex);
        }
    }
    
    @Override
    public boolean initial(){
        return true;
    }
    
    /**
     * No resources are held between writes, because every stream is closed inside the call that
     * opened it.
     */
    @Override
    public void finish() {
        
    }

    // simulates an upload by copying the file to a local path named after its md5
    private String uploadFile(File file,String remoteDir,FileType fileType) throws Exception {
        // A missing file fails before hashing, and the message carries its absolute path.
        if(!file.exists()) {
            throw new Y2Exception(y2s.getUrl(), file.getAbsolutePath() + " not found");
        }else {
            // The name comes from the content hash, so the same bytes copied from different local
            // names land on one stored path.
            String md5 = SecureHash.md5(file);
            LOGGER.info(String.format("%s> upload> %s> file:%s", 
                    this.y2s.getProperties().getName(),md5,file.getAbsolutePath()));
            // The extension runs from the last dot, dot included: "logo.png" gives ".png",
            // "a.tar.gz" gives ".gz", and a name without a dot gets none.
            int dot = file.getName().lastIndexOf(".");
            String ext = "";
            if(dot >= 0 ) {
                ext = file.getName().substring(dot);
            }
            LOGGER.info(String.format("%s> upload> %s> %s/%s%s, %s",
                    this.y2s.getProperties().getName(),md5,
                    remoteDir,md5,ext,fileType));
            
             // Unlike uploadBinary, no slash is inserted between remoteDir and the hash. The path
             // is relative, so it resolves against the working directory, and that directory must
             // already exist or FileOutputStream throws.
             String remote = remoteDir + md5 + ext;
             FileChannel sourceChannel = null;
             FileChannel destChannel = null;
             try {
                 sourceChannel = new FileInputStream(file).getChannel();
                 destChannel = new FileOutputStream(new File(remote)).getChannel();
                 // FileOutputStream truncates any existing destination, and transferFrom then
                 // fills it from position 0 for the source's size.
                 destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
             }finally {
                // Close failures are ignored so they cannot replace an exception thrown by the
                // copy.
                try {
                    sourceChannel.close();
                    destChannel.close();
                }catch(Exception ex1) {
                    
                }
            }
            return remote;
        }
    }
    
    // simulates an upload by writing the data to a local path named after its md5
    private String uploadBinary(byte[] binary,String ext,String remoteDir,FileType fileType) throws Exception {
        // A null array is not treated as an error: nothing is written and null goes back to the
        // caller.
        if(binary == null) {
            return null;
        }
        // A missing trailing slash is added, so "lists" and "lists/" both give lists/<md5>.xml.
        if(!remoteDir.endsWith("/")){
            remoteDir += "/";
        }
        String md5 = SecureHash.md5(binary);
        LOGGER.info(String.format("%s> upload> %s> %s%s%s, %s",
                this.y2s.getProperties().getName(),md5,remoteDir,md5,ext,fileType));
        LOGGER.info(String.format("%s> upload> %s> size:%s", 
                this.y2s.getProperties().getName(),md5,binary.length));
        String remote = remoteDir + md5 + ext;
        // The stream is closed in finally so the file handle is released even when the write
        // fails.
        FileOutputStream fos = new FileOutputStream(remote);
        try {
            fos.write(binary);
            fos.flush();
        } finally {
            fos.close();
        }
        return remote;
    } 

}
