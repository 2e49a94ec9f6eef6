/*
 * Contract for one trace: start it, stop it, and attach string attributes in between.
 */
package com.zendemex.core.foodtrace.api

public interface TraceFlow {
    public fun start()
    public fun stop()
    public fun putAttributes(vararg entries: Pair<String, String>)
}
