/*
 * Implements Logger2 by passing each message to OneSignal at the matching LOG_LEVEL: debug, info,
 * verbose, warn or error. The error overload that takes a Throwable calls OneSignal.b with the
 * exception; all other methods call OneSignal.a with only the message.
 */
package unnamed;

import com.onesignal.OneSignal;

public class OneSignalLogger implements Logger2 {
    @Override
    public void logDebug(String info) {
        OneSignal.a(OneSignal.LOG_LEVEL.DEBUG, info);
    }

    @Override
    public void logInfo(String info) {
        OneSignal.a(OneSignal.LOG_LEVEL.INFO, info);
    }

    @Override
    public void logVerbose(String info) {
        OneSignal.a(OneSignal.LOG_LEVEL.VERBOSE, info);
    }

    @Override
    public void logWarn(String info) {
        OneSignal.a(OneSignal.LOG_LEVEL.WARN, info);
    }

    @Override
    public void logError(String info) {
        OneSignal.a(OneSignal.LOG_LEVEL.ERROR, info);
    }

    @Override
    public void logError(String message, Throwable t) {
        OneSignal.b(OneSignal.LOG_LEVEL.ERROR, message, t);
    }
}
