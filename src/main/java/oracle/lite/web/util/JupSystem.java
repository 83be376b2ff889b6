package oracle.lite.web.util;

/**
* Java utility for memory clean up, calls garbage collector and run finalizer
*/

public class JupSystem {

    /**
     * Requests a collection and then runs pending finalizers; the runtime may defer both.
     */
    public static void gc() {
	Runtime r = Runtime.getRuntime();
	r.gc();
	r.runFinalization();
    }

}
