/*
 * Adapts BiPredicateDefaults.evaluate to FailableBiPredicate: test calls it and rethrows any
 * Throwable as is without declaring it, while and, or and negate hand composition to
 * BiPredicateDefaults.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class NonThrowingBiPredicate<T,U>implements FailableBiPredicate<T,U,Throwable>{
    /**
     * Stateless and raw-typed, so one shared instance serves any argument types.
     */
    public static final NonThrowingBiPredicate INSTANCE=new NonThrowingBiPredicate();
    @Override
    public FailableBiPredicate<T,U,Throwable> and(FailableBiPredicate<? super T,? super U,Throwable>other){
        return BiPredicateDefaults.and(this,other);
    }
    @Override
    public FailableBiPredicate<T,U,Throwable> negate(){
        return BiPredicateDefaults.negate(this);
    }
    @Override
    public FailableBiPredicate<T,U,Throwable> or(final FailableBiPredicate<? super T,? super U,Throwable>other){
        return BiPredicateDefaults.or(this,other);
    }
    @Override
    public final boolean test(T object1,U object2){
        try{
            return BiPredicateDefaults.evaluate(object1,object2);
        }catch(final Throwable t){
            // sneakyThrow never returns; the leading throw only lets the compiler see the catch
            // end, with X inferred as RuntimeException.
            throw sneakyThrow(t);
        }
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static<X extends Throwable> RuntimeException sneakyThrow(Throwable thrown)throws X{
        throw (X)thrown;
    }

}
