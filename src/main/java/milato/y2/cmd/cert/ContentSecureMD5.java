/*
 * Implements both abstract run methods with MD5withRSA. The array form signs a copied slice. The
 * stream form reads 1024-byte chunks, feeds only the bytes between startIndex and endIndex to the
 * signature, and stops once the end is reached. Results are labelled md5 and carry the key entry's
 * SHA-1 fingerprint.
 */
package milato.y2.cmd.cert;

import java.io.InputStream;
import java.security.Signature;
import java.util.Arrays;

import milato.y2.common.SecureHash;

final class ContentSecureMD5 extends ContentSecure {

	@Override
	public Result run(PfxKeyEntry entry,byte[] content, int startIndex, int endIndex) throws Exception {
		byte[] sub = Arrays.copyOfRange(content, startIndex, endIndex);
		Signature signature = Signature.getInstance("MD5withRSA");
		signature.initSign(entry.getPrivateKey());
		signature.update(sub);
		byte[] signs = signature.sign();

		return new Result(SecureHash.toBase64(signs),
				"md5", startIndex, endIndex - startIndex, entry.getFingerprintSHA1());
	}

	@Override
	public Result run(PfxKeyEntry entry,InputStream is, long startIndex, long endIndex) throws Exception {
		Signature signature = Signature.getInstance("MD5withRSA");
		signature.initSign(entry.getPrivateKey());
		byte[] buffer = new byte[1024];

		long position = 0;
		int bufferOffset = 0;
		int count = 0;
		
		do {
			bufferOffset = 0;
			count = is.read(buffer);
			
			// Chunks that end at or before startIndex are skipped. With start 80, end 592 and a
			// first read of 1024 bytes, bufferOffset becomes 80 and count is cut to 592. Then
			// buffer[80..592), 512 bytes, is signed and position reaches 592, ending the loop.
			if(count > 0 && position + count > startIndex) {
				if(position < startIndex && position + count>= startIndex) {
					bufferOffset = (int) (startIndex - position);
				}
				
				if(position < endIndex && position + count>= endIndex) {
					count = (int) (endIndex - position);
				}
				
				signature.update(Arrays.copyOfRange(buffer, bufferOffset, count));
				
			}
			
			position += count;
			
		}while(count != -1 && position<endIndex);
		
		byte[] signs = signature.sign();

		return new Result(SecureHash.toBase64(signs),
				"md5", startIndex, endIndex - startIndex, entry.getFingerprintSHA1());
	}

}
