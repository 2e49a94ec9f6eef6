/*
 * Decides what to show once meals are selected for a week. It combines the payment verification
 * check for the meal selection workflow with the freebie slider visibility, then maps the pair to
 * one navigation event or a no-op. Payment verification takes priority over the slider. The slider
 * is shown only when its visibility is the Show variant, whose data the mapper turns into the
 * slider model.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.ShouldShowFreebieSliderUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper.HelloShareSliderUiModelMapper
import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import kotlin.Unit
import javax.inject.Inject

class PostMealSelectionActionsMiddleware @Inject constructor(
    private val isPaymentVerificationEnabledUseCase: IsPaymentVerificationEnabledUseCase,
    private val shouldShowFreebieSliderUseCase: ShouldShowFreebieSliderUseCase,
    private val helloShareSliderUiModelMapper: HelloShareSliderUiModelMapper,
) : SimpleMiddleware<SingleWeekCommand.HandlePostMealSelectionActions, SingleWeekEvent.Internal> {

    /**
     * combineLatest emits nothing until both sources have emitted at least once. After that, it
     * reruns the lambda each time either source emits again. An error from either source ends the
     * stream with that error.
     */
    override fun execute(command: SingleWeekCommand.HandlePostMealSelectionActions): Observable<SingleWeekEvent.Internal> =
        Observable
            .combineLatest(
                isPaymentVerificationEnabledUseCase.get(IsPaymentVerificationEnabledUseCase.Params(ChangePaymentMethodWorkflow.MEAL_SELECTION)).toObservable(),
                shouldShowFreebieSliderUseCase.get(Unit).toObservable(),
                { showPaymentVerification: Boolean, sliderVisibility: MealChoiceSliderVisibility ->
                    if (showPaymentVerification) {
                        // This case is checked first, so when verification is enabled the slider
                        // is skipped even if its visibility is Show.
                        return@combineLatest navigateToPaymentVerification(command.subscriptionId)
                    } else if (sliderVisibility is MealChoiceSliderVisibility.Show) {
                        return@combineLatest showHelloShareFreebieSlider(sliderVisibility, command.subscriptionId)
                    }

                    // Reached when verification is off and the visibility is anything other than
                    // Show.
                    return@combineLatest SingleWeekEvent.Internal.NoOp
                },
            )

    private fun showHelloShareFreebieSlider(
        sliderVisibility: MealChoiceSliderVisibility.Show,
        subscriptionId: String,
    ) = SingleWeekEvent.Internal.NavigateTo(
        SingleWeekState.NavigateTo.ShowHelloShareFreebieSlider(
            helloShareSliderUiModelMapper.apply(sliderVisibility),
            subscriptionId,
        ),
    )

    /**
     * Carries the MEAL_SELECTION workflow, the same one passed to the verification check in
     * execute.
     */
    private fun navigateToPaymentVerification(subscriptionId: String) =
        SingleWeekEvent.Internal.NavigateTo(
            SingleWeekState.NavigateTo.PaymentVerification(
                subscriptionId,
                ChangePaymentMethodWorkflow.MEAL_SELECTION,
            ),
        )
}
