/*
 * Turns each past deliveries command into a stream of internal events. A page load goes through
 * the subscription-based use case and the UI mapper, and the first page may add a check-in event.
 * A failed load becomes an error event rather than an error, and a request past the last page is
 * answered without a read, reusing the subscription id kept from earlier loads. Ratings and
 * favourite changes call their writers and then emit a success or error event.
 */
package com.zendemex.features.pastdeliveries.ui.middleware

import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.features.pastdeliveries.domain.GetPastDeliveriesForCurrentActiveSubscriptionUseCase
import com.zendemex.features.pastdeliveries.domain.ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase
import com.zendemex.features.pastdeliveries.domain.feature.GraphQLPastDeliveryFeature
import com.zendemex.features.pastdeliveries.domain.usecase.GetPastDeliveriesPageUseCase
import com.zendemex.features.pastdeliveries.ui.mappers.PastDeliveriesUiMapper
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesCommand
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesEvent.Internal
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesUiModel
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRatingOrigin
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * Runs the past deliveries' commands: loads pages (REST; the GraphQL proof of concept only keeps
 * its cursor, when on), rates recipes, marks favourites, opens recipes and check-ins, tracks.
 */
internal class PastDeliveriesMiddlewareDelegate(
    private val getPastDeliveries: GetPastDeliveriesForCurrentActiveSubscriptionUseCase,
    private val shouldShowDeliveryCheckIn: ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase,
    private val getPastDeliveriesPage: GetPastDeliveriesPageUseCase,
    private val graphQLPastDeliveryFeature: GraphQLPastDeliveryFeature,
    private val rateRecipe: CompletableUseCase<RateProductUseCase.Params>,
    private val recipeRepository: RecipeRepository,
    private val uiMapper: PastDeliveriesUiMapper,
    private val errorHandler: ErrorHandler,
    private val trackingEventProcessor: TrackingEventProcessor,
) : MiddlewareDelegate<PastDeliveriesCommand, Internal> {

    /** The subscription of the pages loaded so far. */
    @Volatile
    private var subscriptionId = ""

    /**
     * Analytics only runs the tracking and emits no event.
     */
    override fun processCommands(command: PastDeliveriesCommand): Observable<Internal> = when (command) {
        PastDeliveriesCommand.Loading -> Observable.just(Internal.Loading)
        is PastDeliveriesCommand.LoadingPage -> Observable.just(Internal.LoadingPage(command.weekId))
        is PastDeliveriesCommand.LoadInitialData -> load(command.weekId)
        is PastDeliveriesCommand.LoadGraphQlInitialData -> loadGraphQlPage(command.cursor)
        is PastDeliveriesCommand.RateRecipe -> rate(command)
        is PastDeliveriesCommand.AddToFavorites -> setFavorite(command.recipeId, true)
        is PastDeliveriesCommand.DeleteFavorites -> setFavorite(command.recipeId, false)
        // The GraphQL proof of concept writes nothing of its own: ratings and favourites go through REST above.
        is PastDeliveriesCommand.UpdateRecipeRateGraphQl,
        is PastDeliveriesCommand.UpdateRecipeFavoriteGraphQl -> Observable.just(Internal.Ignore)
        is PastDeliveriesCommand.OpenRecipeDetailIfNeeded ->
            Observable.just(Internal.OpenRecipeDetail(command.recipeId, command.recipePosition, command.weekId))
        is PastDeliveriesCommand.Analytics -> Observable.fromAction<Internal> { trackingEventProcessor.track(command.event) }
    }

    /**
     * The page starting at [weekId] (null = the first); an empty week id is the end of the list, so
     * nothing more is read. The first page also decides whether the latest week's check-in opens.
     */
    private fun load(weekId: String?): Observable<Internal> {
        // An empty week id means there is no further page, so the answer is an empty loaded page
        // and no request is made.
        if (weekId != null && weekId.isEmpty()) {
            // The subscription id is the one kept from earlier loads, or empty if none has loaded
            // yet.
            return Observable.just(Internal.InitialDataLoaded("", PastDeliveriesUiModel(PastDeliveriesStatus.LoadedPage(""), emptyList()), subscriptionId))
        }
        // A null week id is sent as an empty one. This stream stays open and emits again on each
        // new page or favourites value.
        return getPastDeliveries.observe(GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Params(weekId.orEmpty()))
            .concatMap { result ->
                subscriptionId = result.subscriptionId
                // The first field is the next page's week id, which is empty when there is no
                // further page.
                val loaded = Observable.just<Internal>(
                    Internal.InitialDataLoaded(result.deliveries.nextWeek.orEmpty(), uiMapper.apply(result), result.subscriptionId)
                )
                // The first week of the page is taken as the latest delivered week.
                val latestWeek = result.deliveries.weeks.firstOrNull()?.weekId
                // Only the first page with at least one week asks about the check-in. Re-emissions
                // of that page ask again; with the default use case shown here, the answer is
                // false once the week has been shown.
                if (weekId == null && latestWeek != null) {
                    // The check-in event follows the page event. take(1) completes this inner
                    // stream, which concatMap needs before it handles the next result. A failed
                    // check-in read becomes Ignore, so the page is still shown.
                    loaded.concatWith(
                        shouldShowDeliveryCheckIn.observe(ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase.Params(latestWeek))
                            .take(1)
                            .map<Internal> { Internal.DeliveryCheckInShown(it, latestWeek) }
                            .onErrorReturnItem(Internal.Ignore)
                    )
                } else {
                    loaded
                }
            }
            .onErrorReturn { error ->
                Timber.e(error)
                // If the first page (weekId null) fails, this gives the initial load error; if a
                // further page fails, it gives the page error. Either way the stream then
                // completes, so no later updates arrive.
                if (weekId == null) Internal.InitialDataLoadedError(error) else Internal.DataLoadedError(error)
            }
    }

    /**
     * Reads a page through the GraphQL use case only when the feature is on, and only to report
     * its next cursor; the page's items are dropped.
     */
    private fun loadGraphQlPage(cursor: String?): Observable<Internal> =
        if (graphQLPastDeliveryFeature.isEnabled) {
            // Only the first emission is kept, and a failure becomes Ignore.
            getPastDeliveriesPage.observe(GetPastDeliveriesPageUseCase.Params(cursor))
                .take(1)
                .map<Internal> { Internal.GraphQLPageLoaded(it.nextWeek) }
                .onErrorReturnItem(Internal.Ignore)
        } else {
            Observable.just(Internal.Ignore)
        }

    private fun rate(command: PastDeliveriesCommand.RateRecipe): Observable<Internal> {
        val recipe = command.recipeInfo
        // The recipe's existing comment is sent along with the new rating. On success, the event
        // carries the recipe info with the new rating and isRated set. On failure, it carries the
        // error handler's message.
        return rateRecipe.execute(
            RateProductUseCase.Params(
                recipeId = recipe.recipeId,
                rating = command.newRating,
                originName = RecipeRatingOrigin.PAST_DELIVERIES.originName,
                comment = recipe.comment,
                weekId = recipe.weekId,
                menuId = recipe.menuId,
            )
        ).andThen(Observable.just<Internal>(Internal.RecipeRatedSuccess(recipe.copy(rating = command.newRating, isRated = true))))
            .onErrorReturn { Internal.RecipeRatedError(errorHandler.getErrorMessage(it)) }
    }

    /**
     * Adding and removing use the same repository call and share one error event; only the success
     * event tells them apart.
     */
    private fun setFavorite(recipeId: String, isFavorite: Boolean): Observable<Internal> =
        recipeRepository.setFavorite(recipeId, isFavorite)
            .andThen(Observable.just<Internal>(if (isFavorite) Internal.RecipeFavoriteSuccess else Internal.RecipeDeleteFavoriteSuccess))
            .onErrorReturn { Internal.RecipeFavoriteError(errorHandler.getErrorMessage(it)) }
}
