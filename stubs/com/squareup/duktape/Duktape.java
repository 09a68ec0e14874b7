// Stand-in for duktape-android's Duktape (com.squareup.duktape), whose native engine cannot load on the JVM:
// the same calls, with the evaluation handed to Mozilla Rhino.
package com.squareup.duktape;

import java.io.Closeable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * A JavaScript engine whose global scope lasts across evaluate calls.
 */
public final class Duktape implements Closeable {
    private final Scriptable scope;

    private Duktape() {
        Context cx = Context.enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static Duktape create() {
        return new Duktape();
    }

    /** Runs the script and returns the value of its last statement: a String, Double, Boolean or null. */
    public synchronized Object evaluate(String script) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            Object result = cx.evaluateString(scope, script, "?", 1, null);
            if (result == null || result instanceof Undefined) return null;
            if (result instanceof CharSequence) return result.toString();
            return Context.jsToJava(result, Object.class);
        } finally {
            Context.exit();
        }
    }

    /** Releases the engine; the Rhino scope holds nothing native, so there is nothing to free here. */
    @Override
    public synchronized void close() {
    }
}
