package com.zendemex.rx.extensions

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

/**
 * A zip/combine function that merges two results into a [Pair].
 */
fun <A : Any, B : Any> pair(): BiFunction<A, B, Pair<A, B>> = BiFunction { a, b -> Pair(a, b) }

/**
 * A zip/combine function that merges three results into a [Triple].
 */
fun <A : Any, B : Any, C : Any> triple(): Function3<A, B, C, Triple<A, B, C>> =
    Function3 { a, b, c -> Triple(a, b, c) }
