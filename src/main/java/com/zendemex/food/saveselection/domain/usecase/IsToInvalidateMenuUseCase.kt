package com.zendemex.food.saveselection.domain.usecase

import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Whether the save changes an add-on subscription: that changes the menus of the following weeks
 * too, so their cached responses are dropped.
 */
class IsToInvalidateMenuUseCase(
    private val getMenuUseCase: GetMenuUseCase
) : UseCase<IsToInvalidateMenuUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.weekId.subscriptionId, params.weekId.id))
            .firstOrError()
            .map { menu ->
                menu.extras.addons.filter { it.isPreselectable }.any { addon ->
                    val saved = params.addons.firstOrNull { it.recipeId == addon.recipe.id }?.preselectedQuantity ?: 0
                    saved != addon.preselectedQuantity
                }
            }

    data class Params(
        val weekId: WeekId,
        val addons: List<SaveCartSelectionData.AddonToSave>
    )
}
