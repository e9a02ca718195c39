/*
 * Wraps a socket factory from an SSLContext so that every socket it hands out passes through
 * enableTLSOnSocket before being returned. Each createSocket overload delegates to the internal
 * factory with its arguments unchanged and only adjusts the enabled protocols afterwards. Cipher
 * suite queries pass straight through. Callers choose between default trust settings and a
 * supplied TrustManager array at construction.
 */
package gr.callavex.ant1iwo.network.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * An {@link javax.net.ssl.SSLSocketFactory SSLSocketFactory} implementation that
 * keeps only the TLS protocols enabled on created sockets and additionally
 * enables TLS v1.1 and v1.2 on them.
 */
public class TLSSocketFactoryCompat extends SSLSocketFactory {

	/**
	 * Created once in the constructor and used by every overload.
	 */
	private SSLSocketFactory internalSSLSocketFactory;

	public TLSSocketFactoryCompat() throws GeneralSecurityException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source make SSLContext use the platform
		// defaults.
		context.init(null, null, null);
		internalSSLSocketFactory = context.getSocketFactory();
	}

	public TLSSocketFactoryCompat(TrustManager[] tm) throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		// The given trust managers decide which server certificates are accepted; no client key
		// managers are configured.
		context.init(null, tm, new SecureRandom());
		internalSSLSocketFactory = context.getSocketFactory();
	}

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected, so the protocol list is set before any handshake.
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
    }

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
	}

	private Socket enableTLSOnSocket(Socket socket) {
		// Null and sockets that aren't SSLSockets come back untouched.
		if(socket != null && socket instanceof SSLSocket) {
			ArrayList<String> enabledProtocols = new ArrayList<String>();

			final SSLSocket sslSocket = ((SSLSocket)socket);

			for (String protocol : sslSocket.getEnabledProtocols()) {
				// Keeps only protocols whose name contains TLS in any case, so entries such as
				// SSLv3 are dropped. Example: [SSLv3, TLSv1] becomes [TLSv1], then TLSv1.1 and
				// TLSv1.2 are appended below, giving [TLSv1, TLSv1.1, TLSv1.2].
				if (protocol.toUpperCase().contains("TLS")) {
					enabledProtocols.add(protocol);
				}
			}

			if(!enabledProtocols.contains("TLSv1.1"))
				enabledProtocols.add("TLSv1.1");

			if(!enabledProtocols.contains("TLSv1.2")) {
				enabledProtocols.add("TLSv1.2");
			}

			// setEnabledProtocols throws IllegalArgumentException if the socket doesn't support a
			// listed protocol, so the appended versions must be available on the platform.
			sslSocket.setEnabledProtocols(enabledProtocols.toArray(new String[enabledProtocols.size()]));
		}

		return socket;
	}
}
