package me.sylavo.shaded.acf.lib.timings;

/**
 * A Timing that does nothing
 */
class EmptyTiming extends MCTiming {

    /**
     * Returns itself, so chained calls behave as with a real timing.
     */
    @Override
    public final MCTiming startTiming() {
        return this;
    }

    /**
     * Does nothing, because nothing was started.
     */
    @Override
    public final void stopTiming() {
    }
}
