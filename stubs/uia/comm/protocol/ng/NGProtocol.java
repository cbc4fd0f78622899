// Replaces uia.comm.protocol.ng.NGProtocol from the uia.comm UDP library: the factory only constructs it.
package uia.comm.protocol.ng;

public class NGProtocol {
}
