// Stand-in for Essentials' InvalidWorldException: a warp in a world that is gone. The stand-in
// server has one world, so it never happens here.
package net.ess3.api;

public class InvalidWorldException extends Exception {
}
