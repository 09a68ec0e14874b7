/*
 * Enumerates the ad networks that this app's ad code can refer to.
 */
package xyz.vc.foxanime.ads

enum class AdNetwork  {
    ADMOB,FACEBOOK, APPLOVIN, PANGLE, MAX, IRONSOURCE,FENRERIA
}
