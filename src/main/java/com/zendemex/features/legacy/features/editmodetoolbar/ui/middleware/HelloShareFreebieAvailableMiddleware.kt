/*
 * Turns a HelloShareFreebieAvailable intent into a request to show the freebie slider. It queries
 * the visibility use case, lets only a Show result through, and maps that result into a UI model.
 * The model is wrapped in a SingleEvent inside a ShowHelloShareFreebieSlider intent. Any failure
 * is logged and swallowed, so the stream then ends with no intent.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware

import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.ShouldShowFreebieSliderUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper.HelloShareSliderUiModelMapper
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.features.legacy.features.helloshare.utils.SingleEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import javax.inject.Inject

class HelloShareFreebieAvailableMiddleware @Inject constructor(
    private val shouldShowFreebieSliderUseCase: ShouldShowFreebieSliderUseCase,
    private val helloShareSliderUiModelMapper: HelloShareSliderUiModelMapper
) : BaseMviMiddleware<EditableMenuToolbarIntent.HelloShareFreebieAvailable, EditableMenuToolbarIntent, EditableMenuToolbarState>() {

    override fun getFilterType(): Class<EditableMenuToolbarIntent.HelloShareFreebieAvailable> = EditableMenuToolbarIntent.HelloShareFreebieAvailable::class.java

    /**
     * Builds an Unknown error intent from a throwable; failures of the slider query are turned
     * into an empty stream in processIntent, so they do not surface as errors of the returned
     * Observable.
     */
    override fun getErrorHandler(throwable: Throwable) = EditableMenuToolbarIntent.Error.Unknown(throwable)

    override fun processIntent(
        intent: EditableMenuToolbarIntent.HelloShareFreebieAvailable,
        state: EditableMenuToolbarState
    ): Observable<EditableMenuToolbarIntent> {
        // Neither the intent's weekId nor the state is read, since the query takes Unit;
        // onErrorResumeNext logs the failure at info level and replaces it with an empty
        // Observable.
        return willShowMealChoiceSlider()
            .onErrorResumeNext { throwable ->
                Timber.i(throwable)
                Observable.empty()
            }
    }

    private fun willShowMealChoiceSlider(): Observable<EditableMenuToolbarIntent> {
        // ofType drops every visibility other than Show, so a hidden slider yields no emission;
        // the explicit map type widens the result to EditableMenuToolbarIntent.
        return shouldShowFreebieSliderUseCase.get(Unit).ofType(MealChoiceSliderVisibility.Show::class.java)
            .map<EditableMenuToolbarIntent> {
                EditableMenuToolbarIntent.ShowHelloShareFreebieSlider(
                    SingleEvent(it.let(helloShareSliderUiModelMapper::apply))
                )
            }.toObservable()
    }
}
