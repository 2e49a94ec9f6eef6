/*
 * Hides which monitoring library creates traces behind one named-trace factory.
 */
package com.zendemex.performance.provider

import com.zendemex.performance.Trace

/**
 * Creates unstarted traces.
 */
interface PerformanceProvider {
    fun newTrace(name: String): Trace
}
