/*
 * Runs a chat session of JSON lines over a TCP socket to Utility.chatServer on port 9002.
 * startChat starts a thread that runs runSession: it connects, sends an id message, then reads
 * lines with a 500 ms timeout, parses each one and hands chat text to the listener. sendData
 * writes on a thread of its own through the shared writer out. The session thread, that writer
 * thread and the reconnect timer from startServer all share bConnected, out and socket.
 * disconnectServer stops the timer and closes the socket.
 */
package com.ts.nw;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import com.ts.housie.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatController {

	/**
	 * Called on the session thread, not the caller's thread, with "from: message" for each chat
	 * line.
	 */
	public IChatListner listner = null;

	/**
	 * These are values of the "t" field; parseMessage handles NUM_CALLED and GOT_BINGO, and treats
	 * values of 4 or less as chat.
	 */
	static final int NUM_CALLED = 5;
	static final int GAME_OVER = 7;
	static final int GOT_BINGO = 8;
	static final int ROOM_LIST = 9;

	static final int BINGO_CLAIM = 11;
	static final int CREATE_ROOM = 12;
	static final int JOIN_ROOM = 13;
	static final int UNJOIN_ROOM = 14;
	static final int ROOM_MSG = 15;
	static final int NO_MORE_BINGO = 6;

	volatile PrintWriter out = null;
	BufferedReader in;
	volatile Socket socket = null;
	String message = "", messageBuff = "", from = "", fid = "", status = "", error = "";
	String appName = "housie",displayName = "";
	String MydisplayName = "User";
	String strID="";String type="";
	volatile boolean bConnected = false;
	boolean bAutoConnect = true;
	boolean bDestroyed = false;
	Timer timer = null;
	TiddaRestService networkAdapter = null;
	
	/**
	 * Reads state, error and id as strings. A missing field throws JSONException, which is caught,
	 * leaving the fields read before it set; a value that is not a string throws
	 * ClassCastException out of the method.
	 */
	public void parseID(String inData) {
		try {
			JSONObject jsonObject = new JSONObject(inData);
			status = (String) jsonObject.get("state");
			error = (String) jsonObject.get("error");
			strID = (String) jsonObject.get("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the handshake line, with the given id in both frm and fn and t set to "0".
	 */
	String getID(String	strID) {
		JSONObject jsonObject = new JSONObject();
         try {    
              jsonObject.put("msg", "id");
              jsonObject.put("frm", strID);
              jsonObject.put("to", "");
              jsonObject.put("fn", strID);
              jsonObject.put("tn", "");
              jsonObject.put("ap", appName);
              jsonObject.put("t", "0");
         } catch (JSONException e) {
          e.printStackTrace();
         }
         return jsonObject.toString();
	}

	/**
	 * Has the same layout as getID, with msg set to "discon".
	 */
	String getDisconnect(String	strID) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msg", "discon");
			jsonObject.put("frm", strID);
			jsonObject.put("to", "");
			jsonObject.put("fn", strID);
			jsonObject.put("tn", "");
			jsonObject.put("ap", appName);
			jsonObject.put("t", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * A non-numeric "t" throws NumberFormatException out of this method. Only types up to 4 set
	 * message and from; any other line leaves message "".
	 */
	public void parseMessage(String inData) {
		// Setting the "" literal makes the listener check in runSession skip this line unless it
		// carries a message.
		message = "";
		try {
			JSONObject jsonObject = new JSONObject(inData);
			type = (String) jsonObject.get("t");
			int msgType = Integer.parseInt(type);
			// For example, t "2" falls to default and is read as chat, while t "7" (GAME_OVER)
			// matches no case and is more than 4, so it is ignored.
			switch(msgType) {
				case NUM_CALLED:
					// For NUM_CALLED and GOT_BINGO the field is only parsed, so a num or rw that
					// is not a number throws NumberFormatException out of the method.
					Integer num = Integer.parseInt((String) jsonObject.get("num"));
					break;
				case GOT_BINGO:
					Integer ar = Integer.parseInt((String) jsonObject.get("rw"));

					break;
				default:
					// types up to 4 carry a chat message
					if (msgType <= 4) {
						message = (String) jsonObject.get("msg");
						from = (String) jsonObject.get("fn");
					}
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the text as a type 1 chat line sent from strID under the name MydisplayName.
	 */
	String getMessage(String text) {
		String ret ="";
		JSONObject jsonObject = new JSONObject();
		try {    
			jsonObject.put("msg", text);
			jsonObject.put("frm", strID);
			jsonObject.put("to", "");
			jsonObject.put("fn", MydisplayName);
			jsonObject.put("tn", "");
			jsonObject.put("ap", appName);
			jsonObject.put("t", "1");
			ret = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}



	/**
	 * Connect to the server and notify the server of the username
	 */
	public void startChat(String _strID) {
		// runSession and disconnectServer both read displayName later as the session id.
		displayName = _strID;
		// Each call starts a separate session thread with its own socket, whether or not a session
		// is already open.
		Thread thr = new Thread(new Runnable() {
			public void run() {
				runSession();
			}
		});
		thr.start();
	}

	/**
	 * Connects if not connected. On the first call only, it also starts a timer that retries every
	 * 20 s while there is no usable connection, until disconnectServer sets bDestroyed.
	 */
	public void startServer() {
		// runSession sets bConnected to true before it connects, so a call made while a connect is
		// in progress does not start another one.
		if(!bConnected)
		{
			startChat(MydisplayName);
		}
		if(bAutoConnect)
		{
			bAutoConnect = false;
			timer = new Timer();
			// The first retry runs 20000 ms after the first call and then every 20000 ms. It also
			// checks out, because bConnected is already true during a connect attempt before out
			// exists.
			timer.schedule(new TimerTask() {
				public void run() {
					if (!bConnected || out == null)
					{
						if(!bDestroyed)
							startChat(MydisplayName);
					}
				}
			}, 20000, 20000);
		}
	}

	/**
	 * Send a message to the server.
	 */
	public void sendMessage(String _displayName,String strMsg) {
		MydisplayName = _displayName;
		// When there is no connection, the text stays in messageBuff and a connection is started,
		// but runSession sends only the id message.
		messageBuff = strMsg;
		if(bConnected && out != null){
			String msgData = getMessage(strMsg);
			sendData(msgData);
		}
		else
		{
			startServer();
		}
	}

	private void runSession() {
		socket = null;
		bConnected = true;
		try {
			socket = new Socket(getServerAddress(), 9002);
			socket.setTcpNoDelay(true);
			// The 500 ms read timeout lets the loop wake up and notice that disconnectServer has
			// set bConnected to false.
			socket.setSoTimeout(500);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
			out.println(getID(displayName));
			bConnected = true;
			while (true) {
				try {
					// At end of stream readLine returns null, compareTo then throws
					// NullPointerException, and the generic catch ends the session; an empty line
					// closes the socket directly.
					String strbuff = in.readLine();
					if(strbuff.compareTo("") != 0) {
						parseMessage(strbuff);
						if (listner != null && message != "") {
							listner.message(from + ": " + message);
						}
					}
					else
					{
						socket.shutdownInput();
						socket.shutdownOutput();
						socket.close();
						break;
					}

					if(!bConnected || !socket.isConnected()) {
						socket.shutdownInput();
						socket.shutdownOutput();
						socket.close();
						break;
					}
				} catch (SocketTimeoutException stoe) {
					if(!bConnected) {
						socket.shutdownInput();
						socket.shutdownOutput();
						socket.close();
						break;
					}
				} catch (Exception e) {
					// Any other failure, including a socket closed by disconnectServer, ends the
					// loop; if these shutdown calls throw, the outer catch handles it.
					socket.shutdownInput();
					socket.shutdownOutput();
					socket.close();
					break;
				}
			}
		} catch (UnknownHostException e) {
			if(socket != null && socket.isConnected()) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
					socket.close();
				} catch(Exception e1) {}
			}
			bConnected = false;
			out = null;
		} catch (Exception e) {
			if(socket != null && socket.isConnected()) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
					socket.close();
				} catch(Exception e1) {}
			}
			bConnected = false;
			out = null;
		}
		finally {
			// This also runs after each catch, so bConnected is false and out is null whenever the
			// thread ends, which lets the timer reconnect.
			if (socket != null && socket.isConnected()) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
					socket.close();
				} catch (Exception e1) {
				}
			}
			bConnected = false;
			out = null;
		}
	}

	public void disconnectServer()
	{
		// bDestroyed is never reset, so timer retries stop for good. A later startServer still
		// connects once, but it starts no new timer because bAutoConnect stays false.
		bDestroyed = true;
		if (timer != null) timer.cancel();
		if(socket != null && socket.isConnected()) {
			try {
				// The disconnect notice names the same id as the id message, the one startChat got.
				out.println(getDisconnect(displayName));
				socket.shutdownInput();
				socket.shutdownOutput();
				socket.close();
			} catch(Exception e) {}
		}
		socket = null;
		bConnected = false;
		out = null;
	}
	/**
	 * Generic message send method.
	 */
	public void sendData(final String data) {
		// Writing on a new thread keeps socket output off the caller's thread. PrintWriter
		// swallows write errors, and if out becomes null between the check and the write, the
		// catch absorbs the exception, so a failed send gives no sign.
		Thread thr1 = new Thread(){
			public void run(){
				try
				{
					if (out != null) {
						out.println(data);
					}
				}
				catch(Exception e){}
			}
		};

		thr1.start();
	}

	private String getServerAddress() {
		return Utility.chatServer;
	}
}
