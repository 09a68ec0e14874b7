/*
 * A class implementing fp1 that takes no type parameter and declares no members.
 */
package unnamed

class UntypedMarker : fp1
