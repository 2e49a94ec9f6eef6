package com.zendemex.features.pastdeliveries.ui.mappers

/** Maps [I] to what the screen shows; null when there is nothing to show. */
fun interface UiMapper<in I, out O : Any> {
    fun apply(input: I): O?
}
