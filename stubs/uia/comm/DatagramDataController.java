// Replaces uia.comm.DatagramDataController from the uia.comm UDP library: the client passed to call-ins.
package uia.comm;

public class DatagramDataController {
}
