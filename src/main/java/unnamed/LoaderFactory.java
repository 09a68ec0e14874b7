/*
 * Returns a new RequestBuilder bound to the given context on every call.
 */
package unnamed;

import android.content.Context;

public class LoaderFactory {
    public static RequestBuilder createLoader(Context context) {
        return new RequestBuilder(context);
    }
}
