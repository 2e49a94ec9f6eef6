package com.zendemex.performance.customattributes

/**
 * How a traced journey ended, as the "result" attribute.
 */
enum class PerformanceTraceResult(val label: String) {
    SUCCESS("success"),
    ERROR("error"),
}
