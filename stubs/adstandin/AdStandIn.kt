// Not a library: the one switch the ad SDK stand-ins in stubs/ share. No ad network can be reached
// here, so every stand-in "loads" a blank ad at once, unless a test has put its unit id here.
package adstandin

/**
 * Unit (placement, zone) ids whose loads fail; only tests add to it. The ironSource interstitial,
 * which is loaded without an id, fails when "ironsource" is listed.
 */
object AdStandIn {
    val failing = mutableSetOf<String>()

    fun fails(unitId: String?) = unitId in failing
}
