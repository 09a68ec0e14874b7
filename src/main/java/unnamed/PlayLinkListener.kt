/*
 * Callback contract for receiving one chosen play link.
 */
package unnamed

import xyz.vc.foxanime.model.LinkPlay

interface PlayLinkListener {
    fun onPlayLink(linkPlay: LinkPlay)
}
