package com.zendemex.food.saveselection.domain.provider

import io.reactivex.rxjava3.core.Single

/**
 * Gives one part of a save command.
 */
fun interface Provider<Input, Output : Any> {
    fun get(input: Input): Single<Output>
}
