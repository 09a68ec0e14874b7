/*
 * Adapts IntPredicateDefaults.evaluate to FailableIntPredicate; test rethrows any Throwable from
 * it unwrapped and undeclared, and composition goes to IntPredicateDefaults.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableIntPredicate;

public final class NonThrowingIntPredicate implements FailableIntPredicate{

    /**
     * Stateless, so a single shared instance suffices.
     */
    public static final NonThrowingIntPredicate INSTANCE=new NonThrowingIntPredicate();

    @Override
    public FailableIntPredicate and(FailableIntPredicate other){
        return IntPredicateDefaults.and(this,other);
    }

    @Override
    public FailableIntPredicate negate(){
        return IntPredicateDefaults.negate(this);
    }

    @Override
    public FailableIntPredicate or(FailableIntPredicate other){
        return IntPredicateDefaults.or(this,other);
    }

    @Override
    public final boolean test(final int object){
        try{
            return IntPredicateDefaults.evaluate(object);
        }catch(final Throwable t){
            // Writing throw before the call lets the catch end for the compiler; the call itself
            // always throws.
            throw sneakyThrow(t);
        }
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static<X extends Throwable> RuntimeException sneakyThrow(Throwable thrown)throws X{
        // After erasure the cast checks nothing, so a checked exception leaves test with its exact
        // type.
        throw (X)thrown;
    }

}
