/*
 * Turns a LoadComingUpRecipes command into a stream of ShowRecipes events for the reactivation
 * menu tab. It combines three sources: the clickable-recipe experiment flag, the observed
 * coming-up menu for the command's subscription, and the list of presets. Each combined value goes
 * through ComingUpNextMenuUiModelMapper to build the UI model. The private presetName extension
 * turns the subscription's preset handle into a display name for the mapper.
 */
package com.zendemex.features.reactivationmymenu.ui.tea.middleware

import com.zendemex.core.preset.api.GetPresetsUseCase
import com.zendemex.core.preset.api.model.Preset
import com.zendemex.features.reactivationmymenu.domain.usecase.GetCompleteComingUpNextMenuUseCase
import com.zendemex.features.reactivationmymenu.domain.usecase.IsClickableRecipeExperimentEnabledUseCase
import com.zendemex.features.reactivationmymenu.ui.mvi.mapper.ComingUpNextMenuUiModelMapper
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabCommand
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Stateless apart from its injected collaborators, so one instance can serve repeated
 * LoadComingUpRecipes commands.
 */
class LoadComingUpRecipesMiddleware @Inject constructor(
    private val getCompleteComingUpNextMenuUseCase: GetCompleteComingUpNextMenuUseCase,
    private val isClickableRecipeExperimentEnabledUseCase: IsClickableRecipeExperimentEnabledUseCase,
    private val comingUpNextMenuUiModelMapper: ComingUpNextMenuUiModelMapper,
    private val getPresetsUseCase: GetPresetsUseCase
) : SimpleMiddleware<ReactivationMyMenuTabCommand.LoadComingUpRecipes, ReactivationMyMenuTabEvent.Internal> {

    /**
     * numberOfPeople is the size of the product type's specs list, so a product with two spec
     * entries is mapped as 2.
     */
    override fun execute(command: ReactivationMyMenuTabCommand.LoadComingUpRecipes): Observable<ReactivationMyMenuTabEvent.Internal> {
        // combineLatest emits nothing until all three sources have emitted once. After that, each
        // new menu emission is rebuilt with the latest flag and presets. An error from any source
        // ends the whole event stream.
        return Observable.combineLatest(
            isClickableRecipeExperimentEnabledUseCase.get(Unit).toObservable(),
            getCompleteComingUpNextMenuUseCase.observe(command.subscriptionBFF),
            getPresetsUseCase.get(Unit).toObservable()
        ) { isClickableEnabled, menu, presets ->
            comingUpNextMenuUiModelMapper.apply(
                recipes = menu,
                presetHandle = command.subscriptionBFF.preset,
                presetName = presets.presetName(command.subscriptionBFF.preset),
                numberOfPeople = command.subscriptionBFF.productType.specs.size,
                isClickableRecipeEnabled = isClickableEnabled
            )
        }.map<ReactivationMyMenuTabEvent.Internal> { ReactivationMyMenuTabEvent.Internal.ShowRecipes(it) }
    }

    /**
     * Returns the name of the first preset whose handle matches, so duplicate handles resolve to
     * the earliest. An unknown handle yields an empty string instead of failing the combine.
     */
    private fun List<Preset>.presetName(presetHandle: String): String =
        firstOrNull { preset -> preset.handle == presetHandle }?.name ?: ""
}
