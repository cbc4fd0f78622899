/*
 * Loads the private-key entries of a PKCS#12 file. For each one it keeps the key, its leaf
 * certificate's public key as PEM text, and the hex SHA-1 fingerprint of that certificate. read()
 * is the only way to build an instance, and all values are computed once in the constructor.
 */
package milato.y2.cmd.cert;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import milato.y2.common.SecureHash;

/**
 * A private key of a PKCS#12 (PFX) file with its leaf certificate.
 */
public class PfxKeyEntry {
	private final PrivateKey privateKey;
	private final String leafPublicPem;
	private final String fingerprintSHA1;

	private PfxKeyEntry(PrivateKey privateKey, Certificate leaf) throws Exception {
		this.privateKey = privateKey;
		// The PEM body is the key's DER encoding in Base64, split into 64-character lines with
		// "\n".
		this.leafPublicPem = "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(leaf.getPublicKey().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n";
		// The fingerprint covers the whole DER certificate, not only its public key.
		this.fingerprintSHA1 = SecureHash.hex(MessageDigest.getInstance("SHA-1").digest(leaf.getEncoded()));
	}

	/**
	 * The key entries of the file, in the key store's order; entries without a key are skipped.
	 */
	public static List<PfxKeyEntry> read(String file, String password) throws Exception {
		char[] pw = password.toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream is = new FileInputStream(file)) {
			ks.load(is, pw);
		}
		List<PfxKeyEntry> entries = new ArrayList<>();
		for (String alias : Collections.list(ks.aliases())) {
			// The same password opens the store and each key. Certificate-only entries give a null
			// key and fail the check below, as do secret keys or keys without a chain.
			Key key = ks.isKeyEntry(alias) ? ks.getKey(alias, pw) : null;
			Certificate[] chain = ks.getCertificateChain(alias);
			if (key instanceof PrivateKey && chain != null && chain.length > 0) {
				// chain[0] is the certificate that belongs to the key itself.
				entries.add(new PfxKeyEntry((PrivateKey) key, chain[0]));
			}
		}
		return entries;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public String getLeafPublicPem() {
		return leafPublicPem;
	}

	public String getFingerprintSHA1() {
		return fingerprintSHA1;
	}
}
