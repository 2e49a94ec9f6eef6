/*
 * Bundles a named event, its map body, and resolve/reject result callbacks.
 */
package com.zendemex.react.api

data class JSEvent(
    val name: String,
    val body: Map<String, Any>,
    val resolve: (Any) -> Unit,
    private val reject: (String, String, Throwable) -> Unit
)
