/*
 * Sends a command name and a parameter Map to a servlet over HTTP and returns the Map the servlet
 * sends back. invoke serializes both objects into an in-memory buffer through createHeader, then
 * invokeMethod posts those bytes over a connection set up by initializeConnection and reads the
 * gzip-compressed reply. The reply starts with an int status: -1 means a UTF error message follows
 * and is raised as RemoteException, otherwise a serialized Map follows. The dispatch flag chosen
 * at construction decides which of two request headers tells the servlet how to handle the call.
 */
package com.dornevan.remotecall;

import com.dornevan.init.JTInit;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

/**
* The client of a RemoteCallServer. This client should be used by all
* clients of a remote server.
*/

public class RemoteCallClient implements CallInterface {

	/**
	 * Full servlet address, fixed at construction and parsed into a URL on each call by getURL.
	 */
	private String m_url;
	/**
	 * When true, requests carry a dispatch header, otherwise a reflect header; see
	 * initializeConnection.
	 */
	private boolean dispatch_flag;
	
	public RemoteCallClient(String ip_address, String codebase) {
		this(ip_address, codebase, true);
	}

	public RemoteCallClient(String ip_address, String codebase, boolean dispatch_flag) {
		m_url = "http://"+ip_address+"/"+codebase+"/servlet";
		this.dispatch_flag = dispatch_flag;
	}
	
	public RemoteCallClient(String url, boolean dispatch_flag) {
		m_url = url;
		System.out.println("the codebase forwarded to the RemoteCallClients initializer is : "+url);
		this.dispatch_flag = dispatch_flag;
	}


	public Map invoke(String cmd, Map p) throws RemoteException {
		Map ret_map = null;
		System.out.println("cmd:"+cmd+":"+p);

		try {
			ByteArrayOutputStream buff_bytestream = new ByteArrayOutputStream();
			// The cast holds because createHeader builds an ObjectOutputStream whose stream header
			// is already flushed into the buffer, so the bytes sent below begin with a complete
			// header.
			ObjectOutputStream dos = (ObjectOutputStream)createHeader(buff_bytestream);
			dos.writeObject(cmd);
			dos.writeObject(p);
			/*
			* Invoke the method, passing the parameters, and get the result stream.
			*/

			ObjectInputStream istream = (ObjectInputStream)invokeMethod(buff_bytestream.toByteArray(), getURL());
			/*
			* Read the returned Map;
			*/
			ret_map = (Map)istream.readObject();

			dos.close();
			istream.close();
			
		} catch (IOException ex) {
			ex.printStackTrace();
			// Network and stream failures become a RemoteException carrying the message plus the
			// target URL.
			throw new RemoteException(ex.getMessage() + "\turl:"+m_url);
		} catch (ClassNotFoundException ce) {
		    // A reply class that cannot be loaded is only printed, so invoke then returns null.
		    ce.printStackTrace();
		}
		return ret_map;
	}

	/**
	* Creates an object stream writing into the given buffer, with the
	* stream header already flushed.
	* @param buff_os the buffer to write to
	*/
	private DataOutput createHeader(ByteArrayOutputStream  buff_os ) throws RemoteException {
		try {
			ObjectOutputStream os = new ObjectOutputStream(buff_os);
			os.flush();
			return os;
		} catch (IOException ex) {
			throw new RemoteException("RemoteCallClient.createHeader",ex);
		}
	}

	private DataInput invokeMethod(byte buff[], URL url) throws RemoteException {
		System.out.println("The URL of the invoke method from RemoteCallClient is : "+url);
		HttpURLConnection huc0 = null;
		DataOutputStream os = null;
		try {
			displayStatus(url, null);
			huc0 = initializeConnection(url, buff.length);
			System.out.println("The HTTP CONNECTION URL IS : "+huc0);
			os = new DataOutputStream(huc0.getOutputStream());

			/*
			* Serialize buff out onto stream. Assume it is already serialized.
			*/
			os.write(buff);
			os.flush();
			os.close();

			// The reply body is gzip data, and its first int is a status code.
			DataInput d_i = new CallInputStream(new GZIPInputStream(new BufferedInputStream(huc0.getInputStream())));
			int i = ((ObjectInputStream)d_i).readInt();

			// -1 marks a server-side failure, and the UTF string that follows is the error text.
			if (i == -1) {
				String s = ((ObjectInputStream)d_i).readUTF();
				throw new RemoteException(s);
			}
			return d_i;
		} catch (InterruptedIOException ex0) {
			throw new RemoteException("RemoteCallClient.invokeMethod",ex0);
		} catch (IOException ex) {
			throw new RemoteException("RemoteCallClient.invokeMethod",ex);
		}
	}

	private HttpURLConnection initializeConnection(URL url, int length) throws IOException {
		HttpURLConnection huc = (HttpURLConnection)url.openConnection();
		huc.setRequestMethod("POST");
		huc.setUseCaches(false);
		huc.setDoOutput(true);
		huc.setDoInput(true);
		huc.setRequestProperty("Content-type", "application/octet-stream");
		// The length is the size of the serialized buffer passed in from invokeMethod.
		huc.setRequestProperty("Content-length", length+"");
		huc.setRequestProperty("java-objectstream", "true");  //tells servlet to use object stream
		// Exactly one of the two mode headers is sent, chosen by dispatch_flag.
		if(dispatch_flag)
			huc.setRequestProperty("dispatch","true");
		else
			huc.setRequestProperty("reflect", "true");
		return huc;
	}

	private URL getURL() {
		URL url = null;
		try {
			// If m_url is not a valid URL, the exception is dropped and null is returned.
			url = new URL(m_url);

		} catch (Exception ex) {
		}
		return url;
	}

	private String displayStatus(URL url, String s) {
		if (JTInit.isApplet()) {
			if (url != null) {
				StringTokenizer stok = new StringTokenizer(url+"","/");
				stok.nextToken();
				String s1 = "Connecting to http://" + stok.nextToken() + " ... ";
				JTInit.getApplet().showStatus(s1);
				return s1;
			}
			// With no URL, the given text s is shown as the applet status instead.
			JTInit.getApplet().showStatus(s);
			return "";
		} else {
			return "";
		}
	}
}
