package me.sylavo.shaded.taskchain;

/**
 * Action run when a TaskChain is aborted, receiving up to three values.
 *
 * @param <A1> The first variable to pass through.
 * @param <A2> The second variable to pass through.
 * @param <A3> The third variable to pass through.
 */
public interface TaskChainAbortAction<A1, A2, A3> {

    /**
     * An object is passed through.
     *
     * @param taskChain The task chain that you are on, if you want to retrigger that. Or get some information from it.
     * @param first     Passed on as an argument.
     */
    default void onAbort(TaskChain<?> taskChain, A1 first) {
    }

    /**
     * Two objects are passed through.
     *
     * @param taskChain The task chain that you are on, if you want to retrigger that. Or get some information from it.
     * @param first     Passed on as an argument.
     * @param second    Passed on as an argument.
     */
    default void onAbort(TaskChain<?> taskChain, A1 first, A2 second) {
        // Each overload falls back to the one with one fewer value, so an implementation only
        // overrides the form it needs; the one-value form does nothing by default.
        onAbort(taskChain, first);
    }

    /**
     * Three objects are passed through.
     *
     * @param taskChain The task chain that you are on, if you want to retrigger that. Or get some information from it.
     * @param first     Passed on as an argument.
     * @param second    Passed on as an argument.
     * @param third     Passed on as an argument.
     */
    default void onAbort(TaskChain<?> taskChain, A1 first, A2 second, A3 third) {
        onAbort(taskChain, first, second);
    }
}
