package com.zendemex.tracking.adjust

/**
 * Runs [block] with the value when it is not null.
 */
internal inline fun <T : Any, R> T?.notNullLet(block: (T) -> R): R? = this?.let(block)
