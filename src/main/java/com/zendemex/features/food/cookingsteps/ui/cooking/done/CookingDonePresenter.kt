/*
 * Drives the final cooking-step screen: it shows the recipe image, lets the user share a meal
 * photo and rate the recipe, and tracks screen opens and rating submissions. setCallback and
 * initWith must run before the view is attached, because onPostAttach reads the callback and the
 * rating flag. The recipe is read from the callback on attach and again each time the callback's
 * recipe-loaded event fires. Rating, sharing and tracking work from the cached recipe and week id,
 * and do nothing while the one they need is null. After a successful rating, the cached recipe's
 * userRating is replaced, so later clicks and reverts compare against the new value.
 */
package com.zendemex.features.food.cookingsteps.ui.cooking.done

import androidx.annotation.VisibleForTesting
import com.zendemex.core.productfooter.api.rating.domain.model.RatingFooterInfo
import com.zendemex.core.productfooter.api.rating.ui.mapper.ProductRatingUiModelMapper
import com.zendemex.features.food.cookingsteps.ui.RecipeCallback
import com.zendemex.features.food.cookingsteps.ui.RecipeCookingStepsErrorHandler
import com.zendemex.features.food.cookingsteps.ui.cooking.CookingTrackingHelper
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRatingOrigin
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.RecipeRatingSubmitTrackingEvent
import com.zendemex.menu.recipefeedback.api.domain.usecase.GetProductRatingUseCase
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.domain.analytics.RecipeRatingTrackingHelper
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import timber.log.Timber

class CookingDonePresenter(
    private val cookingTrackingHelper: CookingTrackingHelper,
    private val getRecipeRatingUseCase: GetProductRatingUseCase,
    private val rateProductUseCase: RateProductUseCase,
    private val productRatingUiModelMapper: ProductRatingUiModelMapper,
    private val cookingDoneErrorHelper: CookingDoneErrorHelper,
    private val errorHandler: RecipeCookingStepsErrorHandler,
    @param:FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : BasePresenter<CookingDoneContract.View>() {

    /**
     * Reading this before setCallback throws, so onPostAttach depends on setCallback having run
     * first.
     */
    private lateinit var callback: RecipeCallback
    private var recipe: Recipe? = null
    private var showRatingInCookingDoneScreen: Boolean = false
    /**
     * While this is null, onRateClick and onRateSuccess return without doing anything.
     */
    private var weekId: String? = null

    override fun onPostAttach() {
        // Each recipe-loaded emission refreshes the cached recipe and its image. Stream errors are
        // only logged.
        callback.eventRecipeLoaded.withDefaultSchedulers().subscribeToDisposeLater(
            onNext = { showRecipeIfAvailable() },
            onError = { Timber.d(it) }
        )
        showRecipeIfAvailable()
        // The rating is fetched only once, with whatever recipe is cached at attach time. If the
        // recipe has not loaded yet, the id is null and no rating is observed.
        if (showRatingInCookingDoneScreen) initRating() else view.let {
            it?.hideStars()
            it?.hideRateBegMessage()
        }
    }

    fun onStart() {
        sendOpenScreenEvent()
    }

    /**
     * The share flow starts even without a recipe. Only the tracking event is skipped.
     */
    fun onSharePhotoClicked() {
        recipe?.let {
            cookingTrackingHelper.sendShareMealPictureEvent(
                recipeId = it.id,
                recipeTitle = it.name
            )
        }
        view?.startSharePhotoFlow()
    }

    fun onRateClick(rating: Int) {
        val recipe = recipe ?: return
        val currentWeek = weekId ?: return
        val currentRating = recipe.userRating.rating
        val currentComment = recipe.userRating.comment.orEmpty()

        // Zero, or the rating already stored, sends no request. For example, with a stored 4,
        // clicking 4 does nothing, while clicking 5 sends 5 and keeps the existing comment.
        if (rating != NO_RATING && currentRating != rating) {
            // The progress indicator is tied to the view. Completion passes the clicked rating and
            // the kept comment on to onRateSuccess.
            rateProductUseCase.execute(
                RateProductUseCase.Params(
                    recipeId = recipe.id,
                    rating = rating,
                    originName = RecipeRatingOrigin.RDP_COOKING_DONE.originName,
                    comment = currentComment,
                    weekId = currentWeek
                )
            )
                .withDefaultSchedulers()
                .withProgressLoad(view)
                .subscribeToDisposeLater(
                    onComplete = { onRateSuccess(rating, currentComment) },
                    onError = ::onRateError
                )
        }
    }

    @VisibleForTesting
    internal fun onRateError(throwable: Throwable) {
        view?.showError(cookingDoneErrorHelper.getMessage(throwable))
        revertRating()
    }

    fun onPhotoDone() {
        recipe?.let { view?.shareRecipe(it.name, it.websiteUrl) }
    }

    fun onScreenVisible() {
        callback.showNavigationButton(false)
        sendOpenScreenEvent()
    }

    fun setCallback(callback: RecipeCallback) {
        this.callback = callback
    }

    private fun sendOpenScreenEvent() {
        val recipe = recipe ?: return
        cookingTrackingHelper.sendOpenScreenEvent(
            screenName = PAGE_NAME,
            recipeId = recipe.id,
            recipeTitle = recipe.name
        )
    }

    private fun revertRating() {
        val rating = recipe?.userRating
        // A stored non-empty rating is rebuilt and drawn again. An empty one resets the stars to
        // zero and shows the beg message.
        rating?.takeIf { it != RecipeRating.EMPTY }?.let { curRating ->
            RecipeRating(
                rating = curRating.rating,
                comment = curRating.comment,
                recipeId = recipe?.id!!,
                week = curRating.week
            ).apply(this::updateRatingStars)

        } ?: resetRatingStars()
    }

    /**
     * Clears the stars to zero and prompts the user to rate.
     */
    private fun resetRatingStars() = with(view) {
        this?.setStarsRating(NO_RATING)
        this?.showRateBegMessage()
    }

    private fun onRateSuccess(rating: Int, comment: String) {
        val recipe = recipe ?: return
        val week = weekId ?: return
        val recipeRating = RecipeRating(
            rating = rating,
            comment = comment,
            recipeId = recipe.id,
            week = week
        )
        // Records the submission under the final-cooking-step screen name, using the rating that
        // was just accepted.
        trackingEventProcessor.track(
            RecipeRatingSubmitTrackingEvent(
                screenName = RecipeRatingTrackingHelper.ScreenName.FINAL_COOKING_STEP.value,
                recipeId = recipe.id,
                week = week,
                rating = recipeRating.rating
            )
        )
        // Opens the follow-up dialog with the rating and comment mapped to the footer UI model, so
        // the user can add to them.
        view?.showRatingDialog(
            recipeId = recipe.id,
            recipeName = recipe.name,
            recipeRating = productRatingUiModelMapper.apply(
                RatingFooterInfo(
                    rating = recipeRating.rating,
                    comment = recipeRating.comment.orEmpty()
                )
            ),
            imageUrl = recipe.imageLink,
            week = week,
            origin = RecipeRatingOrigin.RDP_COOKING_DONE
        )
        // Updated last, so the next click's equality check and any later revert use the accepted
        // rating.
        this.recipe = recipe.copy(userRating = recipeRating)
    }

    private fun showRecipeIfAvailable() {
        // Overwrites the cache even with null, so a missing recipe disables rating and tracking.
        recipe = callback.recipe
        if (recipe != null) showRecipe()
    }

    private fun initRating() {
        val recipeId = recipe?.id
        // A null or empty id skips the fetch, and the stars keep their current state.
        if (recipeId?.isNotEmpty() == true) {
            // Each emission of the observed rating redraws the stars.
            getRecipeRatingUseCase.observe(recipeId)
                .withDefaultSchedulers()
                .subscribeToDisposeLater(
                    onNext = ::updateRatingStars,
                    onError = ::onRatingFetchFailure
                )
        }
    }

    private fun onRatingFetchFailure(throwable: Throwable) = with(view) {
        this?.showError(
            errorHandler.getErrorMessage(throwable)
        )
    }

    private fun showRecipe() {
        with(view) {
            // The return exits showRecipe when there is no image link, so no image is set.
            this?.setRecipeImage(recipe?.imageLink ?: return)
        }
    }

    /**
     * A positive rating fills the stars and hides the prompt. Zero or below only shows the prompt
     * and leaves the stars as they are.
     */
    private fun updateRatingStars(recipeRating: RecipeRating) = if (recipeRating.rating > NO_RATING) {
        view.let {
            it?.setStarsRating(recipeRating.rating)
            it?.hideRateBegMessage()
        }
    } else {
        view?.showRateBegMessage()
    }

    /**
     * Must be called before attach, because onPostAttach reads the flag.
     */
    fun initWith(showRatingInCookingDoneScreen: Boolean, weekId: String?) {
        this.showRatingInCookingDoneScreen = showRatingInCookingDoneScreen
        this.weekId = weekId
    }

    companion object {
        private const val NO_RATING = 0
        private const val PAGE_NAME = "Final Cooking Step"
    }

}
