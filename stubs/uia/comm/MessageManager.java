// Replaces uia.comm.MessageManager from the uia.comm UDP library: frames and routes the bytes.
package uia.comm;

public interface MessageManager {

	boolean isCallIn(String cmd);

	String findCmd(byte[] bytes);

	String findTx(byte[] bytes);

	byte[] decode(byte[] bytes);

	byte[] encode(byte[] bytes);

	boolean validate(byte[] bytes);
}
