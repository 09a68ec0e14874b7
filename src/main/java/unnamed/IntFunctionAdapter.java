package unnamed;

import org.apache.commons.lang3.function.FailableIntFunction;

/**
 * Int function that passes its input to a consumer and returns null.
 */
public final class IntFunctionAdapter implements FailableIntFunction {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final IntFunctionAdapter INSTANCE = new IntFunctionAdapter();

    @Override
    public final Object apply(final int input) {
        try {
            // The result is always null. Anything the consumer throws, checked or not, is rethrown
            // as is.
            ThrowingIntConsumer.accept(input);
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
