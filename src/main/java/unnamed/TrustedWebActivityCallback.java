/*
 * Binder glue for a trusted web activity callback. Stub.asInterface turns an IBinder into this
 * interface, returning the local object when the binder lives in the same process and otherwise
 * wrapping it in Proxy2.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for "android.support.customtabs.trusted.ITrustedWebActivityCallback".
 */
public interface TrustedWebActivityCallback extends IInterface {

    static abstract class Stub extends Binder implements TrustedWebActivityCallback {

        public static TrustedWebActivityCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface local = binder.queryLocalInterface(
                    "android.support.customtabs.trusted.ITrustedWebActivityCallback");
            // queryLocalInterface gives a non-null result only for a same-process object
            // registered under this descriptor, so no proxy is needed then.
            if (local != null && local instanceof TrustedWebActivityCallback) {
                return (TrustedWebActivityCallback) local;
            }

            return new Proxy2(binder);
        }

        /**
         * Holds the remote binder and returns it from asBinder; it adds no other calls.
         */
        public static class Proxy2 implements TrustedWebActivityCallback {
            public IBinder binder;

            public Proxy2(IBinder impl) {
                binder = impl;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
