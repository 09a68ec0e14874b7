package unnamed

import androidx.window.layout.WindowMetricsCalculator

/**
 * Define a way to decorate [WindowMetricsCalculator] with further behavior.
 */
public fun interface WindowMetricsDecorator {

    /**
     * Decorate a [WindowMetricsCalculator].
     * @param calculator A [WindowMetricsCalculator] implementation that should be decorated
     * @return A decorated [WindowMetricsCalculator].
     */
    public fun decorate(calculator: WindowMetricsCalculator): WindowMetricsCalculator
}
