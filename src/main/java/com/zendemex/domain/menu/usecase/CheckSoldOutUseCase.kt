package com.zendemex.domain.menu.usecase

import com.zendemex.usecase.UseCase

/**
 * Whether a recipe of the week's menu is sold out, and as what kind of item.
 */
interface CheckSoldOutUseCase : UseCase<CheckSoldOutUseCase.Params, CheckSoldOutUseCase.Result> {

    data class Params(
        val subscriptionId: String,
        val weekId: String,
        val recipeId: String
    )

    enum class Result {
        SoldOutCourse,
        SoldOutAddon,
        SoldOutAddonPreSelectable,
        Available
    }
}
