// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: the tracker's global entities.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import java.util.concurrent.ConcurrentHashMap

class GlobalContextsController(initial: Map<String, GlobalContext>) {
    private val contexts = ConcurrentHashMap(initial)

    val tags: Set<String> get() = contexts.keys

    fun add(tag: String, context: GlobalContext): Boolean = contexts.putIfAbsent(tag, context) == null

    fun remove(tag: String): GlobalContext? = contexts.remove(tag)

    internal fun all(): List<GlobalContext> = contexts.values.toList()
}
