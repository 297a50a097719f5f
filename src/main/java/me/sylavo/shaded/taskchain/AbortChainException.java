package me.sylavo.shaded.taskchain;

/**
 * Thrown to abort the execution of a task chain.
 */
public class AbortChainException extends Exception {
}
