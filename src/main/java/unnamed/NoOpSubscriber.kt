/*
 * A Subscriber implementation with a type parameter T that declares no members of its own.
 */
package unnamed

class NoOpSubscriber<T> : Subscriber
