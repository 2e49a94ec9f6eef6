/*
 * Routes per-recipe and global selection actions either to the meal selector or to the addon
 * subscription quantity feature, and relays the resulting selection states to observers. bind must
 * run first: it stores the week and the view-cart callback, binds the selection item cache, and
 * subscribes to action results for that week. Per-recipe actions look their item up in the cache.
 * A subscribable addon item changes quantity through the addon feature, unless the action is
 * Subscribe or UnSubscribe; every other action is mapped to a MealSelector action. Error states
 * that need age verification, sold-out confirmation, customization or a subscription dialog go to
 * the delegate handlers instead of to selectionUpdates.
 */
package com.zendemex.core.food.mealselectionfeature

import com.zendemex.core.food.mealselectionfeature.api.ActionConfig
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeatureBinder
import com.zendemex.core.food.mealselectionfeature.api.ActionConfig.Default
import com.zendemex.core.food.mealselectionfeature.api.GlobalAction
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.mealselectionfeature.delegates.AddonSubscriptionDelegate
import com.zendemex.core.food.mealselectionfeature.delegates.AgeVerificationDelegate
import com.zendemex.core.food.mealselectionfeature.delegates.RecipeCustomizationDelegate
import com.zendemex.core.food.mealselectionfeature.delegates.SoldOutConfirmationDelegate
import com.zendemex.core.food.mealselectionfeature.mapper.SubscribableAddonMapperParams
import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.usecase.Mapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import timber.log.Timber

/**
 * The four delegate interfaces are implemented by forwarding to the injected delegates, so calls
 * such as onAgeVerificationError in handleErrorSelectionState run on those objects.
 */
internal class DefaultChangeSelectionFeature(
    private val mealSelector: MealSelector,
    private val actionResultPublisher: MealSelectorActionResultPublisher,
    private val soldOutConfirmationDelegate: SoldOutConfirmationDelegate,
    private val ageVerificationDelegate: AgeVerificationDelegate,
    private val recipeCustomizationDelegate: RecipeCustomizationDelegate,
    private val addonSubscriptionDelegate: AddonSubscriptionDelegate,
    private val actionMapper: Mapper<MealSelectorActionMapperParams, MealSelector.Action?>,
    private val selectionItemsCache: SelectionItemsCache,
    private val addonSubscriptionQuantityChangeFeature: AddonSubscriptionQuantityChangeFeature,
    private val subscribableAddonMapper: Mapper<SubscribableAddonMapperParams, AddonSubscriptionQuantityChangeFeature.Addon?>,
    screenInfoProvider: ScreenInfoProvider
) : ChangeSelectionFeature,
    ChangeSelectionFeatureBinder,
    SoldOutConfirmationDelegate by soldOutConfirmationDelegate,
    AgeVerificationDelegate by ageVerificationDelegate,
    RecipeCustomizationDelegate by recipeCustomizationDelegate,
    AddonSubscriptionDelegate by addonSubscriptionDelegate {

    /**
     * Set by bind. Any performAction call before bind throws UninitializedPropertyAccessException,
     * because both the error log and the mapper parameters read this property.
     */
    private lateinit var weekId: WeekId
    /**
     * Read once at construction, so every addon quantity change from this instance reports the
     * same screen label.
     */
    private val screen = screenInfoProvider.screenInfo().screen
    private var onViewCartClicked: () -> Unit = {}

    /**
     * A PublishSubject does not replay, so a subscriber sees only the states emitted after it
     * subscribes.
     */
    override val selectionUpdates: PublishSubject<SelectionState> = PublishSubject.create()

    /**
     * Returns one disposable covering both the cache binding and the result subscription, so
     * disposing it stops both. A second bind overwrites the week and the callback, but the earlier
     * subscriptions stay live until their disposable is disposed.
     */
    override fun bind(weekId: String, subscriptionId: String, onViewCartClicked: () -> Unit): Disposable {
        val compositeDisposable = CompositeDisposable()
        this.onViewCartClicked = onViewCartClicked
        this.weekId = WeekId(weekId, subscriptionId)
        compositeDisposable.add(selectionItemsCache.bind(weekId, subscriptionId))
        // Results are observed by the week string alone, while the cache is bound by both week and
        // subscription.
        compositeDisposable.add(subscribeToSelectionUpdates(actionResultPublisher.observeSelectionStateFor(weekId)))
        return compositeDisposable
    }

    override fun performAction(
        recipeId: String,
        recipeAction: RecipeAction,
        actionConfig: ActionConfig
    ) {
        val selectionItem = selectionItemsCache.getSelectionItem(recipeId, actionConfig)
        // A missing cache entry is reported to observers as RequiredInfoNull with ActionType.NONE,
        // and no action is performed.
        if (selectionItem == null) {
            Timber.e("Selection item not found for recipeId: $recipeId and weekId: $weekId")
            selectionUpdates.onNext(SelectionState.Error(SelectionError.RequiredInfoNull, ActionType.NONE))
            return
        }
        // The cast below holds because isSubscribableAddonAction has already checked the item's
        // type. Subscribe and UnSubscribe on such an item fall through to the meal selector path.
        if (recipeAction.isSubscribableAddonAction(selectionItem)) {
            performSubscribableAddonAction(
                selectionItem = selectionItem as SelectionItem.SubscribableAddon,
                recipeAction = recipeAction,
                screen = screen
            )
        } else {
            performMealSelectionAction(
                recipeAction = recipeAction,
                selectionItem = selectionItem,
                actionConfig = actionConfig
            )
        }
    }

    /**
     * Global actions carry no item and always use the Default config. The mapper builds
     * DiscardChanges from the week alone.
     */
    override fun performAction(globalAction: GlobalAction) {
        performMealSelectionAction(
            recipeAction = globalAction,
            selectionItem = null,
            actionConfig = Default
        )
    }

    private fun RecipeAction.isSubscribableAddonAction(selectionItem: SelectionItem?) =
        selectionItem is SelectionItem.SubscribableAddon && this !is RecipeAction.Subscribe && this !is RecipeAction.UnSubscribe

    /**
     * Success states pass straight through, Error states are triaged, and AutoSaveError states are
     * dropped. A stream error is only logged and ends this subscription, so results for the week
     * stop being relayed until bind is called again.
     */
    private fun subscribeToSelectionUpdates(selectionObservable: Observable<SelectionState>): Disposable =
        selectionObservable
            .withDefaultSchedulers()
            .subscribe({ selectionState ->
                when (selectionState) {
                    is SelectionState.Success -> selectionUpdates.onNext(selectionState)
                    is SelectionState.Error -> handleErrorSelectionState(selectionState)
                    is SelectionState.AutoSaveError -> Unit
                }
            }, { throwable -> Timber.e(throwable) })

    /**
     * The mapper returns null for an item-bound action that has no item, and in that case nothing
     * is performed and nothing is reported.
     */
    private fun performMealSelectionAction(
        recipeAction: ChangeSelectionFeature.Action,
        selectionItem: SelectionItem?,
        actionConfig: ActionConfig
    ) {
        val action = actionMapper.apply(
            MealSelectorActionMapperParams(
                recipeAction = recipeAction,
                item = selectionItem,
                weekId = weekId,
                actionConfig = actionConfig
            )
        )
        action?.let {
            mealSelector.perform(action)
        }
    }

    /**
     * Passes both the selected and the preselected quantity along with the action, and leaves the
     * mapping to subscribableAddonMapper. If the mapper returns null, the quantity feature is not
     * called.
     */
    private fun performSubscribableAddonAction(
        selectionItem: SelectionItem.SubscribableAddon,
        recipeAction: RecipeAction,
        screen: Screen
    ) {
        subscribableAddonMapper.apply(
            SubscribableAddonMapperParams(
                subscribableAddon = selectionItem,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                selectedQuantity = selectionItem.selectedQuantity,
                preselectedQuantity = selectionItem.preselectedQuantity,
                selectionRecipeAction = recipeAction
            )
        )?.run {
            addonSubscriptionQuantityChangeFeature.onQuantityChanged(
                addon = this,
                screenName = screen.label
            )
        }
    }

    private fun handleErrorSelectionState(selectionState: SelectionState.Error) {
        // Each check tests a different SelectionError type, so at most one branch matches. A
        // SoldOut error matches only for the action types listed in isSoldOutConfirmationError;
        // otherwise it reaches else and is emitted as a plain error.
        when {
            selectionState.isAgeVerificationError() -> {
                onAgeVerificationError(recipeId = selectionState.selectionError.recipeId)
            }
            selectionState.isSoldOutConfirmationError() -> {
                onSoldOutConfirmationError(selectionError = selectionState.selectionError as SelectionError.SoldOut)
            }
            selectionState.isCustomizationRequiredError() -> {
                onRecipeCustomizationError(
                    selectionError = selectionState.selectionError as SelectionError.CustomizationRequired
                )
            }
            selectionState.isAddonSubscriptionRequiredError() -> {
                onShowSubscriptionDialog(
                    recipeId = selectionState.selectionError.recipeId,
                    isSubscribed = (selectionState.selectionError as SelectionError.AddonSubscriptionRequired).isSubscribed
                )
            }
            else -> selectionUpdates.onNext(selectionState)
        }
    }

    /**
     * For example, SoldOut with DECREASE_QUANTITY opens the sold-out confirmation, while SoldOut
     * with any unlisted action type goes to selectionUpdates.
     */
    private fun SelectionState.Error.isSoldOutConfirmationError() =
        this.selectionError is SelectionError.SoldOut && (
            this.actionType in setOf(
                ActionType.DECREASE_QUANTITY,
                ActionType.UNPAIR_ADDON,
                ActionType.PAUSE_UNSUBSCRIBE
            )
        )

    private fun SelectionState.Error.isAgeVerificationError() =
        this.selectionError is SelectionError.AgeVerificationRequired

    private fun SelectionState.Error.isCustomizationRequiredError() =
        this.selectionError is SelectionError.CustomizationRequired

    private fun SelectionState.Error.isAddonSubscriptionRequiredError() =
        this.selectionError is SelectionError.AddonSubscriptionRequired
}
