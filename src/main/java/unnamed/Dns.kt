package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface Dns {
    /**
     * Returns the IP addresses of `hostname`.
     */
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>
    companion object DnsCompanion {
        /** A DNS that uses [InetAddress.getAllByName] to ask the underlying operating system to
         * lookup IP addresses. */
        @JvmField
        val SYSTEM: Dns = SystemDns()

        private class SystemDns : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                // A NullPointerException from getAllByName is rethrown as UnknownHostException
                // with the original as its cause. Callers then only have to handle the declared
                // exception.
                try {
                    return InetAddress.getAllByName(hostname).asList()
                } catch (e: NullPointerException) {
                    val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                    unknownHostException.initCause(e)
                    throw unknownHostException
                }
            }
        }
    }
}
