/*
 * Declares zu1 as a bodiless generic subtype of ru1 with type R.
 */
package unnamed

class zu1<R> : ru1<R>
