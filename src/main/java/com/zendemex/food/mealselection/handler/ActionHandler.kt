package com.zendemex.food.mealselection.handler

import io.reactivex.rxjava3.core.Completable

/**
 * Applies one kind of selection change to the week's selection.
 */
interface ActionHandler<Params> {
    fun execute(params: Params): Completable
}
