package unnamed;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

/**
 * BiFunction whose result is passed on to a second function.
 */
public final class FailableBiFunctionChain implements FailableBiFunction {
  /**
   * The first function to execute. The second function is then applied to its result.
   */
  public final FailableBiFunction first;
  /**
   * The function to apply to the result of the first function.
   */
  public final FailableFunction second;

  /**
   * Constructs an instance.
   *
   * @param first The first.
   * @param second The second.
   */
  public FailableBiFunctionChain(final FailableBiFunction first, final FailableFunction second) {
    this.first = first;
    this.second = second;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FailableBiFunction andThen(final FailableFunction after) {
    // Returns a new chain around this one. This instance's fields are final and never change.
    return BiFunctionComposer.compose(this, after);
  }

  @Override
  public final Object apply(final Object input1, final Object input2) {
    try {
      // Any Throwable from either function, checked ones included, is thrown on unchanged and not
      // wrapped.
      return BiFunctionComposer.applyComposed(first, second, input1, input2);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // The cast to T is erased, so a checked exception passes without being declared. The method
    // never returns; the return type only lets callers write "throw".
    throw (T) thrown;
  }
}
