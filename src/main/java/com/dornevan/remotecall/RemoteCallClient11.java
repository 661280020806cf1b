/*
 * Runs the same request cycle as the Map-based client but exchanges TPSHashtable values. invoke
 * records the command in m_cmd and serializes it with the parameters into a buffer. invokeMethod
 * posts those bytes and reads a gzip-compressed reply whose leading int is -1 on error, followed
 * by a UTF message, or else precedes the returned table. initializeConnection uses a plain
 * URLConnection and adds a java11 header and a cmd header taken from m_cmd, so invoke must set
 * m_cmd before the connection is built.
 */
package com.dornevan.remotecall;

import com.dornevan.init.JTInit;
import com.dornevan.util.TPSHashtable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

/**
* The client of a RemoteCallServer. This client should be used by all
* clients of a remote server.
*/

public class RemoteCallClient11 implements CallInterface11 {

	private String m_url;
	private boolean dispatch_flag;
	/**
	 * Command of the current invoke call, copied into the cmd request header by
	 * initializeConnection.
	 */
	private String m_cmd;
	
	public RemoteCallClient11(String ip_address, String codebase) {
		this(ip_address, codebase, true);
	}

	public RemoteCallClient11(String ip_address, String codebase, boolean dispatch_flag) {
		m_url = "http://"+ip_address+"/"+codebase+"/servlet";
		this.dispatch_flag = dispatch_flag;
	}
	
	public RemoteCallClient11(String url, boolean dispatch_flag) {
		m_url = url;
		this.dispatch_flag = dispatch_flag;
	}


	public TPSHashtable invoke(String cmd, TPSHashtable p) throws RemoteException {
		// This must happen before invokeMethod, which reads m_cmd while setting the request
		// headers.
		m_cmd = cmd;
		TPSHashtable ret_map = null;
		System.out.println("cmd:"+cmd+":"+p);

		try {
			ByteArrayOutputStream buff_bytestream = new ByteArrayOutputStream();
			// The cast holds because createHeader returns an ObjectOutputStream whose stream
			// header is already in the buffer.
			ObjectOutputStream dos = (ObjectOutputStream)createHeader(buff_bytestream);
			dos.writeObject(cmd);
			dos.writeObject(p);
			/*
			* Invoke the method, passing the parameters, and get the result stream.
			*/

			ObjectInputStream istream = (ObjectInputStream)invokeMethod(buff_bytestream.toByteArray(), getURL());
			/*
			* Read the returned table;
			*/
			ret_map = (TPSHashtable)istream.readObject();

			dos.close();
			istream.close();
			
		} catch (IOException ex) {
			ex.printStackTrace();
			// I/O failures are rethrown as RemoteException with the servlet URL appended to the
			// message.
			throw new RemoteException(ex.getMessage() + "\turl:"+m_url);
		} catch (ClassNotFoundException ce) {
		    // An unloadable reply class is only printed, so invoke returns null.
		    ce.printStackTrace();
		}
		return ret_map;
	}

	/**
	* Creates an object stream writing into the given buffer, with the
	* stream header already flushed.
	* @param buff_os the buffer to write to
	*/
	private DataOutput createHeader(ByteArrayOutputStream buff_os) throws RemoteException {
		try {
			ObjectOutputStream os = new ObjectOutputStream(buff_os);
			os.flush();
			return os;
		} catch (IOException ex) {
			throw new RemoteException("RemoteCallClient.createHeader", ex);
		}
	}

	private DataInput invokeMethod(byte buff[], URL url) throws RemoteException {
		URLConnection uc = null;
		DataOutputStream os = null;
		try {
			uc = initializeConnection(url, buff.length);
			os = new DataOutputStream(uc.getOutputStream());

			/*
			* Serialize buff out onto stream. Assume it is already serialized.
			*/
			os.write(buff);
			os.flush();
			os.close();

			// The reply body is gzip-compressed, and the first int read from it is a status code.
			DataInput d_i = new CallInputStream(new GZIPInputStream(new BufferedInputStream(uc.getInputStream())));
			int i = ((ObjectInputStream)d_i).readInt();

			// -1 signals a server-side error, and its text follows as a UTF string.
			if (i == -1) {
				String s = ((ObjectInputStream)d_i).readUTF();
				throw new RemoteException(s);
			}
			return d_i;
		} catch (InterruptedIOException ex0) {
			throw new RemoteException("RemoteCallClient11.invokeMethod", ex0);
		} catch (IOException ex) {
			throw new RemoteException("RemoteCallClient11.invokeMethod", ex);
		}
	}

	private URLConnection initializeConnection(URL url, int length) throws IOException {
		// No request method is set here; for http URLs the connection switches to POST once output
		// is enabled and the body is written.
		URLConnection uc = url.openConnection();
		uc.setUseCaches(false);
		uc.setDoOutput(true);
		uc.setDoInput(true);
		uc.setRequestProperty("Content-type", "application/octet-stream");
		uc.setRequestProperty("Content-length", length+"");
		uc.setRequestProperty("java-objectstream", "true");  //tells servlet to use object stream
		// Extra header sent only by this client, alongside the object-stream marker.
		uc.setRequestProperty("java11", "true");
		// Exactly one of the dispatch and reflect headers is sent.
		if(dispatch_flag)	// user told us to dispatch
			uc.setRequestProperty("dispatch","true");
		else
			uc.setRequestProperty("reflect", "true");	// without user flag, use reflect method
		// The command name travels in this header as well as in the serialized body.
		uc.setRequestProperty("cmd", m_cmd);
		return uc;
	}

	private URL getURL() {
		URL url = null;
		try {
			// A malformed m_url leaves url null, because the exception is ignored.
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
			JTInit.getApplet().showStatus(s);
			return "";
		} else {
			return "";
		}
	}
}
