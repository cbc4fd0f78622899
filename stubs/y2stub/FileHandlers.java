// Stand-in for the screen controller's file store functions: uploads, moves, finds, deletes and the signature check.
package y2stub;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FileHandlers {

	/** The public key of the last installed certificate, or null. */
	public PublicKey certificate;

	/** Whether movefile needs a valid signature. */
	public boolean verify;

	public FileHandlers(ScreenStub s) {
		s.handle("enableupload", in -> {
			s.uploadEnabled = in.get("enable").getAsBoolean();
			return null;
		});
		s.handle("findfile", in -> {
			List<Map<String, Boolean>> items = new ArrayList<>();
			for (JsonElement p : in.getAsJsonArray("paths")) {
				items.add(Collections.singletonMap("exists", s.file(p.getAsString()).isFile()));
			}
			return Collections.singletonMap("items", items);
		});
		s.handle("findtempfile",
				in -> Collections.singletonMap("exists", s.temp(in.get("name").getAsString()).isFile()));
		s.handle("movefile", in -> {
			File temp = s.temp(in.get("name").getAsString());
			if (!temp.isFile()) {
				throw new ScreenStub.Refused(10, "no upload " + temp.getName());
			}
			if (verify) {
				check(Files.readAllBytes(temp.toPath()), in.getAsJsonObject("key"));
			}
			File target = s.file(in.get("path").getAsString());
			target.getParentFile().mkdirs();
			Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return null;
		});
		s.handle("deletefile", in -> {
			if (!s.file(in.get("path").getAsString()).delete()) {
				throw new ScreenStub.Refused(11, "no such file");
			}
			return null;
		});
		s.handle("addcertificate", in -> {
			File pem = s.file(in.get("path").getAsString());
			if (!pem.isFile()) {
				throw new ScreenStub.Refused(12, "no such file");
			}
			String text = Files.readString(pem.toPath()).replaceAll("-----[A-Z ]+-----|\\s", "");
			certificate = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(text)));
			return null;
		});
		s.handle("deletecertificate", in -> {
			certificate = null;
			return null;
		});
		s.handle("fileverifyswitch", in -> {
			verify = in.get("enable").getAsBoolean();
			return null;
		});
	}

	private void check(byte[] data, JsonObject key) throws Exception {
		if (certificate == null || key == null) {
			throw new ScreenStub.Refused(13, certificate == null ? "no certificate" : "no signature");
		}
		String digest = key.get("digest").getAsString();
		if (!"md5".equals(digest) && !"sha1".equals(digest)) {
			throw new ScreenStub.Refused(13, "unknown digest " + digest);
		}
		Signature sig = Signature.getInstance(digest.toUpperCase() + "withRSA");
		sig.initVerify(certificate);
		int offset = key.get("offset").getAsInt();
		int length = key.get("length").getAsInt();
		if (offset < 0 || length < 0 || offset + length > data.length) {
			throw new ScreenStub.Refused(14, "signed range outside the file");
		}
		sig.update(data, offset, length);
		if (!sig.verify(Base64.getDecoder().decode(key.get("signature").getAsString()))) {
			throw new ScreenStub.Refused(15, "wrong signature");
		}
	}
}
