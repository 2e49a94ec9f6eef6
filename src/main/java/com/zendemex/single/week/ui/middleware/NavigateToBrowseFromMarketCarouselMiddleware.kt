/*
 * Turns a market card click into one navigation event to browse-by-categories, carrying the
 * click's week and subscription ids plus a category and subcategory taken from the browse config's
 * carousel slug. The config is fetched anew on every execute call, and the event is built
 * synchronously with Observable.just, so no lookup can delay or fail the emission.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class NavigateToBrowseFromMarketCarouselMiddleware @Inject constructor(
    private val browseConfigProvider: BrowseConfigProvider
) : SimpleMiddleware<SingleWeekCommand.HandleMarketCardClick, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleMarketCardClick): Observable<SingleWeekEvent.Internal> {
        // A slug "meals:pasta" gives category "meals" and subcategory "pasta"; a blank slug gives
        // two nulls, so the route carries no category at all.
        val (marketCategory, subcategory) = getMarketCategoryAndSubcategory()

        return Observable.just(
            SingleWeekEvent.Internal.NavigateTo(
                SingleWeekState.NavigateTo.BrowseByCategories(
                    weekId = command.weekId,
                    subscriptionId = command.subscriptionId,
                    category = marketCategory,
                    subcategory = subcategory
                )
            )
        )
    }

    /**
     * Given the `category_full_slug`, extracts original `category` and `subcategory`.
     * If the slug does not split into exactly a `category` and a `subcategory`, the whole slug
     * is used as the `category` with no `subcategory` (see `else` case).
     */
    private fun getMarketCategoryAndSubcategory(): Pair<String?, String?> {
        val marketCategoryFullSlug = browseConfigProvider.getBrowseConfig().mviCarouselCategory
        // isBlank also catches whitespace-only slugs, so those navigate with no category instead
        // of a whitespace category.
        if (marketCategoryFullSlug.isBlank()) return null to null
        val marketCategoryAndSubcategory = marketCategoryFullSlug.split(":")
        // A slug with no colon gives one part, and one such as "a:b:c" gives three; both take the
        // else branch, so "a:b:c" becomes the category with its colons kept.
        return if (marketCategoryAndSubcategory.size == 2)
            marketCategoryAndSubcategory[0] to marketCategoryAndSubcategory[1]
        else marketCategoryFullSlug to null
    }
}
