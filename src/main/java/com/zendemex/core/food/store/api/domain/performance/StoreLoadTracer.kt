/*
 * Receives trace events: a start tagged with a Source, finish, error, and PerformanceAttribute
 * entries.
 */
package com.zendemex.core.food.store.api.domain.performance

interface StoreLoadTracer {
    fun onStartAction(source: Source)
    fun onFinishAction()
    fun onError()
    fun putAttribute(attribute: PerformanceAttribute)
}
