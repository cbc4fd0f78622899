package milato.y2.common;

/**
 * The UDP protocol's own encoding: each byte XOR-ed with one key byte. A plain JSON datagram starts with '{',
 * which the encoded form never does, so decode takes both.
 */
public final class Y2UdpCodec {

	private static final int KEY = 0x5A;

	private Y2UdpCodec() {
	}

	public static byte[] encode(byte[] bytes, boolean enc) {
		return enc ? xor(bytes) : bytes;
	}

	public static byte[] decode(byte[] bytes) {
		// Empty input is returned unchanged, as is plain JSON, as the same array.
		return bytes.length == 0 || bytes[0] == '{' ? bytes : xor(bytes);
	}

	private static byte[] xor(byte[] bytes) {
		byte[] out = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// XOR undoes itself, so xor serves both ways; '{' (0x7B) becomes 0x21.
			out[i] = (byte) (bytes[i] ^ KEY);
		}
		return out;
	}
}
