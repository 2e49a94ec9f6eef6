/*
 * Intercepts each meal selection state and decides whether it should be saved to the backend. When
 * the validator accepts a state, the minimum course check runs first. If it passes, the selection
 * is saved, with status, cart banner, analytics and tracer updates around the save. If it does
 * not, the selection is only reported as selected and the store switches to edit mode. Discarded
 * and error states only update the status or publish the error. Every other state passes through
 * unchanged.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.core.food.store.api.domain.StoreMode
import com.zendemex.core.food.store.api.domain.StoreModeProducer
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.autosave.domain.component.analytics.events.OrderFinalisedFoodItemSavedEventKey
import com.zendemex.features.food.autosave.domain.component.analytics.events.ShoppingActionsErrorToastDisplayEventKey
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.model.AutoSaveEvent
import com.zendemex.food.autosave.api.domain.model.SelectionEvent
import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCase
import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCaseParams
import com.zendemex.food.autosave.cart.infobanner.api.domain.CartInfoBannerStateUpdater
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.RestoreSelectionRepository
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.food.saveselection.api.domain.analytics.TrackFoodSavedUseCase
import com.zendemex.food.saveselection.api.domain.performance.MealSelectorTracer
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCase
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCaseParams
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

public class AutoSaveInterceptor(
    private val save: SaveMealSelectionUseCase,
    private val isSelectedMinimumQuantity: IsSelectedMinimumQuantityOfCoursesUseCase,
    private val autoSavesUpdatesProducer: AutoSavesUpdatesProducer,
    private val restoreSelectionRepository: RestoreSelectionRepository,
    private val menuSelectionStatusComponent: MenuSelectionStatusComponent,
    private val cartInfoBannerStateUpdater: CartInfoBannerStateUpdater,
    private val autoSaveValidator: AutoSaveValidator,
    private val autoSaveTracker: AutoSaveTracker,
    private val mealSelectorTracer: MealSelectorTracer,
    private val foodSavedTracker: TrackFoodSavedUseCase,
    private val storeModeProducer: StoreModeProducer,
    internal val selectionUpdatesProducer: SelectionUpdatesProducer,
    internal val screenSourceProvider: ScreenSourceProvider,
    private val featureFlagProvider: FeatureFlagProvider
) : MealSelector.Interceptor {

    /**
     * The flag is read once, on first use, and kept for the life of this instance, so later flag
     * changes do not reach this interceptor.
     */
    private val androidSaveLock by lazy { featureFlagProvider.isEnabled("android_save_lock") }

    override fun intercept(
        compositeDisposable: CompositeDisposable,
        state: SelectionState,
        subscriptionId: String,
        week: String
    ): Observable<SelectionState> {
        // In every branch the tracer hears about the outcome exactly once. In the auto-save
        // branch, that report comes from either the below-minimum path or the save's error or
        // completion hook.
        return when {
            autoSaveValidator.isValid(state) -> {
                handleAutoSave(state, withFeatureGate(compositeDisposable), subscriptionId, week)
            }
            state is SelectionState.Success.Discarded -> {
                menuSelectionStatusComponent.update(SaveState.IDLE, week)
                mealSelectorTracer.onActionProcessed(MealSelectorTracer.Result.SUCCESS)
                Observable.just(state)
            }
            state is SelectionState.Error -> {
                selectionUpdatesProducer.produce(
                    SelectionEvent.Error(state.selectionError),
                    screenSourceProvider.screenSource(),
                    week
                )
                mealSelectorTracer.onActionProcessed(MealSelectorTracer.Result.SUCCESS)
                Observable.just(state)
            }
            else -> {
                mealSelectorTracer.onActionProcessed(MealSelectorTracer.Result.SUCCESS)
                Observable.just(state)
            }
        }
    }

    /**
     * A state that is not a Success yields an empty list instead of failing.
     */
    private fun SelectionState.selectedItems(): List<SelectedMeal> =
        (this as? SelectionState.Success)?.list ?: emptyList()

    // The disposable is only handed on to the save while the save lock flag is on.
    private fun withFeatureGate(compositeDisposable: CompositeDisposable): CompositeDisposable? =
        when {
            androidSaveLock -> compositeDisposable
            else -> null
        }

    /**
     * Precondition: the state must be a Success, because getCombinedInfo casts it without a check.
     */
    private fun handleAutoSave(
        state: SelectionState,
        compositeDisposable: CompositeDisposable?,
        subscriptionId: String,
        week: String
    ): Observable<SelectionState> = state.getCombinedInfo(subscriptionId, week).flatMapObservable { isAboveCourseAmount ->
        if (isAboveCourseAmount) {
            save(state.selectedItems(), compositeDisposable, subscriptionId, week)
                .andThen(Observable.just(state))
                .onErrorResumeNext {
                    menuSelectionStatusComponent.update(SaveState.ERROR, week)
                    Observable.empty()
                }
        } else {
            // Below the minimum, the save use case is not called. Nothing runs until the result is
            // subscribed, because the side effects sit inside fromAction.
            Completable.fromAction {
                selectionUpdatesProducer.produce(SelectionEvent.Selected, screenSourceProvider.screenSource(), week)
                autoSavesUpdatesProducer.produce(AutoSaveEvent.Saved)
                mealSelectorTracer.onActionProcessed(MealSelectorTracer.Result.SUCCESS)
                storeModeProducer.setMode(StoreMode.EDIT)
            }.andThen(Observable.just(state))
        }
    }

    private fun save(
        selectedMeals: List<SelectedMeal>,
        compositeDisposable: CompositeDisposable?,
        subscriptionId: String,
        week: String
    ): Completable {
        // The disposable is null when the save lock flag is off. Whatever the use case does with
        // it is decided there.
        return save.execute(SaveMealSelectionUseCaseParams(WeekId(week, subscriptionId), compositeDisposable))
            .doOnSubscribe {
                mealSelectorTracer.onStartSaving()
                menuSelectionStatusComponent.update(SaveState.SAVING, week)
                cartInfoBannerStateUpdater.reset()
            }.doOnError {
                autoSaveTracker.track(ShoppingActionsErrorToastDisplayEventKey)
                restoreSelectionRepository.restoreToLastSavedSelection(WeekId(week, subscriptionId))
                autoSavesUpdatesProducer.produce(AutoSaveEvent.Error)
                selectionUpdatesProducer.produce(SelectionEvent.SavedError, screenSourceProvider.screenSource(), week)
                menuSelectionStatusComponent.update(SaveState.ERROR, week)
                mealSelectorTracer.onActionProcessed(MealSelectorTracer.Result.ERROR)
            }.doOnComplete {
                autoSaveTracker.track(OrderFinalisedFoodItemSavedEventKey(selectedMeals))
                selectionUpdatesProducer.produce(SelectionEvent.Selected, screenSourceProvider.screenSource(), week)
                autoSavesUpdatesProducer.produce(AutoSaveEvent.Saved)
                menuSelectionStatusComponent.update(SaveState.SAVED, week)
                mealSelectorTracer.onActionProcessed(MealSelectorTracer.Result.SUCCESS)
                storeModeProducer.setMode(StoreMode.EDIT)
            }
            .andThen(foodSavedTracker.track())
    }

    /**
     * Throws ClassCastException for a state that is not a Success. The check covers the whole
     * selected list for the given subscription and week.
     */
    private fun SelectionState.getCombinedInfo(subscriptionId: String, week: String): Single<Boolean> =
        (this as SelectionState.Success)
            .list.let { list ->
                isSelectedMinimumQuantity.get(
                    IsSelectedMinimumQuantityOfCoursesUseCaseParams(
                        subscriptionId,
                        week,
                        list
                    )
                )
            }
}
