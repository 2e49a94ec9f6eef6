/*
 * Answers whether a recipe is sold out, judged from the week's menu.
 */
package com.zendemex.domain.menu.usecase

import io.reactivex.rxjava3.core.Single

/**
 * Checks the week's first menu emission.
 */
class DefaultCheckSoldOutUseCase(
    private val getMenuUseCase: GetMenuUseCase
) : CheckSoldOutUseCase {

    /**
     * If the menu stream completes without emitting, firstOrError fails with
     * NoSuchElementException; otherwise CheckSoldOutMapper judges the recipe id.
     */
    override fun get(params: CheckSoldOutUseCase.Params): Single<CheckSoldOutUseCase.Result> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.weekId))
            .firstOrError()
            .map(CheckSoldOutMapper(params.recipeId))
}
