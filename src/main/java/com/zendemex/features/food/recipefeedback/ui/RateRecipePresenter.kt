/*
 * Drives the recipe rating dialog, keeping the chosen stars and comment text as working state
 * beside the last saved rating model. setParams must run before the view attaches, because
 * onPostAttach reads the lateinit fields it fills. On attach the presenter shows the title and
 * saved rating, may focus the comment field, and tracks a display event. Sending the comment saves
 * through the rate use case with a progress indicator. Success rebuilds the saved model, finishes
 * the flow and tracks the submit, while an error shows a message and restores the view from the
 * saved rating.
 */
package com.zendemex.features.food.recipefeedback.ui

import com.zendemex.core.productfooter.api.rating.domain.model.RatingFooterInfo
import com.zendemex.core.productfooter.api.rating.ui.mapper.ProductRatingUiModelMapper
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.features.food.recipefeedback.RateRecipeScreenData
import com.zendemex.features.food.recipefeedback.analytics.ReviewCommentPopupDisplayEventKey
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.AdjustRatingSubmitTrackingEvent
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.RecipeRatingSubmitTrackingEvent
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.domain.analytics.RecipeRatingTrackingHelper
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.adjust.AdjustEventTokens
import com.zendemex.tracking.events.processor.AdjustEventProcessor
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import timber.log.Timber

internal class RateRecipePresenter(
    private val rateProductUseCase: RateProductUseCase,
    private val recipeRatingTrackingHelper: RecipeRatingTrackingHelper,
    private val rateRecipeErrorHelper: RateRecipeErrorHelper,
    private val stringProvider: StringProvider,
    private val productRatingUiModelMapper: ProductRatingUiModelMapper,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    @AdjustEventProcessor private val adjustTrackingEventProcessor: TrackingEventProcessor,
    private val adjustEventTokens: AdjustEventTokens,
    private val foodTracker: FoodTracker
) : BasePresenter<RateRecipeContract.View>() {

    private lateinit var recipeId: String
    private lateinit var recipeTitle: String
    private lateinit var originName: String
    private var recipeAuthor: String? = null
    private var openKeyboard: Boolean = false
    private lateinit var recipeRating: ProductRatingUiModel
    private var menuId: String? = null
    private lateinit var weekId: String
    private var subscriptionId: String? = null
    /**
     * Latest comment text from the view. updateRating resets it to the saved comment.
     */
    private var comment = ""
    /**
     * Stays -1 until updateRating copies the saved rating in. onRatingChange then replaces it with
     * the user's choice, and that value is what gets saved.
     */
    private var currentRate = -1

    override fun onPostAttach() {
        val view = view ?: return
        view.showTitle(recipeTitle)
        updateRating()
        // Focuses the comment when there is no comment and the rating is not zero, or when the
        // caller asked for the keyboard. For example, rating 4 with an empty comment focuses, but
        // rating 0 with an empty comment and openKeyboard false does not.
        if ((comment.isEmpty() && currentRate != 0) || openKeyboard) {
            view.focusOnComment()
        }

        // Tracks the rating the dialog opened with. Errors are only logged, so this event has no
        // effect on the dialog.
        foodTracker.track(ReviewCommentPopupDisplayEventKey(Screen.PAST_DELIVERIES.label, weekId, recipeId, recipeRating.rating))
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onComplete = {},
                onError = Timber::e
            )
    }

    /**
     * Resets both the view and the working state to recipeRating. It runs on attach and after a
     * failed save, so unsaved edits are dropped.
     */
    private fun updateRating() {
        val view = view ?: return
        view.showRating(recipeRating.rating)
        view.showSelectedRatingMessage(getRatingText(recipeRating.rating))
        currentRate = recipeRating.rating
        val ratingComment = recipeRating.comment
        view.showEditableComment(ratingComment)
        comment = ratingComment
    }

    /**
     * Saves the current star choice with this comment and asks for the dialog to close once the
     * save succeeds.
     */
    fun onSendCommentClick(comment: String) {
        this.comment = comment
        saveRating(currentRate, comment, true, weekId)
    }

    fun onCommentTextChange(comment: String) {
        this.comment = comment
        // Enables the send button only while the comment has non-whitespace text.
        view?.setRatingButtonEnable(comment.isNotBlank())
    }

    /**
     * A star change only updates local state and the label. Nothing is saved until the comment is
     * sent.
     */
    fun onRatingChange(rating: Int) {
        currentRate = rating
        view?.showSelectedRatingMessage(getRatingText(rating))
        view?.hideSoftKeyboard()
    }

    fun onDialogClosed() {
        val view = view ?: return
        view.finishFlowCancelled(recipeId, recipeRating)
    }

    fun setParams(data: RateRecipeScreenData) {
        recipeId = data.recipeId
        recipeTitle = data.recipeTitle
        recipeRating = data.recipeRating
        recipeAuthor = data.recipeAuthor
        openKeyboard = data.openKeyboard
        originName = data.originName
        menuId = data.menuId
        weekId = data.weekId
        subscriptionId = data.subscriptionId
    }

    /**
     * Star counts 1 to 3 each have their own string key. Any other value, including 0 or 5, falls
     * back to the "four" key.
     */
    private fun getRatingText(rating: Int): String {
        return stringProvider.getString(
            when (rating) {
                1 -> "ratePopup.rating.stars.one"
                2 -> "ratePopup.rating.stars.two"
                3 -> "ratePopup.rating.stars.three"
                else -> "ratePopup.rating.stars.four"
            }
        )
    }

    /**
     * The save is tied to the view's progress loader. The rating and comment passed here are
     * captured, so the success handler records exactly what was sent, not later edits.
     */
    private fun saveRating(rating: Int, comment: String, closeOnSuccess: Boolean, weekId: String) {
        rateProductUseCase
            .execute(
                params = RateProductUseCase.Params(
                    recipeId,
                    rating,
                    originName,
                    comment,
                    weekId,
                    menuId
                )
            )
            .withDefaultSchedulers()
            .withProgressLoad(view)
            .subscribeToDisposeLater(
                onComplete = { onRateSuccess(rating, comment, closeOnSuccess) },
                onError = ::onRateError
            )
    }

    /**
     * Rebuilds recipeRating from the sent values through the mapper. A later cancel or error reset
     * then uses this saved rating.
     */
    private fun onRateSuccess(rating: Int, comment: String, closeOnSuccess: Boolean) {
        recipeRating = productRatingUiModelMapper.apply(
            RatingFooterInfo(
                rating = rating,
                comment = comment
            )
        )

        // The closing path finishes the view first, then sends the comment-submitted event and an
        // Adjust event whose token is read from the token map under a fixed key. The other path
        // sends only a submit event through the Firebase processor.
        if (closeOnSuccess) {
            view?.finishFlowSuccess(recipeId, recipeRating)
            recipeRatingTrackingHelper.sendCommentSubmittedEvent(RecipeRatingTrackingHelper.ScreenName.RECIPE_RATING.value, recipeId, weekId, recipeRating.rating)
            adjustTrackingEventProcessor.track(
                AdjustRatingSubmitTrackingEvent(
                    RecipeRatingTrackingHelper.ScreenName.RECIPE_RATING.value,
                    adjustEventTokens.tokens["adjust_reciperating"].toString()
                )
            )
        } else {
            trackingEventProcessor.track(
                RecipeRatingSubmitTrackingEvent(
                    RecipeRatingTrackingHelper.ScreenName.RECIPE_RATING.value,
                    recipeId,
                    weekId,
                    recipeRating.rating
                )
            )
        }
    }

    /**
     * Shows the helper's message for the failure, then resets stars and comment to the last saved
     * rating, discarding the edit that failed.
     */
    private fun onRateError(throwable: Throwable) {
        view?.showError(rateRecipeErrorHelper.getMessage(throwable))
        updateRating()
    }
}
