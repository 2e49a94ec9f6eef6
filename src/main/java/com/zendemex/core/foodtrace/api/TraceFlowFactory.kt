/*
 * Builds a trace flow from a trace name and a local id.
 */
package com.zendemex.core.foodtrace.api

public interface TraceFlowFactory {
    public fun create(traceKey: String, localId: String): TraceFlow
}
