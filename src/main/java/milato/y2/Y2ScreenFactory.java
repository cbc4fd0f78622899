/*
 * Sends JSON requests to Y2 devices over UDP and routes their JSON replies to callbacks the caller
 * registers per function. The constructor fills handlersProxy with one typed parser per function
 * key, the listen methods fill handlers under the same keys, and start opens a DatagramClient that
 * uses this object as its MessageManager, so every outgoing and incoming packet passes through
 * Y2UdpCodec. Each received packet reaches dispatch, which reads the function name, pairs a
 * handler with its parser and runs them on a new thread. start must run before any send method,
 * because client is assigned only there.
 */
package milato.y2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import milato.y2.common.Y2UdpCodec;
import milato.y2.message.Y2Request;
import milato.y2.message.Y2Response;
import milato.y2.message.net.QueryWifiStatusInput;
import milato.y2.message.net.QueryWifiStatusOutput;
import milato.y2.message.net.RestartNetworkInput;
import milato.y2.message.net.RestartNetworkOutput;
import milato.y2.message.net.SearchControllerInput;
import milato.y2.message.net.SearchControllerOutput;
import milato.y2.message.net.SetApPropertyInput;
import milato.y2.message.net.SetNetworkOptionInput;
import milato.y2.message.net.WifiConnectInput;
import milato.y2.message.net.WifiConnectOutput;
import milato.y2.message.net.WifiDisconnectInput;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.MessageCallIn;
import uia.comm.MessageManager;
import uia.comm.protocol.ng.NGProtocol;

public class Y2ScreenFactory implements MessageManager {
	/**
	 * Keys are lower case because dispatch lower-cases the reply's function name before looking it
	 * up; the same key indexes both handlers and handlersProxy.
	 */
	private static final String SEARCH_CONTROLLER = "searchcontroller";
	private static final String SET_NETWORK_OPTION = "setnetworkoption";
	private static final String RESTART_NETWORK = "restartnetwork";
	private static final String WIFI_CONNECT = "wificonnect";
	private static final String QUERY_WIFI_STATUS = "querywifistatus";
	private static final String WIFI_DISCONNECT = "wifidisconnect";
	private static final String SET_AP_PROPERTY = "setapproperty";
	
	/**
	 * Generic reply shape that dispatch uses only to read the function name before the typed
	 * parse.
	 */
	private Type mapType;

	private Gson gson;

	private DatagramClient client;
	
	private String localAddress;

	/**
	 * Holds at most one handler per function key; a later listen call replaces the earlier one.
	 */
	private TreeMap<String, ResponseHandler<?>> handlers;
	private TreeMap<String, ResponseHandlerProxy> handlersProxy;
	/**
	 * True only when the broadcast port is 10002; passed to Y2UdpCodec.encode for every outgoing
	 * packet.
	 */
	private boolean enc;

	private Timer timer;
	/**
	 * Non-null while a periodic search is scheduled, so a second searchControllers(period) call
	 * schedules nothing.
	 */
	private TimerTask scTask;
	
	public Y2ScreenFactory(String localAddress) {
		// Lenient parsing lets replies that are not strict JSON still be read.
		gson = new GsonBuilder().setLenient().create();
		this.localAddress = localAddress;
		mapType = new TypeToken<Y2Response<Map<String, Object>>>() {}.getType();
		handlers = new TreeMap<String, ResponseHandler<?>>();
		handlersProxy = new TreeMap<String, ResponseHandlerProxy>();
		timer = new Timer();
		
		// The unchecked cast matches what listenSearchControllers stores under this key; a handler
		// of another type put under SEARCH_CONTROLLER would fail here with a ClassCastException,
		// which the dispatch thread swallows.
		handlersProxy.put(SEARCH_CONTROLLER, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleSearchControllers(name, json, (ResponseHandler<SearchControllerOutput>)handler);
			}
		});
		handlersProxy.put(SET_NETWORK_OPTION, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleSetNetworkOption(name, json, (ResponseHandler<Object>)handler);
			}
		});	
		handlersProxy.put(RESTART_NETWORK, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleRestartNetwork(name, json, (ResponseHandler<RestartNetworkOutput>)handler);
			}
		});	
		handlersProxy.put(WIFI_CONNECT, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleWifiConnect(name, json, (ResponseHandler<WifiConnectOutput>)handler);
			}
		});
		handlersProxy.put(QUERY_WIFI_STATUS, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleQueryWifiStatus(name, json, (ResponseHandler<QueryWifiStatusOutput>)handler);
			}
		});
		handlersProxy.put(WIFI_DISCONNECT, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleWifiDisconnect(name, json, (ResponseHandler<Object>)handler);
			}
		});
		handlersProxy.put(SET_AP_PROPERTY, new ResponseHandlerProxy() {
			public void run(String name, String json, ResponseHandler<?> handler) {
				Y2ScreenFactory.this.handleSetApProperty(name, json, (ResponseHandler<Object>)handler);
			}
		});		
	}
	
	/**
	 * Without a registered handler, dispatch drops replies for this function.
	 */
	public void listenSearchControllers(ResponseHandler<SearchControllerOutput> handler) {
		this.handlers.put(SEARCH_CONTROLLER, handler);
	}
	
	public void listenNetworkOption(ResponseHandler<Object> handler) {
		this.handlers.put(SET_NETWORK_OPTION, handler);
	}
	
	public void listenRestartNetwork(ResponseHandler<RestartNetworkOutput> handler) {
		this.handlers.put(RESTART_NETWORK, handler);		
	}
	
	public void listenConnectWifi(ResponseHandler<WifiConnectOutput> handler) {
		this.handlers.put(WIFI_CONNECT, handler);		
	}

	public void listenWifiStatus(ResponseHandler<QueryWifiStatusOutput> handler) {
		this.handlers.put(QUERY_WIFI_STATUS, handler);		
	}

	public void listenDisconnectWifi(ResponseHandler<Object> handler) {
		this.handlers.put(WIFI_DISCONNECT, handler);
	}
	
	public void listenApProperties(ResponseHandler<Object> handler) {
		this.handlers.put(SET_AP_PROPERTY, handler);		
	}

	/**
	 * Synchronized so that timer-driven searches and caller sends do not use the client at the
	 * same time.
	 */
	public synchronized void searchControllers() throws SocketException {
		Y2Request req = new Y2Request(new SearchControllerInput());
		client.send(gson.toJson(req).getBytes());
	}
	
	/**
	 * The first call starts a search 1000 ms later, then repeats every period ms; later calls are
	 * ignored even with a different period, and errors inside the timer task are discarded.
	 */
	public synchronized void searchControllers(int period) throws SocketException {
		if(this.scTask==null) {
			this.scTask = new TimerTask() {
				@Override
				public void run() {
					try {
						searchControllers();
					} catch (Exception e) {
					}
				}
			};
			timer.schedule(scTask,1000,period);
		}
	}
	
	public synchronized void updateNetworkOption(SetNetworkOptionInput input) throws SocketException {
		Y2Request req = new Y2Request(input);
		client.send(gson.toJson(req).getBytes());
	}
	
	public synchronized void restartNetwork() throws SocketException {
		Y2Request req = new Y2Request(new RestartNetworkInput());
		client.send(gson.toJson(req).getBytes());
	}

	/**
	 * The password is sent in the psk field of WifiConnectInput.
	 */
	public synchronized void conectWifi(String ssid,String password) throws SocketException {
		WifiConnectInput input = new WifiConnectInput();
		input.setSsid(ssid);
		input.setPsk(password);
		Y2Request req = new Y2Request(input);
		client.send(gson.toJson(req).getBytes());		
	}
	
	public synchronized void queryWifiStatus() throws SocketException {
		Y2Request req = new Y2Request(new QueryWifiStatusInput());
		client.send(gson.toJson(req).getBytes());		
	}

	public synchronized void disconectWifi() throws SocketException {
		Y2Request req = new Y2Request(new WifiDisconnectInput());
		client.send(gson.toJson(req).getBytes());		
	}
	
	public synchronized void updateApProperties(String ssid,String password,String apAddress) throws SocketException {
		SetApPropertyInput input = new SetApPropertyInput();
		input.setSsid(ssid);
		input.setPassword(password);
		input.setApIpAddress(apAddress);
		Y2Request req = new Y2Request(input);
		client.send(gson.toJson(req).getBytes());				
	}
	
	/**
	 * Defaults to local port 10003 and broadcast port 10002, which turns encoding on; startEx uses
	 * 10001, which turns it off.
	 */
	public void start() 
	{
		start(10003,10002);
	}
	
	public void start(int localPort) 
	{
		start(localPort,10002);		
	}
	
	public void startEx() {
		start(10003,10001);		
	}
	
	public void startEx(int localPort) {
		start(localPort,10001);				
	}
	
	public void start(int localPort, int broadcastPort) 
	{
		// 10001 and 10002 are the two broadcast ports used by the overloads, so the local port
		// must differ from both.
		if(localPort==10001 || localPort==10002) {
			throw new IllegalArgumentException("The argument 'localPort' can not be 10001 or 10002");
		}
		
		if(localPort==broadcastPort) {
			throw new IllegalArgumentException("The arguments 'localPort' and 'broadcastPort' can not be same");
		}
		
		// For example, start() gives broadcastPort 10002 and enc true, while startEx() gives 10001
		// and enc false.
		this.enc = broadcastPort==10002; 
		client = new DatagramClient(new NGProtocol(),this, "client");
		client.connect(localAddress, localPort,broadcastPort);
		// findCmd always returns "1" and isCallIn always returns true, so this single call-in
		// receives every incoming packet.
		client.registerCallin(new MessageCallIn<DatagramDataController>()
		{
			@Override
			public String getCmdName()
			{
				return "1";
			}
			
			@Override
			public void execute(byte[] request, DatagramDataController controller)
			{
				dispatch(request);
			}
		});		
	}
	
	/**
	 * Cancelling the timer stops the periodic search, and clearing scTask lets a later call
	 * schedule again; client is set to null, so send methods need another start first.
	 */
	public void stop() {
		try {
			this.timer.cancel();
		} catch (Exception e) {
		}
		this.timer = null;
		this.scTask = null;
		client.disconnect();
		client = null;
	}
	
	/**
	 * Every packet counts as a call-in, so the client never treats a packet as a reply to a
	 * pending request.
	 */
	@Override
	public boolean isCallIn(String cmd)
	{
		return true;
	}
	
	@Override
	public String findCmd(byte[] bytes)
	{
		return "1";
	}
	
	@Override
	public String findTx(byte[] bytes)
	{
		return "1";
	}
	
	/**
	 * Unwraps the transport framing before dispatch reads the bytes as UTF-8.
	 */
	@Override
	public byte[] decode(byte bytes[])
	{
		return Y2UdpCodec.decode(bytes);
	}
	
	@Override
	public byte[] encode(byte bytes[])
	{
		return Y2UdpCodec.encode(bytes,this.enc);
	}

	/**
	 * Every packet is accepted, so a malformed body only shows up as a parse failure inside
	 * dispatch.
	 */
	@Override
	public boolean validate(byte bytes[])
	{
		return true;
	}
	
	/**
	 * Any failure to decode or parse is discarded without a callback, so a bad packet produces no
	 * signal to the caller.
	 */
	private void dispatch(final byte[] request) 
	{
		try 
		{
			final String message = new String(request,"utf-8");
			// The first parse reads the message as a generic map so the function name can be found
			// before the payload type is known.
			final Y2Response<Map<String, Object>> response = gson.fromJson(message,mapType);
			final String function = response.getFunction().getName().toLowerCase();
			final ResponseHandler<?> handler = this.handlers.get(function);
			// A reply whose function has no registered handler, or no parser, is dropped silently.
			if(handler==null) {
				return;
			}
			
			final ResponseHandlerProxy parser = this.handlersProxy.get(function);
			if(parser==null) {
				return;
			}
			
			// Each reply runs on its own thread so a slow handler does not block the receive path;
			// the order of callbacks is therefore not guaranteed.
			new Thread(new Runnable() {
				public void run()
				{
					try {
						parser.run(function,message,handler);
					} catch (Exception e) {
					}					
				}
			}).start();
			
		} 
		catch (Exception e) 
		{
		}
	}
	
	  /**
	   * Parses the message a second time into the output type for this function, then passes the
	   * target pid, barcode and typed output to the handler.
	   */
	  private void handleSearchControllers(String name,String json, ResponseHandler<SearchControllerOutput> handler) {
		  Type type = new TypeToken<Y2Response<SearchControllerOutput>>() {}.getType();
		  Y2Response<SearchControllerOutput> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),response.getFunction().getOutput());
	  }
	  
	  /**
	   * Unlike the other parsers, this one always passes null as the output, even if the reply
	   * carries one.
	   */
	  private void handleSetNetworkOption(String name,String json, ResponseHandler<Object> handler) {
		  Type type = new TypeToken<Y2Response<Object>>() {}.getType();
		  Y2Response<Object> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),null);
	  }
	  
	  private void handleRestartNetwork(String name,String json, ResponseHandler<RestartNetworkOutput> handler) {
		  Type type = new TypeToken<Y2Response<RestartNetworkOutput>>() {}.getType();
		  Y2Response<RestartNetworkOutput> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),response.getFunction().getOutput());
	  }
	
	  private void handleWifiConnect(String name,String json, ResponseHandler<WifiConnectOutput> handler) {
		  Type type = new TypeToken<Y2Response<WifiConnectOutput>>() {}.getType();
		  Y2Response<WifiConnectOutput> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),response.getFunction().getOutput());
	  }

	  private void handleQueryWifiStatus(String name,String json, ResponseHandler<QueryWifiStatusOutput> handler) {
		  Type type = new TypeToken<Y2Response<QueryWifiStatusOutput>>() {}.getType();
		  Y2Response<QueryWifiStatusOutput> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),response.getFunction().getOutput());
	  }
	
	  private void handleWifiDisconnect(String name,String json, ResponseHandler<Object> handler) {
		  Type type = new TypeToken<Y2Response<Object>>() {}.getType();
		  Y2Response<Object> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),response.getFunction().getOutput());
	  }
	  
	  private void handleSetApProperty(String name,String json, ResponseHandler<Object> handler) {
		  Type type = new TypeToken<Y2Response<Object>>() {}.getType();
		  Y2Response<Object> response = gson.fromJson(json,type);
		  handler.run(response.getTargetPid(),response.getTargetBarcode(),response.getFunction().getOutput());
	  }
	
	/**
	 * Callback registered through the listen methods; T is the output type parsed for that
	 * function.
	 */
	public interface ResponseHandler<T> {
		public void run(String targetPid,String targetBarcode, T response);
	}	
	
	 /**
	  * Links a function key to its typed parse step, so dispatch can call any handler through the
	  * wildcard type.
	  */
	 interface ResponseHandlerProxy {
		public void run(String name,String json,ResponseHandler<?> handler);
	 }
	
}
