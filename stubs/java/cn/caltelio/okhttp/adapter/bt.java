// Stand-in for the call adapter of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name bt; OkGo's adapter.Call).
package cn.caltelio.okhttp.adapter;

public interface bt<T> {
    /** Runs the request once; results go to the request's callback. */
    void execute();

    /** A new call on the same request that has not run yet. */
    bt<T> copy();
}
