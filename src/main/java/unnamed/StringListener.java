/*
 * Receives a single String value.
 */
package unnamed;

public interface StringListener {
  void onValue(String string);
}
