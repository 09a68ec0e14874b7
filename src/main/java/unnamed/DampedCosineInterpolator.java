/*
 * Animation interpolator that oscillates around 1 with decaying swings: output is 1 −
 * e^(−t/damping)·cos(t·frequency), so t = 0 gives 0.
 */
package unnamed;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator
{
    public double damping = 1.0d;
    public double frequency = 10.0d;

    public DampedCosineInterpolator(double damping, double frequency)
    {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input)
    {
        return (float) (1.0d + ((-1.0d * Math.pow(2.718281828459045d, ((double) (-input)) / this.damping)) * Math.cos(((double) input) * this.frequency)));
    }
}
