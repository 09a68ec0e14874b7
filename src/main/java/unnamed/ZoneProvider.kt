package unnamed

import xyz.vc.foxanime.api.Zone

/**
 * The user's language zone, from the stored country; countries no zone lists are ENGLISH.
 */
object ZoneProvider {
    /**
     * The first zone whose list holds the country wins, so the order of Zone.values() decides any
     * overlap.
     */
    fun getZone(): Zone = Zone.values().firstOrNull { it.listCountries().contains(AppPreferences.getCountry()) } ?: Zone.ENGLISH
}
