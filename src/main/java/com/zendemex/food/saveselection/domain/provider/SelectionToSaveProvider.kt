/*
 * Assembles what a save command sends for one week. Courses, add-ons and modular add-ons are
 * fetched together, and then the invalidate-menu decision is computed from the week and the
 * regular add-ons before the selection is built.
 */
package com.zendemex.food.saveselection.domain.provider

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.domain.model.SaveCartCommand
import com.zendemex.food.saveselection.domain.usecase.GetAddonsForSavingUseCase
import com.zendemex.food.saveselection.domain.usecase.GetCoursesForSavingUseCase
import com.zendemex.food.saveselection.domain.usecase.GetModularAddonsForSavingUseCase
import com.zendemex.food.saveselection.domain.usecase.IsToInvalidateMenuUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Takes a WeekId, whose subscriptionId and id key the course and add-on lookups.
 */
class SelectionToSaveProvider(
    private val getCoursesForSavingUseCase: GetCoursesForSavingUseCase,
    private val getAddonsForSavingUseCase: GetAddonsForSavingUseCase,
    private val getModularAddonsForSavingUseCase: GetModularAddonsForSavingUseCase,
    private val isToInvalidateMenuUseCase: IsToInvalidateMenuUseCase
) : Provider<WeekId, SaveCartCommand.SaveSelection.SelectionToSave> {

    /**
     * Modular add-ons are appended after the regular add-ons, but only the regular list goes to
     * the invalidation check. A failure in any of the four calls fails the whole Single.
     */
    override fun get(input: WeekId): Single<SaveCartCommand.SaveSelection.SelectionToSave> =
        Single.zip(
            getCoursesForSavingUseCase.get(GetCoursesForSavingUseCase.Params(input.subscriptionId, input.id)),
            getAddonsForSavingUseCase.get(GetAddonsForSavingUseCase.Params(input.subscriptionId, input.id)),
            getModularAddonsForSavingUseCase.get(input)
        ) { courses, addons, modularAddons ->
            Triple(courses, addons, modularAddons)
        }.flatMap { (courses, addons, modularAddons) ->
            isToInvalidateMenuUseCase.get(IsToInvalidateMenuUseCase.Params(input, addons))
                .map { isToInvalidate -> SaveCartCommand.SaveSelection.SelectionToSave(courses, addons.plus(modularAddons), isToInvalidate) } // ktlint-disable
        }
}
