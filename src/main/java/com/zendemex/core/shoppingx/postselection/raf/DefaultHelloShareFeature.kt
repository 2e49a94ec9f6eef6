/*
 * Fetches the current subscription id and the slider model concurrently and combines them into one
 * result. If either fetch fails, the error is logged and a default result is returned instead, so
 * callers get no exception from here. The slider model comes from a visibility check: a Show value
 * is mapped to a UI model and any other value becomes the empty model.
 */
package com.zendemex.core.shoppingx.postselection.raf

import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.ShouldShowFreebieSliderUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper.HelloShareSliderUiModelMapper
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.core.shoppingx.postselection.HelloSharePostSelectionException
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.coroutineContext

internal class DefaultHelloShareFeature(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val shouldShowFreebieSliderUseCase: ShouldShowFreebieSliderUseCase,
    private val helloShareSliderUiModelMapper: HelloShareSliderUiModelMapper,
) : HelloShareFeature {

    override suspend fun invoke(): HelloShareResult {
        return try {
            // The async children below run together in this scope; if one fails, the other is
            // cancelled and the error reaches the catch.
            withContext(coroutineContext) {
                val subscriptionId = async { currentSubscriptionIdProvider.getId().await() }
                val helloShareSlider = async { provideMealChoiceSlider().await() }
                HelloShareResult(
                    subscriptionId.await(),
                    helloShareSlider.await(),
                )
            }
        } catch (e: Throwable) {
            Timber.e(HelloSharePostSelectionException(e))
            // An empty id and the EMPTY slider, which the queue item reads as nothing to show.
            HelloShareResult()
        }
    }

    private fun provideMealChoiceSlider(): Single<HelloShareSliderUiModel> =
        shouldShowFreebieSliderUseCase.get(Unit).map { visibility ->
            if (visibility is MealChoiceSliderVisibility.Show) {
                helloShareSliderUiModelMapper.apply(visibility)
            } else {
                HelloShareSliderUiModel.EMPTY
            }
        }
}
