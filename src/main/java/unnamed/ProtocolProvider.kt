/*
 * Contract for any object that reports an OkHttp Protocol.
 */
package unnamed

import okhttp3.Protocol

interface ProtocolProvider {
    val protocol: Protocol
}
