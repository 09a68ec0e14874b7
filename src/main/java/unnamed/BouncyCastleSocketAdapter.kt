/*
 * Lets the platform code drive ALPN on Bouncy Castle TLS sockets. configureSocket offers the
 * protocol names before the handshake, and selectedProtocol reads the protocol agreed after it.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override fun configureSocket(sslSocket: SSLSocket, uriHost: String?, protocols: List<Protocol?>) {
    // Other socket types are skipped silently.
    if (!matchesSocket(sslSocket)) return

    val bcSocket = sslSocket as BCSSLSocket
    val parameters = bcSocket.parameters
    val names = Platform.alpnProtocolNames(protocols).toTypedArray()

    // The names become the ALPN offer, and the edited parameters are then set back on the socket.
    parameters.applicationProtocols = names

    bcSocket.parameters = parameters
  }

  override fun selectedProtocol(sslSocket: SSLSocket): String? {
    // This cast is unchecked, so callers must pass a BCSSLSocket. A null or empty result means
    // nothing was negotiated and is returned as null.
    val bsSocket = sslSocket as BCSSLSocket
    val applicationProtocol = bsSocket.applicationProtocol

    return if (applicationProtocol != null && applicationProtocol != "") {
      applicationProtocol
    } else {
      null
    }
  }

  override val isSupported: Boolean
    get() = BouncyCastlePlatform.isSupported

  companion object {
    /**
     * Matches only when Bouncy Castle is supported and the socket is its type. Each call to create
     * returns a new adapter.
     */
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        return BouncyCastleSocketAdapter()
      }
    }
  }
}
