/*
 * Turns each category drawer command into internal drawer events through processCommands. A load
 * joins the week's live category list with its subscription and maps the parent categories with
 * the subscription's preset into drawer rows. An analytics command only runs the tracker and emits
 * nothing. No state is kept between commands.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.middleware

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.features.browsebycategories.ui.analytics.tracker.BrowseByCategoriesTracker
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.mapper.CategoryDrawerUiModelMapper
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerCommand
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the week's categories for the drawer (with the subscription's preset, which analytics
 * reports) and sends its analytics events.
 */
class CategoryDrawerMiddlewareDelegate(
    private val categoriesProvider: CategoriesProvider,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val categoryDrawerUiModelMapper: CategoryDrawerUiModelMapper,
    private val tracker: BrowseByCategoriesTracker,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<CategoryDrawerCommand, CategoryDrawerEvent.Internal> {

    /**
     * The when has no else branch, so a new subclass of the sealed command must get a branch here
     * to compile. For analytics, andThen runs the tracker's completable first and then completes
     * empty; an error from the tracker reaches the stream instead.
     */
    override fun processCommands(command: CategoryDrawerCommand): Observable<out CategoryDrawerEvent.Internal> = when (command) {
        is CategoryDrawerCommand.LoadInitialData -> loadCategories(command)
        is CategoryDrawerCommand.AnalyticsCommand -> tracker.track(command.event).andThen(Observable.empty())
    }

    /**
     * combineLatest emits nothing until both sources have emitted, then one InitialDataLoaded per
     * change of either. The cast widens the lambda's type to Internal so that onErrorReturn may
     * return InitialDataError.
     */
    private fun loadCategories(command: CategoryDrawerCommand.LoadInitialData): Observable<CategoryDrawerEvent.Internal> =
        Observable.combineLatest(
            categoriesProvider.observeCategories(command.weekId.id, false),
            singleSubscriptionRepository.getSubscription(command.weekId.subscriptionId),
        ) { categories, subscription ->
            CategoryDrawerEvent.Internal.InitialDataLoaded(
                categoryDrawerUiModelMapper.apply(CategoryDrawerUiModelMapper.Params(subscription.preset, categories.parents))
            ) as CategoryDrawerEvent.Internal
        }.onErrorReturn {
            // An error from either source becomes this single event and ends the stream, so later
            // category or subscription changes no longer arrive.
            CategoryDrawerEvent.Internal.InitialDataError(stringProvider.getString("toast_error_has_occurred_try_later"))
        }
}
