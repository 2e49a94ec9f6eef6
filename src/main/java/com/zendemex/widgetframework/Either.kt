/*
 * Two-case result type whose Left and Right cases are module-internal.
 */
package com.zendemex.widgetframework

sealed class Either<out L, out R> {

    internal data class Left<L>(val value: L) : Either<L, Nothing>()

    internal data class Right<R>(val value: R) : Either<Nothing, R>()
}
