// Replaces uia.comm.MessageCallIn from the uia.comm UDP library: a handler of received messages.
package uia.comm;

public interface MessageCallIn<C> {

	String getCmdName();

	void execute(byte[] request, C controller);
}
