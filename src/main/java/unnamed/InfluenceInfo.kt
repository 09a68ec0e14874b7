/*
 * Open holder that pairs an influence id with its influence channel.
 */
package unnamed

import com.onesignal.influence.domain.OSInfluenceChannel

open class InfluenceInfo(
    val influenceId: String,
    val channel: OSInfluenceChannel
)
