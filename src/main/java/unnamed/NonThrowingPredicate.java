/*
 * Wraps a FailablePredicate so that test runs it through PredicateDefaults.evaluate and rethrows
 * any Throwable unwrapped, though test declares none; and, or and negate delegate to
 * PredicateDefaults, passing this wrapper first.
 */
package unnamed;

import org.apache.commons.lang3.function.FailablePredicate;

public final class NonThrowingPredicate<T extends Object>implements FailablePredicate<T,Throwable>{

    /**
     * Set once in the constructor; no null check is made here.
     */
    public final FailablePredicate<T,Throwable> predicate;

    public NonThrowingPredicate(FailablePredicate<T,Throwable> predicate){
        this.predicate=predicate;
    }

    @Override
    public FailablePredicate<T, Throwable> and(FailablePredicate<? super T, Throwable> other) {
        return PredicateDefaults.and(this,other);
    }

    @Override
    public FailablePredicate<T, Throwable> negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public FailablePredicate<T, Throwable> or(FailablePredicate<? super T, Throwable> other) {
        return PredicateDefaults.or(this,other);
    }

    @Override
    public final boolean test(final T object){
        try{
            return PredicateDefaults.evaluate(predicate, object);
        }catch(final Throwable t){
            throw sneakyThrow(t);
        }
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static<X extends Throwable> RuntimeException sneakyThrow(Throwable thrown)throws X{
        // Erased cast: nothing is checked at run time, so the throwable keeps its exact type.
        throw (X)thrown;
    }

}
