package com.zendemex.food.saveselection.domain.executor

import io.reactivex.rxjava3.core.Completable

/**
 * Carries out one kind of command.
 */
fun interface Executor<Command> {
    fun execute(command: Command): Completable
}
