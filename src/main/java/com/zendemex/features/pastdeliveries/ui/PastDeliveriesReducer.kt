/*
 * Turns past-deliveries screen events into new screen state and side-effect commands. Ui events
 * (taps, scrolls, pagination, dialog acknowledgements) mostly emit commands for loading, rating,
 * favoriting and analytics. Internal events carry the results of those commands back and update
 * PastDeliveriesState. Loading starts at Init or Paginate, which also start the page-load trace;
 * the later loaded or error events merge list items, map a blank screen or feedback bar, and end
 * the trace. One-shot states such as the rating dialog, error message, delivery check-in and
 * selected recipe detail are set by internal events and reset by the matching Ui acknowledgement
 * events.
 */
package com.zendemex.features.pastdeliveries.ui

import com.zendemex.features.pastdeliveries.domain.performance.PastDeliveriesPageLoadTracer
import com.zendemex.features.pastdeliveries.ui.mappers.PastDeliveriesErrorInput
import com.zendemex.features.pastdeliveries.ui.mappers.PastDeliveriesFeedbackMapperInput
import com.zendemex.features.pastdeliveries.ui.mappers.UiMapper
import com.zendemex.features.pastdeliveries.ui.model.DeliveryCheckInState
import com.zendemex.features.pastdeliveries.ui.model.ErrorMessageState
import com.zendemex.features.pastdeliveries.ui.model.FeedbackState
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesBlankScreenUiModel
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesCommand
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesEvent
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesState
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus
import com.zendemex.features.pastdeliveries.ui.model.RatingDialogState
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesAdjustRecipeRatingTrackingEvent
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesPastRecipesScrollTrackingEvent
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesRecipeFavoriteTrackingEvent
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesRecipeRatingTrackingEvent
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesTabClickTrackingEvent
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The tracer is shared by both branches: ui starts a page-load trace and internal ends it, so
 * every started load should be answered by a loaded or error event.
 */
internal class PastDeliveriesReducer(
    private val pastMenuListItemDiff: PastMenuListItemDiff,
    private val blankScreenMapper: UiMapper<PastDeliveriesErrorInput, PastDeliveriesBlankScreenUiModel>,
    private val feedbackMapper: UiMapper<PastDeliveriesFeedbackMapperInput, FeedbackState>,
    private val tracer: PastDeliveriesPageLoadTracer
) : ScreenDslReducer<
        PastDeliveriesEvent,
        PastDeliveriesEvent.Ui,
        PastDeliveriesEvent.Internal,
        PastDeliveriesState,
        PastDeliveriesCommand
        >(
    PastDeliveriesEvent.Ui::class,
    PastDeliveriesEvent.Internal::class
) {

    // Handles results coming back from commands; each branch either changes state, emits commands,
    // or does nothing.
    override fun Result.internal(event: PastDeliveriesEvent.Internal) = when (event) {
        is PastDeliveriesEvent.Internal.Loading -> {
            state {
                copy(
                    screenModel = screenModel.copy(
                        status = PastDeliveriesStatus.LoadingFirstPage
                    )
                )
            }
        }
        is PastDeliveriesEvent.Internal.LoadingPage -> {
            // The feedback bar is cleared so an error bar from an earlier failed page does not
            // stay visible while a new page loads.
            state {
                copy(
                    screenModel = screenModel.copy(
                        status = PastDeliveriesStatus.LoadingPage(
                            weekId = event.weekId
                        )
                    ),
                    feedbackState = null
                )
            }
        }
        is PastDeliveriesEvent.Internal.GraphQLPageLoaded -> {
            // The stored cursor is read by Paginate; while it is null, pagination skips the
            // GraphQL request.
            state {
                copy(
                    lastPageCursor = event.pageCursor
                )
            }
        }
        is PastDeliveriesEvent.Internal.InitialDataLoaded -> {
            // This runs before the state block, so oldItems are the items already on screen. The
            // diff returns the merged list, the resulting status and whether the page-load trace
            // is finished.
            val (mergedItems, mergedStatus, shouldEndTrace) = pastMenuListItemDiff.apply(
                currentWeekId = event.weekId,
                oldItems = state.screenModel.pastMenuListItems,
                newItems = event.screenModel.pastMenuListItems
            )
            state {
                // Everything except the items and the status comes from the incoming model,
                // replacing the previous one wholesale.
                val newScreenModel = event.screenModel.copy(
                    pastMenuListItems = mergedItems,
                    status = mergedStatus
                )
                // The blank screen is derived from the merged model with no error, so the mapper
                // decides from the content alone whether an empty-state screen replaces the list.
                copy(
                    screenModel = newScreenModel,
                    subscriptionId = event.subscriptionId,
                    blankScreen = blankScreenMapper.apply(
                        PastDeliveriesErrorInput(
                            error = null,
                            screenModel = newScreenModel
                        )
                    )
                )
            }
            // The else Unit keeps this branch a value of the when expression; the trace stays open
            // when the diff reports that loading is not finished.
            if (shouldEndTrace) {
                tracer.onPageLoadEnded(true)
            } else Unit
        }
        is PastDeliveriesEvent.Internal.InitialDataLoadedError -> {
            // A first-load failure keeps the current screen model and only maps a blank screen for
            // the error.
            state {
                copy(
                    blankScreen = blankScreenMapper.apply(
                        PastDeliveriesErrorInput(
                            error = event.error,
                            screenModel = screenModel
                        )
                    )
                )
            }
            tracer.onPageLoadEnded(false)
        }
        is PastDeliveriesEvent.Internal.DataLoadedError -> {
            // Inside copy, screenModel still refers to the pre-event model, so the feedback mapper
            // sees the old status. For example, LoadingPage(weekId = W) becomes LoadedPage(W), and
            // the mapper receives LoadingPage(W) together with the error. Reading status.weekId on
            // the base status type requires every status to expose a weekId.
            state {
                copy(
                    screenModel = screenModel.copy(
                        status = PastDeliveriesStatus.LoadedPage(
                            weekId = screenModel.status.weekId
                        )
                    ),
                    feedbackState = feedbackMapper.apply(
                        PastDeliveriesFeedbackMapperInput(
                            error = event.error,
                            status = screenModel.status
                        )
                    )
                )
            }
            // The trace is closed as failed for page errors too, matching the onPageLoadStart call
            // in Paginate.
            tracer.onPageLoadEnded(false)
        }
        is PastDeliveriesEvent.Internal.RecipeRatedSuccess -> {
            // After a successful rating, the dialog moves to ShouldBeShown. RateRecipeDialogShown
            // then turns it into Showing, and RateRecipeDialogClosed resets it to Hidden.
            state {
                copy(
                    ratingDialog = RatingDialogState.ShouldBeShown(event.recipeInfo)
                )
            }
        }
        is PastDeliveriesEvent.Internal.RecipeRatedError -> {
            // The error message stays in ShouldBeShown until the Ui reports ErrorMessageShown.
            state {
                copy(
                    errorMessage = ErrorMessageState.ShouldBeShown(event.errorMessage)
                )
            }
        }
        is PastDeliveriesEvent.Internal.RecipeFavoriteSuccess,
        is PastDeliveriesEvent.Internal.RecipeDeleteFavoriteSuccess -> Unit // Do nothing
        is PastDeliveriesEvent.Internal.RecipeFavoriteError -> {
            // Favorite failures reuse the same error-message slot as rating failures, so a newer
            // error overwrites an older unshown one.
            state {
                copy(
                    errorMessage = ErrorMessageState.ShouldBeShown(event.errorMessage)
                )
            }
        }
        is PastDeliveriesEvent.Internal.DeliveryCheckInShown -> {
            // A false flag also clears any previously pending check-in.
            state {
                copy(
                    deliveryCheckIn = when (event.shouldShow) {
                        true -> DeliveryCheckInState.ShouldBeShown(event.weekId)
                        false -> DeliveryCheckInState.Hidden
                    }
                )
            }
        }
        is PastDeliveriesEvent.Internal.OpenRecipeDetail -> {
            // The subscriptionId comes from state, as last set by InitialDataLoaded, and not from
            // the event. RecipeDetailWasOpened resets the selection to null.
            state {
                copy(
                    selectedRecipeDetail = PastDeliveriesState.SelectedRecipeDetail(
                        recipeId = event.recipeId,
                        recipePosition = event.recipePosition,
                        weekId = event.weekId,
                        subscriptionId = subscriptionId
                    )
                )
            }
        }
        is PastDeliveriesEvent.Internal.Ignore -> Unit
        is PastDeliveriesEvent.Internal.TrackTapOnRecipeEvent -> {
            // This only forwards a tracking event built elsewhere to the analytics command.
            commands {
                +PastDeliveriesCommand.Analytics(event.event)
            }
        }
    }

    // Handles user and lifecycle events; most branches only emit commands and leave state to the
    // internal results.
    override fun Result.ui(event: PastDeliveriesEvent.Ui) = when (event) {
        is PastDeliveriesEvent.Ui.TabClick -> {
            commands {
                +PastDeliveriesCommand.Analytics(
                    event = PastDeliveriesTabClickTrackingEvent(
                        tab = PastDeliveriesTabClickTrackingEvent.Tab.PAST_RECIPES
                    )
                )
            }
        }
        is PastDeliveriesEvent.Ui.RecipeCardClick -> {
            // The reducer does not open the detail screen itself; the command decides whether
            // opening is needed.
            commands {
                +PastDeliveriesCommand.OpenRecipeDetailIfNeeded(
                    weekId = event.weekId,
                    recipeId = event.recipeId,
                    recipePosition = event.recipePosition
                )
            }
        }
        is PastDeliveriesEvent.Ui.ScrollRecipes -> {
            commands {
                +PastDeliveriesCommand.Analytics(PastDeliveriesPastRecipesScrollTrackingEvent)
            }
        }
        is PastDeliveriesEvent.Ui.RateRecipe -> {
            // Emits the local rating update, the GraphQL update and two analytics events, in that
            // order. The week id is passed as the GraphQL cutoffDate.
            commands {
                +PastDeliveriesCommand.RateRecipe(event.recipeInfo, event.newRating)
                +PastDeliveriesCommand.UpdateRecipeRateGraphQl(
                    recipeId = event.recipeInfo.recipeId,
                    newRating = event.newRating,
                    comment = event.recipeInfo.comment,
                    cutoffDate = event.recipeInfo.weekId
                )
                +PastDeliveriesCommand.Analytics(
                    PastDeliveriesRecipeRatingTrackingEvent(
                        recipeId = event.recipeInfo.recipeId,
                        weekId = event.recipeInfo.weekId,
                        rating = event.newRating
                    )
                )
                +PastDeliveriesCommand.Analytics(PastDeliveriesAdjustRecipeRatingTrackingEvent)
            }
        }
        is PastDeliveriesEvent.Ui.Paginate -> {
            commands {
                // Returning from the commands block drops every command and skips the trace start.
                // Repeated pagination while a page is already loading therefore does nothing.
                if (state.screenModel.status is PastDeliveriesStatus.LoadingPage) return@commands
                // The trace starts inside the commands block so it runs only after the guard has
                // passed.
                tracer.onPageLoadStart()
                +PastDeliveriesCommand.LoadingPage(event.weekId)
                +PastDeliveriesCommand.LoadInitialData(event.weekId)

                // Copied into a local value so the null check smart-casts it for the command
                // below.
                val lastPageCursor = state.lastPageCursor
                if (lastPageCursor != null) {
                    +PastDeliveriesCommand.LoadGraphQlInitialData(lastPageCursor)
                }
            }
        }
        is PastDeliveriesEvent.Ui.Init -> {
            // Clearing the blank screen hides a previous first-load error while the retry runs.
            tracer.onPageLoadStart()
            state {
                copy(blankScreen = null)
            }
            // Unlike Paginate, Init passes no week id and no cursor, so both loads request the
            // first page.
            commands {
                +PastDeliveriesCommand.Loading
                +PastDeliveriesCommand.LoadInitialData()
                +PastDeliveriesCommand.LoadGraphQlInitialData()
            }
        }
        is PastDeliveriesEvent.Ui.RateRecipeDialogClosed -> {
            state {
                copy(
                    ratingDialog = RatingDialogState.Hidden
                )
            }
        }
        is PastDeliveriesEvent.Ui.RateRecipeDialogShown -> {
            // Recording the recipeId marks the dialog as displayed for that recipe, so the
            // ShouldBeShown request is not shown again.
            state {
                copy(
                    ratingDialog = RatingDialogState.Showing(
                        recipeId = event.recipeId
                    )
                )
            }
        }
        is PastDeliveriesEvent.Ui.ErrorMessageShown -> {
            // Acknowledges the displayed message so it is shown only once.
            state {
                copy(errorMessage = ErrorMessageState.Hidden)
            }
        }
        is PastDeliveriesEvent.Ui.FavoriteRecipe -> {
            // Updates the favorite through both the local command and GraphQL with true, then
            // tracks it as FAVORITE. RecipeFavoriteSuccess leaves state unchanged.
            commands {
                +PastDeliveriesCommand.AddToFavorites(event.recipeId, event.weekId)
                +PastDeliveriesCommand.UpdateRecipeFavoriteGraphQl(event.recipeId, true)
                +PastDeliveriesCommand.Analytics(
                    PastDeliveriesRecipeFavoriteTrackingEvent(
                        recipeId = event.recipeId,
                        recipeName = event.recipeName,
                        weekId = event.weekId,
                        action = PastDeliveriesRecipeFavoriteTrackingEvent.Action.FAVORITE
                    )
                )
            }
        }
        is PastDeliveriesEvent.Ui.DeleteFavoriteRecipe -> {
            // Mirrors FavoriteRecipe with false and the UN_FAVORITE action.
            commands {
                +PastDeliveriesCommand.DeleteFavorites(event.recipeId, event.weekId)
                +PastDeliveriesCommand.UpdateRecipeFavoriteGraphQl(event.recipeId, false)
                +PastDeliveriesCommand.Analytics(
                    PastDeliveriesRecipeFavoriteTrackingEvent(
                        recipeId = event.recipeId,
                        recipeName = event.recipeName,
                        weekId = event.weekId,
                        action = PastDeliveriesRecipeFavoriteTrackingEvent.Action.UN_FAVORITE
                    )
                )
            }
        }
        is PastDeliveriesEvent.Ui.HideFeedbackBar -> {
            state {
                copy(feedbackState = null)
            }
        }
        // Resets the check-in request after the Ui has displayed it, so it does not reappear on
        // the next state emission.
        PastDeliveriesEvent.Ui.DeliveryCheckInWasShown -> {
            state {
                copy(deliveryCheckIn = DeliveryCheckInState.Hidden)
            }
        }
        // Resets the selection after navigation so the same recipe detail is not opened twice.
        PastDeliveriesEvent.Ui.RecipeDetailWasOpened -> {
            state {
                copy(selectedRecipeDetail = null)
            }
        }
    }
}
