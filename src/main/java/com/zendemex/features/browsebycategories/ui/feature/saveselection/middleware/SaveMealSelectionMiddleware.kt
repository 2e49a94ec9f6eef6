/*
 * Saves the meal selection for one week after a pre-save check and turns the outcome into internal
 * events. The pre-save result decides the path: no changes skips the save and only re-sorts the
 * menu meals, done saves and then re-sorts, and the two verification outcomes emit a prompt event
 * without saving. Any error publishes a meal-choice error for the week and emits an Error event
 * carrying a localised feedback bar model.
 */
package com.zendemex.features.browsebycategories.ui.feature.saveselection.middleware

import com.zendemex.core.food.presaveverification.PreSaveProcessor
import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.domain.menu.repository.MenuMealsSorter
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionCommand
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent.SaveSelectionResult
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent.VerificationResult
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.mapper.FeedbackBarUiModelMapper
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCase
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCaseParams
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

class SaveMealSelectionMiddleware(
    private val saveMealSelectionUseCase: SaveMealSelectionUseCase,
    private val editableOrderSummaryPublisher: EditableOrderSummaryPublisher,
    private val stringProvider: StringProvider,
    private val feedbackBarUiModelMapper: FeedbackBarUiModelMapper,
    private val menuMealsSorter: MenuMealsSorter,
    private val preSaveProcessor: PreSaveProcessor,
) : SimpleMiddleware<SaveSelectionCommand.SaveSelectedMeals, SaveSelectionInternalEvent> {

    /**
     * Each branch ends in a single event: Success, a verification prompt, or Error.
     */
    override fun execute(command: SaveSelectionCommand.SaveSelectedMeals): Observable<SaveSelectionInternalEvent> {
        // The processor is given the whole trigger, and the type of its result chooses the branch
        // below.
        return preSaveProcessor(command.trigger)
            .flatMapObservable<SaveSelectionInternalEvent> {
                when (it) {
                    is PreSaveResult.DoneNoChanges -> selectionSavedSuccessfully(getWeekId(command))

                    is PreSaveResult.Done -> saveSelection(getWeekId(command))

                    is PreSaveResult.ShowBoxDowngradeConfirmation ->
                        Observable.just(VerificationResult.ShowBoxDowngradeConfirmation)

                    is PreSaveResult.ShowAgeVerification ->
                        Observable.just(VerificationResult.ShowAgeVerification)
                }
            }
            .handleErrors(getWeekId(command))
    }

    /**
     * Example: a trigger with weekId W and subscriptionId S gives WeekId(W, S), which is used both
     * for saving and for error reporting.
     */
    private fun getWeekId(command: SaveSelectionCommand.SaveSelectedMeals) = WeekId(command.trigger.weekId, command.trigger.subscriptionId)

    /**
     * Replaces any upstream error with one Error event instead of passing it on, after first
     * telling the order summary publisher about a meal-choice error for the same week.
     */
    private fun Observable<SaveSelectionInternalEvent>.handleErrors(
        week: WeekId
    ): Observable<SaveSelectionInternalEvent> = onErrorResumeNext {
        editableOrderSummaryPublisher.showMealChoiceError(week)
        Observable.just(SaveSelectionResult.Error(feedbackBarUi()))
    }

    /**
     * The save must complete before sorting starts. A failure in either step is caught here, so
     * the outer handler in execute only sees errors from the processor or from the no-changes
     * path.
     */
    private fun saveSelection(weekId: WeekId): Observable<SaveSelectionInternalEvent> =
        saveMealSelectionUseCase.execute(SaveMealSelectionUseCaseParams(weekId))
            .andThen(selectionSavedSuccessfully(weekId))
            .handleErrors(weekId)

    /**
     * Sorting the week's menu meals has to complete before Success is emitted; a sort failure
     * reaches whichever handleErrors wraps the caller.
     */
    private fun selectionSavedSuccessfully(weekId: WeekId): Observable<SaveSelectionInternalEvent> =
        menuMealsSorter.sort(weekId)
            .andThen(
                Observable.just(
                    SaveSelectionResult.Success(
                        weekId = weekId,
                    )
                )
            )

    /**
     * Builds the feedback bar from the generic error string key, so every failure shows the same
     * message.
     */
    private fun feedbackBarUi(): FeedbackBarUiModel {
        val message = stringProvider.getString("toast_error_has_occurred_try_later")
        return feedbackBarUiModelMapper.apply(message)
    }
}
