/*
 * Lets DoubleSink.accept stand where a FailableDoubleFunction is required, always returning null;
 * INSTANCE is stateless and shared.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoubleFunction;

/** Lambda friendly FailableDoubleFunction to void. */
public final class DoubleToVoidFunction implements FailableDoubleFunction<Void, RuntimeException> {

  public static final DoubleToVoidFunction INSTANCE = new DoubleToVoidFunction();

  @Override
  public final Void apply(final double input) throws RuntimeException {
    DoubleSink.accept(input);
    return null;
  }
}
