/*
 * Signs a short window of content with a PFX key entry's private key. The overloads read a file,
 * encode a string as UTF-8 or take a stream length, pick a pseudo-random start and cap the window
 * at 512 bytes. They then hand off to a subclass's abstract run, which signs those bytes and
 * returns a Result. SHA1 and MD5 are shared instances of the two subclasses.
 */
package milato.y2.cmd.cert;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public abstract class ContentSecure {
	public static final ContentSecure SHA1 = new ContentSecureSHA1();
	public static final ContentSecure MD5 = new ContentSecureMD5();
	
	public Result run(PfxKeyEntry pfx,File file) throws Exception{
		byte[] data = new byte[(int) file.length()];
		FileInputStream fis = new FileInputStream(file);
		fis.read(data);
		fis.close();
		return run(pfx,data);
	}
	
	
	public Result run(PfxKeyEntry entry,String content) throws Exception {
		// UTF-8 makes the same text give the same bytes whatever the platform charset.
		return run(entry,content.getBytes("utf-8"));
	}

	public Result run(PfxKeyEntry entry,byte[] content) throws Exception {
		if(content.length == 0) {
			throw new Exception("No content");
		}
		
		// (random + 0.5) * 100 truncates to 50–149, and the modulo keeps the start in the first
		// half. With random 0.3 and 300 bytes, 80 % 150 = 80, and the end is min(592, 300) = 300,
		// a 220-byte window.
		int startIndex = (int)((Math.random() + 0.5)*100 )%( content.length / 2 );
		int endIndex = Math.min(startIndex + 512,content.length);
		return run(entry,content,startIndex,endIndex);
	}
	
	public Result run(PfxKeyEntry entry,InputStream is, long dataLen) throws Exception {
		// Same window rule, using a length the caller supplies; the stream is not read here.
		long startIndex = (int)((Math.random() + 0.5)*100 )%( dataLen / 2 );
		long endIndex = Math.min(startIndex + 512,dataLen);
		return run(entry,is,startIndex, endIndex);
	}
	
	public abstract Result run(PfxKeyEntry entry,byte[] content, int startIndex, int endIndex) throws Exception;
	
	public abstract Result run(PfxKeyEntry entry, InputStream is, long startIndex, long endIndex) throws Exception;
	
	/**
	 * An inner class, so each Result is bound to the ContentSecure instance that built it.
	 */
	public class Result {
		public final String signature;
		public final String digest;
		public final long offset;
		public final long length;
		public final String fingerprint;
		
		public Result(String signature, String digest, long offset, long length,String fingerprint) {
			super();
			this.signature = signature;
			this.digest = digest;
			this.offset = offset;
			this.length = length;
			// The fingerprint is stored upper-cased, so printed output has one casing.
			this.fingerprint = fingerprint.toUpperCase();
		}
		
		@Override
		public String toString() {
			return String.format("%s %s,%s \nsignature: %s, \nfingerprint: %s",
					digest,offset,length,signature,fingerprint);
		}
	}
		
	
}
