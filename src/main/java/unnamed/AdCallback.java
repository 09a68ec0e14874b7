/*
 * Callbacks for an ad's show and close outcomes, with error text on failure.
 */
package unnamed;

public interface AdCallback
{
    void onShown();
    void onShowError(String error);
    void onClosed();
    void onCloseError(String error);
}
