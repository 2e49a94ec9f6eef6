/*
 * Turns each menu emission for one subscription and week into a HomeMenu through
 * HomeMenuDomainMapper, re-emitting whenever the menu changes.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.core.reactivationfuturemenu.domain.model.HomeMenu
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.features.legacy.features.home.domain.mappers.HomeMenuDomainMapper
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The recipes and add-ons selected in a week's menu.
 */
class GetSelectedRecipesForWeekUseCase @Inject constructor(
    private val getMenuUseCase: GetMenuUseCase,
    private val homeMenuDomainMapper: HomeMenuDomainMapper,
) : ObservableUseCase<GetSelectedRecipesForWeekUseCase.Params, HomeMenu> {

    /**
     * Named arguments keep the two String ids from being swapped.
     */
    override fun observe(params: Params): Observable<HomeMenu> =
        getMenuUseCase.observe(GetMenuUseCase.Params(subscriptionId = params.subscriptionId, weekId = params.weekId))
            .map(homeMenuDomainMapper::apply)

    data class Params(val subscriptionId: String, val weekId: String)
}
