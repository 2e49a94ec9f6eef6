package com.zendemex.navigation.internal

/**
 * Finds the handler registered for a value's class or, failing that, for its nearest supertype
 * (superclass chain first, then interfaces), so a handler for a sealed route also handles its
 * subclasses unless a subclass has its own handler.
 */
internal class TypeRegistry<H : Any>(handlers: Collection<H>, typeOf: (H) -> Class<*>) {

    private val byType: Map<Class<*>, H> = buildMap {
        handlers.forEach { handler ->
            val type = typeOf(handler)
            val existing = get(type)
            // The same navigator class registered twice (two modules) is harmless; two different
            // navigators for one type would make the choice depend on set order.
            check(existing == null || existing.javaClass == handler.javaClass) {
                "Both ${existing!!.javaClass.name} and ${handler.javaClass.name} are registered for ${type.name}"
            }
            if (existing == null) put(type, handler)
        }
    }

    fun find(type: Class<*>): H? {
        val visited = mutableSetOf<Class<*>>()
        val queue = ArrayDeque<Class<*>>()
        queue.add(type)
        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            if (!visited.add(current)) continue
            byType[current]?.let { return it }
            current.superclass?.let(queue::add)
            queue.addAll(current.interfaces)
        }
        return null
    }

    val types: Set<Class<*>> get() = byType.keys
}
