/*
 * Loads the explore screen's initial state in one pass: three use cases run together, their
 * results become a UI model plus flags, and a single InitialDataLoaded event is emitted. The
 * command carries no data and execute does not read it. If any of the three Singles fails, zip
 * fails, no event is emitted, and the error reaches the Observable's subscriber.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.middleware

import com.zendemex.core.api.cookbok.IsCookbookWebExperimentEnabled
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ShouldShowBlockedRecipesUseCase
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.mapper.ExploreScreenUiModelMapper
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreCommand
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent
import com.zendemex.features.sustainabilitypromo.domain.usecase.GetExploreSustainabilityPromoUseCase
import com.zendemex.rx.extensions.triple
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ExploreLoadInitialDataMiddleware(
    private val getExploreSustainabilityPromoUseCase: GetExploreSustainabilityPromoUseCase,
    private val showBlockedRecipesUseCase: ShouldShowBlockedRecipesUseCase,
    private val exploreScreenUiModelMapper: ExploreScreenUiModelMapper,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val isCookbookWebExperimentEnabled: IsCookbookWebExperimentEnabled,
) : SimpleMiddleware<ExploreCommand.LoadInitialData, ExploreEvent.Internal> {
    override fun execute(command: ExploreCommand.LoadInitialData): Observable<ExploreEvent.Internal> {
        // zip subscribes to all three Singles and waits for each, and triple() packs the results
        // into a Triple, which is destructured below in the same order as the sources.
        return Single.zip(
            getExploreSustainabilityPromoUseCase.get(Unit),
            showBlockedRecipesUseCase.get(Unit),
            isGuestHomeRevampEnabledUseCase.get(Unit),
            triple(),
        ).flatMapObservable { (promo, shouldShowBlockedRecipes, isGuestHomeRevampEnabled) ->
            val showZeroState = shouldShowBlockedRecipes && !isGuestHomeRevampEnabled

            val uiModel = exploreScreenUiModelMapper.apply(
                ExploreScreenUiModelMapper.Params(
                    explorePromo = promo,
                    shouldShowGuestHomeRevamp = isGuestHomeRevampEnabled,
                ),
            )

            // The cookbook flag is read at emission rather than zipped with the others.
            // showBlockedList is true only when blocked recipes should show and the revamp is off:
            // true and false gives true, while true and true gives false.
            Observable.just<ExploreEvent.Internal>(
                ExploreEvent.Internal.InitialDataLoaded(
                    uiModel = uiModel,
                    showCookbookWebview = isCookbookWebExperimentEnabled(),
                    showBlockedList = showZeroState,
                ),
            )
        }
    }
}
