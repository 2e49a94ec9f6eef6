package com.zendemex.support.tea.dslreducer

/**
 * Collects operations (commands) in the order they are added with the unary plus.
 */
class OperationsBuilder<Operation> {

    private val operations = mutableListOf<Operation>()

    operator fun Operation.unaryPlus() {
        operations.add(this)
    }

    /** Adds [operation], as `+operation` does (for callers outside the builder's scope). */
    @JvmName("add")
    fun unaryPlus(operation: Operation) {
        operations.add(operation)
    }

    /** Adds every operation of [all]. */
    operator fun Iterable<Operation>.unaryPlus() {
        operations.addAll(this)
    }

    fun build(): List<Operation> = operations.toList()
}
