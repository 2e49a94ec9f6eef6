/*
 * Actions enter a subject and are processed one at a time on the IO scheduler. Each action reads a
 * snapshot of its week's selection and is checked by a rule set chosen by action type and meal
 * type. It then writes its change through the repository, directly or through the discard and swap
 * handlers, and reads the list again to build a typed success state. Failures before interception
 * become an error state. Results are tagged with their week and shared, so observers filter by
 * week and see only results emitted after they subscribe.
 */
package com.zendemex.food.mealselection.domain

import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.mealselection.domain.MealsSelectionRepository.UpdateParams
import com.zendemex.food.mealselection.domain.handlers.DiscardCourseActionHandler
import com.zendemex.food.mealselection.domain.handlers.SwapActionHandler
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.food.mealselection.ruleset.RuleSetProvider
import com.zendemex.food.saveselection.api.domain.performance.MealSelectorTracer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

/**
 * Runs the actions one after the other: reads the week's current selection, checks the action with
 * the rule set of its kind and, when the rules let it through, applies the change to the selection.
 * Each result goes through the interceptors (auto-save) and is then published for its week.
 */
class DefaultMealSelector(
    private val ruleSetProvider: RuleSetProvider,
    private val selectionRepository: MealsSelectionRepository,
    private val calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase,
    private val discardCourseActionHandler: DiscardCourseActionHandler,
    private val swapActionHandler: SwapActionHandler,
    private val interceptors: Set<MealSelector.Interceptor>,
    private val tracer: MealSelectorTracer
) : MealSelector, MealSelectorActionResultPublisher {

    /**
     * perform feeds this subject, and the init pipeline is its only subscriber.
     */
    private val actions = PublishSubject.create<Action>()
    /**
     * Pairs each state with its week so observeSelectionStateFor can filter by week.
     */
    private val results = PublishSubject.create<Pair<String, SelectionState>>()
    /**
     * Holds the pipeline subscription, and is also passed to the interceptors.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        // concatMap starts the next action only after the previous action's states have completed,
        // interceptors included, so each action sees the selection its predecessor left. An error
        // that reaches subscribe is logged and ends the subscription, since Rx stops after
        // onError.
        compositeDisposable.add(
            actions
                .observeOn(Schedulers.io())
                .concatMap { action -> process(action).map { action.weekId to it } }
                .subscribe(results::onNext, Timber::e)
        )
    }

    override fun perform(action: Action) {
        actions.onNext(action)
    }

    /**
     * A publish subject replays nothing, so a screen must subscribe before it performs the action
     * whose result it wants.
     */
    override fun observeSelectionStateFor(weekId: String): Observable<SelectionState> =
        results.filter { (week, _) -> week == weekId }.map { (_, state) -> state }

    /**
     * firstOrError takes one snapshot. The repository completing without a value, or a failure in
     * reading, rules or writing, becomes RequiredInfoNull with the action type via onErrorReturn,
     * and that state still goes through the interceptors.
     */
    private fun process(action: Action): Observable<SelectionState> {
        tracer.onStartAction(action.traceAction())
        return selectionRepository.getSelectedMeals(action.weekId, action.subscriptionId)
            .firstOrError()
            .flatMap { selectedMeals -> checkAndApply(action, selectedMeals) }
            .onErrorReturn { throwable ->
                Timber.e(throwable, "Meal selector action failed: $action")
                SelectionState.Error(SelectionError.RequiredInfoNull, action.actionType())
            }
            .flatMapObservable { state -> intercept(state, action) }
    }

    private fun checkAndApply(action: Action, selectedMeals: List<SelectedMeal>): Single<SelectionState> {
        // Discarding skips the rules: the repository reloads the week and the reloaded list is
        // returned.
        if (action is Action.DiscardChanges) {
            return selectionRepository.reload(action.weekId, action.subscriptionId)
                .andThen(readSelection(action))
                .map { SelectionState.Success.Discarded(it) }
        }
        val params = action.ruleParams(selectedMeals)
        // A RuleState.Error stops the action with the rule's error and writes nothing. Only
        // Success applies the change and then reads the list again.
        return ruleSetProvider.get(action.actionType(), action.mealType())
            .run(params)
            .flatMap { ruleState ->
                when (ruleState) {
                    is RuleState.Error -> Single.just(SelectionState.Error(ruleState.selectionError, action.actionType()))
                    is RuleState.Success -> apply(action, selectedMeals)
                        .andThen(readSelection(action))
                        .map { action.successState(it) }
                }
            }
    }

    /**
     * The change an action that passed its rules makes to the week's selection.
     */
    private fun apply(action: Action, selectedMeals: List<SelectedMeal>): Completable {
        // Both helpers look at the snapshot taken before the change. Example: AddCourse on a
        // recipe held with quantity 2 writes 3, and on a recipe not held it writes 0 + 1 = 1.
        fun current(recipeId: String) = selectedMeals.firstOrNull { it.recipeId == recipeId }
        fun quantity(recipeId: String) = current(recipeId)?.quantity ?: 0
        // Subscribe, unsubscribe and skip use updateAddon's default type, so they always write a
        // preselectable entry. Example: unsubscribing writes 0 and 0, which the memory store
        // drops. Skipping with preselected 2 writes 0 and 2, which is kept.
        return when (action) {
            is Action.AddCourse -> updateCourse(action, action.recipeId, quantity(action.recipeId) + 1)
            is Action.AddCourseWithCustomization -> updateCourse(action, action.recipeId, quantity(action.recipeId) + 1)
            is Action.IncreaseCourseQuantity -> updateCourse(action, action.recipeId, quantity(action.recipeId) + 1)
            is Action.DecreaseCourseQuantity -> decreaseCourse(action, action.recipeId, quantity(action.recipeId))
            is Action.ConfirmDecreaseCourseQuantity -> decreaseCourse(action, action.recipeId, quantity(action.recipeId))
            is Action.AddAddon -> changeAddon(action, action.recipeId, current(action.recipeId), SelectionType.INCREASE)
            is Action.ConfirmAddAddon -> changeAddon(action, action.recipeId, current(action.recipeId), SelectionType.INCREASE)
            is Action.IncreaseAddonQuantity -> changeAddon(action, action.recipeId, current(action.recipeId), SelectionType.INCREASE)
            is Action.DecreaseAddonQuantity -> changeAddon(action, action.recipeId, current(action.recipeId), SelectionType.DECREASE)
            is Action.ConfirmDecreaseAddonQuantity -> changeAddon(action, action.recipeId, current(action.recipeId), SelectionType.DECREASE)
            is Action.SubscribeToAddon -> updateAddon(action, action.recipeId, action.quantity, action.quantity)
            is Action.UnSubscribeAddon -> updateAddon(action, action.recipeId, 0, 0)
            is Action.SkipSubscribedAddon ->
                updateAddon(action, action.recipeId, 0, current(action.recipeId)?.preSelectedQuantity ?: 0)
            is Action.Swap -> swapActionHandler.execute(
                SwapActionHandler.Params(
                    fromRecipeId = action.fromRecipeId,
                    toRecipeId = action.toRecipeId,
                    weekId = action.weekId,
                    subscriptionId = action.subscriptionId,
                    selectedMeals = selectedMeals,
                    addIfNotSelected = action.addIfNotSelected
                )
            )
            is Action.AddonsPairing.Pair -> updatePairing(
                action, UpdateParams.ModularAddon.SelectionAction.Selected(action.modularAddonIndex)
            )
            is Action.AddonsPairing.Unpair -> updatePairing(
                action, UpdateParams.ModularAddon.SelectionAction.UnSelected(action.modularAddonIndex)
            )
            is Action.AddonsPairing.ConfirmUnpair -> updatePairing(
                action, UpdateParams.ModularAddon.SelectionAction.UnSelected(action.modularAddonIndex)
            )
            // Answered by its rule set alone (the subscription drawer to open); nothing changes.
            is Action.AddonSubscription.Subscribe -> Completable.complete()
            is Action.DiscardChanges -> Completable.complete()
        }
    }

    private fun updateCourse(action: Action, recipeId: String, quantity: Int): Completable =
        selectionRepository.update(UpdateParams.Course(action.weekId, action.subscriptionId, recipeId, quantity))

    /**
     * The last one of a course is discarded with its variations, so no variation stays picked.
     */
    private fun decreaseCourse(action: Action, recipeId: String, quantity: Int): Completable =
        if (quantity > 1) {
            // Example: quantity 3 writes 2. Quantity 1, or 0 when the recipe is not held, goes to
            // the discard handler instead.
            updateCourse(action, recipeId, quantity - 1)
        } else {
            discardCourseActionHandler.execute(
                DiscardCourseActionHandler.Params(
                    recipeId = recipeId,
                    weekId = action.weekId,
                    subscriptionId = action.subscriptionId,
                    courseParentIndex = null,
                    skipDiscardForVariation = true
                )
            )
        }

    /**
     * The new quantity comes from the calculate use case, given the current quantity and the
     * direction. The current preselected quantity and type are carried over. A recipe not yet held
     * passes type null and preselected 0, so it is written as a plain add-on.
     */
    private fun changeAddon(
        action: Action,
        recipeId: String,
        current: SelectedMeal?,
        selectionType: SelectionType
    ): Completable =
        calculateAddonSelectionQuantityUseCase.get(
            CalculateAddonSelectionQuantityUseCase.Params(
                action.subscriptionId,
                action.weekId,
                recipeId,
                current?.quantity ?: 0,
                selectionType
            )
        ).flatMapCompletable { quantity ->
            updateAddon(action, recipeId, quantity, current?.preSelectedQuantity ?: 0, current?.type)
        }

    /**
     * An add-on with a subscribed quantity (or whose type says so) is kept as a preselectable one.
     */
    private fun updateAddon(
        action: Action,
        recipeId: String,
        quantity: Int,
        preSelectedQuantity: Int,
        type: SelectedMeal.Type? = SelectedMeal.Type.PreselectableAddon
    ): Completable = selectionRepository.update(
        UpdateParams.Addon(
            weekId = action.weekId,
            subscriptionId = action.subscriptionId,
            recipeId = recipeId,
            quantity = quantity,
            preSelectedQuantity = preSelectedQuantity,
            isPreselectable = type == SelectedMeal.Type.PreselectableAddon || preSelectedQuantity > 0
        )
    )

    /**
     * The pairing change is keyed by the course recipe. In the memory store it only touches a
     * selected course with that recipe, so pairing on an unselected one leaves the list as it was.
     */
    private fun updatePairing(
        action: Action.AddonsPairing,
        selection: UpdateParams.ModularAddon.SelectionAction
    ): Completable = selectionRepository.update(
        UpdateParams.ModularAddon(action.weekId, action.subscriptionId, action.recipeId, selection)
    )

    /**
     * Reads the week again, so success states carry the list after the change rather than the
     * snapshot.
     */
    private fun readSelection(action: Action): Single<List<SelectedMeal>> =
        selectionRepository.getSelectedMeals(action.weekId, action.subscriptionId).firstOrError()

    /**
     * Each interceptor sees what the one before it let through.
     */
    private fun intercept(state: SelectionState, action: Action): Observable<SelectionState> =
        interceptors.fold(Observable.just(state)) { states, interceptor ->
            states.concatMap { interceptor.intercept(compositeDisposable, it, action.subscriptionId, action.weekId) }
        }

    /**
     * Swap is checked against the recipe it swaps to. The Confirm variants pass isConfirmed =
     * true, and pairing actions pass their add-on index. checkAndApply returns before building
     * params for DiscardChanges, so that branch only keeps the when exhaustive.
     */
    private fun Action.ruleParams(selectedMeals: List<SelectedMeal>): RuleParams = when (this) {
        is Action.AddCourse -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.AddCourseWithCustomization -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.IncreaseCourseQuantity -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.DecreaseCourseQuantity -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.ConfirmDecreaseCourseQuantity -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals, isConfirmed = true)
        is Action.AddAddon -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.ConfirmAddAddon -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals, isConfirmed = true)
        is Action.IncreaseAddonQuantity -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.DecreaseAddonQuantity -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.ConfirmDecreaseAddonQuantity -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals, isConfirmed = true)
        is Action.SubscribeToAddon -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.UnSubscribeAddon -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.SkipSubscribedAddon -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.Swap -> RuleParams(toRecipeId, weekId, subscriptionId, selectedMeals)
        is Action.AddonSubscription.Subscribe -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals)
        is Action.AddonsPairing.Pair -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals, modularAddonIndex = modularAddonIndex)
        is Action.AddonsPairing.Unpair -> RuleParams(recipeId, weekId, subscriptionId, selectedMeals, modularAddonIndex = modularAddonIndex)
        is Action.AddonsPairing.ConfirmUnpair ->
            RuleParams(recipeId, weekId, subscriptionId, selectedMeals, isConfirmed = true, modularAddonIndex = modularAddonIndex)
        is Action.DiscardChanges -> RuleParams("", weekId, subscriptionId, selectedMeals)
    }

    /**
     * Course and add-on actions report the recipe whose quantity or subscription changed, and each
     * confirm variant reports the same state as its plain action.
     */
    private fun Action.successState(list: List<SelectedMeal>): SelectionState = when (this) {
        is Action.AddCourse -> SelectionState.Success.CourseQuantityChanged(list, recipeId)
        is Action.AddCourseWithCustomization -> SelectionState.Success.CourseQuantityChanged(list, recipeId)
        is Action.IncreaseCourseQuantity -> SelectionState.Success.CourseQuantityChanged(list, recipeId)
        is Action.DecreaseCourseQuantity -> SelectionState.Success.CourseQuantityChanged(list, recipeId)
        is Action.ConfirmDecreaseCourseQuantity -> SelectionState.Success.CourseQuantityChanged(list, recipeId)
        is Action.AddAddon -> SelectionState.Success.AddonQuantityChanged(list, recipeId)
        is Action.ConfirmAddAddon -> SelectionState.Success.AddonQuantityChanged(list, recipeId)
        is Action.IncreaseAddonQuantity -> SelectionState.Success.AddonQuantityChanged(list, recipeId)
        is Action.DecreaseAddonQuantity -> SelectionState.Success.AddonQuantityChanged(list, recipeId)
        is Action.ConfirmDecreaseAddonQuantity -> SelectionState.Success.AddonQuantityChanged(list, recipeId)
        is Action.SubscribeToAddon -> SelectionState.Success.AddonSubscriptionChanged(list, recipeId)
        is Action.UnSubscribeAddon -> SelectionState.Success.AddonSubscriptionChanged(list, recipeId)
        is Action.SkipSubscribedAddon -> SelectionState.Success.AddonSubscriptionChanged(list, recipeId)
        is Action.Swap -> SelectionState.Success.Swapped(list, fromRecipeId, toRecipeId)
        is Action.AddonsPairing.Pair -> SelectionState.Success.AddonsPairing.Paired(list, recipeId, modularAddonIndex)
        is Action.AddonsPairing.Unpair -> SelectionState.Success.AddonsPairing.Unpaired(list, recipeId, modularAddonIndex)
        is Action.AddonsPairing.ConfirmUnpair -> SelectionState.Success.AddonsPairing.Unpaired(list, recipeId, modularAddonIndex)
        is Action.AddonSubscription.Subscribe -> SelectionState.Success.AddonSubscriptionChanged(list, recipeId)
        is Action.DiscardChanges -> SelectionState.Success.Discarded(list)
    }

    /**
     * Chooses the rule set together with mealType, and is reported in error states. Confirm
     * variants share the type of their plain action.
     */
    private fun Action.actionType(): ActionType = when (this) {
        is Action.AddCourse, is Action.AddAddon, is Action.ConfirmAddAddon -> ActionType.ADD
        is Action.AddCourseWithCustomization -> ActionType.ADD_WITH_CUSTOMIZATION
        is Action.IncreaseCourseQuantity, is Action.IncreaseAddonQuantity -> ActionType.INCREASE_QUANTITY
        is Action.DecreaseCourseQuantity, is Action.ConfirmDecreaseCourseQuantity,
        is Action.DecreaseAddonQuantity, is Action.ConfirmDecreaseAddonQuantity -> ActionType.DECREASE_QUANTITY
        is Action.SubscribeToAddon -> ActionType.SUBSCRIBE
        is Action.UnSubscribeAddon, is Action.SkipSubscribedAddon -> ActionType.PAUSE_UNSUBSCRIBE
        is Action.AddonSubscription.Subscribe -> ActionType.ADDON_SUBSCRIPTION
        is Action.AddonsPairing.Pair -> ActionType.PAIR_ADDON
        is Action.AddonsPairing.Unpair, is Action.AddonsPairing.ConfirmUnpair -> ActionType.UNPAIR_ADDON
        is Action.Swap -> ActionType.SWAP
        is Action.DiscardChanges -> ActionType.DISCARD
    }

    /**
     * The else branch covers the remaining add-on and subscription actions,
     * AddonSubscription.Subscribe among them. Swap counts as a course.
     */
    private fun Action.mealType(): MealType = when (this) {
        is Action.AddCourse, is Action.AddCourseWithCustomization, is Action.IncreaseCourseQuantity,
        is Action.DecreaseCourseQuantity, is Action.ConfirmDecreaseCourseQuantity, is Action.Swap -> MealType.COURSE
        is Action.AddonsPairing -> MealType.MODULAR_ADDON
        is Action.DiscardChanges -> MealType.NONE
        else -> MealType.ADDON
    }

    /**
     * actionType never returns NONE, but the when still needs a branch for it. NONE and DISCARD
     * are both traced as DISCARD.
     */
    private fun Action.traceAction(): MealSelectorTracer.Action = when (actionType()) {
        ActionType.ADD, ActionType.ADD_WITH_CUSTOMIZATION -> MealSelectorTracer.Action.ADD
        ActionType.INCREASE_QUANTITY -> MealSelectorTracer.Action.INCREASE
        ActionType.DECREASE_QUANTITY -> MealSelectorTracer.Action.DECREASE
        ActionType.SUBSCRIBE, ActionType.ADDON_SUBSCRIPTION -> MealSelectorTracer.Action.SUBSCRIBE
        ActionType.PAUSE_UNSUBSCRIBE -> MealSelectorTracer.Action.UNSUBSCRIBE
        ActionType.PAIR_ADDON -> MealSelectorTracer.Action.PAIR
        ActionType.UNPAIR_ADDON -> MealSelectorTracer.Action.UNPAIR
        ActionType.SWAP -> MealSelectorTracer.Action.SWAP
        ActionType.DISCARD, ActionType.NONE -> MealSelectorTracer.Action.DISCARD
    }
}
