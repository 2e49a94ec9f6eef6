/*
 * Shows past deliveries as a Compose screen driven by a unidirectional store. UI callbacks become
 * events accepted by a BaseStore, which is built from the injected reducer and middleware
 * delegate. The store's state stream is collected into Compose state that feeds
 * PastDeliveriesScreen. Some one-shot effects need the fragment: the rating dialog, the error
 * toast, the delivery check-in and recipe details. These arrive as state flags in render, which
 * runs the navigation or toast and then reports back with an acknowledging event. All navigation
 * goes through the injected RouteCoordinator.
 */
package com.zendemex.features.pastdeliveries.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import com.zendemex.features.pastdeliveries.ui.middleware.PastDeliveriesMiddlewareDelegate
import com.zendemex.features.pastdeliveries.ui.model.DeliveryCheckInState
import com.zendemex.features.pastdeliveries.ui.model.ErrorMessageState
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesBlankScreenUiModel
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesCommand
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesEvent
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesState
import com.zendemex.features.pastdeliveries.ui.model.RatingDialogState
import com.zendemex.features.pastdeliveries.ui.model.RecipeInfo
import com.zendemex.features.pastdeliveries.ui.screen.PastDeliveriesScreen
import com.zendemex.food.analytics.TrackableScreen
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRatingOrigin
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RateDialogRoute
import com.zendemex.route.RecipePosition
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class PastDeliveriesFragment : Hilt_PastDeliveriesFragment(), TeaDelegate<PastDeliveriesEvent, PastDeliveriesState>, TrackableScreen {

    /**
     * Hilt fills these lateinit fields when the fragment is attached. Reading any of them earlier,
     * for example by calling createStore too soon, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var reducer: PastDeliveriesReducer

    @Inject
    lateinit var middlewareDelegate: PastDeliveriesMiddlewareDelegate

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: StringProvider

    private val screen = TeaScreen(delegate = this, lifecycle = lifecycle)

    /**
     * The empty-state retry button sends this same Init event again, restarting the screen's flow.
     */
    override val initEvent = PastDeliveriesEvent.Ui.Init

    /**
     * The holder gets a function reference rather than a store, so no store is built on this line.
     * That keeps the injected fields from being read during construction.
     */
    override val storeHolder = LifecycleAwareStoreHolder(
        lifecycle,
        ::createStore
    )

    /**
     * Every new store starts from PastDeliveriesState.EMPTY, whatever state an earlier store held.
     */
    fun createStore(): BaseStore<PastDeliveriesEvent, PastDeliveriesState, PastDeliveriesCommand> =
        BaseStore(
            initialState = PastDeliveriesState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )

    override fun render(state: PastDeliveriesState) {
        // Only the first matching branch runs per call, in this priority: rating dialog, error,
        // check-in, recipe detail. For example, if an error and a check-in are both pending, only
        // the toast shows now. The check-in waits for a render in which the earlier branches no
        // longer match.
        when {
            state.ratingDialog is RatingDialogState.ShouldBeShown -> {
                showRatingDialog(state.ratingDialog.recipeInfo, state.subscriptionId)
                // The fragment never changes the state itself. Without this acknowledging event,
                // the flag would still be set and the next render would open the dialog again. The
                // same holds for each branch below.
                storeHolder.store.accept(PastDeliveriesEvent.Ui.RateRecipeDialogShown(state.ratingDialog.recipeInfo.recipeId))
            }

            state.errorMessage is ErrorMessageState.ShouldBeShown -> {
                showToast(state.errorMessage.message)
                storeHolder.store.accept(PastDeliveriesEvent.Ui.ErrorMessageShown)
            }

            state.deliveryCheckIn is DeliveryCheckInState.ShouldBeShown -> {
                // The timestamp is null on this path. The delivery feedback header callback passes
                // the header's timestamp instead.
                showDeliveryCheckIn(state.deliveryCheckIn.weekId, null)
                storeHolder.store.accept(PastDeliveriesEvent.Ui.DeliveryCheckInWasShown)
            }

            state.selectedRecipeDetail != null -> {
                // Recipe id, position, subscription and week all come from the selected detail,
                // not from the list item.
                state.selectedRecipeDetail.also {
                    openRecipePreviewDialog(it.recipeId, it.recipePosition, it.subscriptionId, it.weekId)
                }
                storeHolder.store.accept(PastDeliveriesEvent.Ui.RecipeDetailWasOpened)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view fills its parent in both directions.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Each emission from the store recomposes this content. The lambdas below read
                // state.value when they are invoked, not when they are composed, so they act on
                // the latest state. For example, pagination sends the weekId of the current
                // status.
                val state = state()
                // Most callbacks only send events. The comment click instead opens the rating
                // dialog directly, without the RateRecipeDialogShown event the render path sends.
                // showToolbar falls back to false when the fragment has no arguments.
                PastDeliveriesScreen(
                    model = state.value.blankScreen,
                    state = state.value.feedbackState,
                    screenModel = state.value.screenModel,
                    validToolbarTitle = stringProvider.getString("my_menu"),
                    onFeedbackClosed = {
                        storeHolder.store.accept(PastDeliveriesEvent.Ui.HideFeedbackBar)
                    },
                    onPaginated = {
                        storeHolder.store.accept(
                            PastDeliveriesEvent.Ui.Paginate(
                                state.value.screenModel.status.weekId
                            )
                        )
                    },
                    onFirstScroll = {
                        storeHolder.store.accept(PastDeliveriesEvent.Ui.ScrollRecipes)
                    },
                    showToolbar = arguments?.getBoolean("show_toolbar")
                        ?: false,
                    onEmptyStateButtonClick = {
                        when (state.value.blankScreen?.buttonAction) {
                            // A null blankScreen or any other action reaches the else branch and
                            // does nothing.
                            PastDeliveriesBlankScreenUiModel.ButtonAction.RETRY -> storeHolder.store.accept(PastDeliveriesEvent.Ui.Init)
                            PastDeliveriesBlankScreenUiModel.ButtonAction.REDIRECT_UPCOMING_DELIVERY -> {
                                // Opens the main route on the my-menu tab, carrying the
                                // subscription id from the current state.
                                routeCoordinator.navigateTo(
                                    MainRoute(
                                        data = mapOf(
                                            "KEY_SELECTED_TAB" to MainRoute.NavigationTabId.MY_MENU,
                                            "BUNDLE_SUBSCRIPTION_ID_EXTRA" to state.value.subscriptionId
                                        )
                                    )
                                )
                            }

                            else -> Unit
                        }
                    },
                    onRatingStarsClick = { recipeCardPayload, position ->
                        storeHolder.store.accept(
                            PastDeliveriesEvent.Ui.RateRecipe(
                                recipeCardPayload,
                                position
                            )
                        )
                    },
                    onCommentClick = {
                        showRatingDialog(it, state.value.subscriptionId)
                    },
                    onFavouriteClick = {
                        storeHolder.store.accept(
                            if (it.recipeFavoriteUiModel.isFavorite) {
                                // The click toggles the favourite: a recipe already marked
                                // favourite is removed, otherwise it is added. Both events carry
                                // the card title as the name, plus the week.
                                PastDeliveriesEvent.Ui.DeleteFavoriteRecipe(
                                    recipeId = it.recipeId,
                                    recipeName = it.recipeCardUiModel.title,
                                    weekId = it.weekId
                                )
                            } else {
                                PastDeliveriesEvent.Ui.FavoriteRecipe(
                                    recipeId = it.recipeId,
                                    recipeName = it.recipeCardUiModel.title,
                                    weekId = it.weekId
                                )
                            }
                        )
                    },
                    onRecipeClick = { recipeModel, index ->
                        storeHolder.store.accept(
                            PastDeliveriesEvent.Ui.RecipeCardClick(
                                recipeModel.recipeId,
                                index,
                                recipeModel.weekId
                            )
                        )
                    },
                    onDeliveryFeedbackClick = { header -> showDeliveryCheckIn(header.weekId, header.timestamp) }
                )
            }
        }
    }

    /**
     * The week id is sent as the delivery date id, and the position is wrapped in RecipePosition.
     * The details open with a rating footer and the past-deliveries source.
     */
    private fun openRecipePreviewDialog(recipeId: String, recipePosition: Int, subscriptionId: String, weekId: String) {
        routeCoordinator.navigateTo(
            route = ProductDetailsFragmentRoute.recipeWithFooter(
                recipeId = recipeId,
                recipePosition = RecipePosition(recipePosition),
                deliveryDateId = weekId,
                subscriptionId = subscriptionId,
                footerType = ProductDetailsFragmentRoute.FooterType.Rating,
                source = ProductDetailsFragmentRoute.Source.PAST_DELIVERIES
            )
        )
    }

    @Composable
    fun state(): State<PastDeliveriesState> {
        // Seeding with currentState gives the first composition real data before the stream emits.
        // The subscription lasts as long as this composable stays in the composition.
        return storeHolder.store.states.subscribeAsState(initial = storeHolder.store.currentState)
    }

    /**
     * The fields are read off recipeInfo through apply, which also returns recipeInfo unchanged;
     * no caller uses that return value. The subscription id comes from the argument, not from
     * recipeInfo. The onResult lambda ignores its result value, so the store receives the same
     * RateRecipeDialogClosed event however the dialog ends.
     */
    private fun showRatingDialog(recipeInfo: RecipeInfo, subscriptionId: String): RecipeInfo = recipeInfo.apply {
        // When the dialog closes with its rating, RateRecipeDialogClosed is sent to the store.
        routeCoordinator.navigateTo(
            route = RateDialogRoute(
                data = RateDialogRoute.Data(
                    recipeId,
                    recipeTitle,
                    rating,
                    showComment,
                    isCommented,
                    comment,
                    recipeAuthor,
                    openKeyboard,
                    menuId,
                    subscriptionId,
                    weekId,
                    RecipeRatingOrigin.PAST_DELIVERIES.originName
                ),
                onResult = {
                    storeHolder.store.accept(
                        PastDeliveriesEvent.Ui.RateRecipeDialogClosed
                    )
                }
            )
        )
    }

    /**
     * The week id serves as the delivery id, under the past-deliveries access flow.
     */
    private fun showDeliveryCheckIn(weekId: String, timestamp: Long?) {
        routeCoordinator.navigateTo(
            route = DeliveryCheckInRoute(
                deliveryId = weekId,
                deliveryCheckInAccessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.PAST_DELIVERIES,
                timestamp = timestamp
            )
        )
    }

    private fun showToast(text: String) {
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    override fun openScreen() {
        // Each time the tracked screen is reported open, the store receives a TabClick event.
        storeHolder.store.accept(PastDeliveriesEvent.Ui.TabClick)
    }

    companion object {

        /**
         * Stores the flag under the same "show_toolbar" key that onCreateView reads. A fragment
         * created without this factory has no arguments, so it shows no toolbar.
         */
        fun newInstance(showToolbar: Boolean) = PastDeliveriesFragment().apply {
            arguments = Bundle().apply {
                putBoolean("show_toolbar", showToolbar)
            }
        }
    }
}
