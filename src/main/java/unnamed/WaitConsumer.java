/*
 * Calls Object.wait(timeout, nanos) on a fixed lock. The caller must hold that lock's monitor, or
 * wait throws IllegalMonitorStateException, and null arguments fail on unboxing.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiConsumer;

/** Lambda friendly FailableBiConsumer for {@link Object#wait(long, int)}. */
public final class WaitConsumer implements FailableBiConsumer<Long, Integer, InterruptedException> {
  public final Object lock;

  public WaitConsumer(final Object lock) {
    this.lock = lock;
  }

  @Override
  public final void accept(final Long t, final Integer u) throws InterruptedException {
    lock.wait(t.longValue(), u.intValue());
  }
}
