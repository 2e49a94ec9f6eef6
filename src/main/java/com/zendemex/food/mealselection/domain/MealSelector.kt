package com.zendemex.food.mealselection.domain

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Changes a week's meal selection: each [Action] is checked against the rules of its kind and, when
 * they let it through, applied to the week's selection. Results are published per week through
 * [MealSelectorActionResultPublisher]; an [Interceptor] sees each result first (auto-save).
 */
interface MealSelector {

    fun perform(action: Action)

    /**
     * Sees each result of an action before it is published, and may replace it with its own stream.
     */
    interface Interceptor {
        fun intercept(
            compositeDisposable: CompositeDisposable,
            state: SelectionState,
            subscriptionId: String,
            week: String
        ): Observable<SelectionState>
    }

    sealed class Action {
        abstract val weekId: String
        abstract val subscriptionId: String

        data class AddCourse(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        /** Adds a course, or asks for its customization first when it has variations or pairings. */
        data class AddCourseWithCustomization(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        data class IncreaseCourseQuantity(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        data class DecreaseCourseQuantity(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        /** A decrease the user confirmed (of a sold-out course). */
        data class ConfirmDecreaseCourseQuantity(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        data class AddAddon(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        /** An add the user confirmed (their legal age for an age-restricted add-on). */
        data class ConfirmAddAddon(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        data class IncreaseAddonQuantity(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String,
            val isStandalone: Boolean
        ) : Action()

        data class DecreaseAddonQuantity(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String,
            val isStandalone: Boolean
        ) : Action()

        /** A decrease the user confirmed (of a sold-out add-on). */
        data class ConfirmDecreaseAddonQuantity(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        /** Subscribes to a recurring add-on with [quantity] each week ([prevQuantity] before). */
        data class SubscribeToAddon(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String,
            val quantity: Int,
            val prevQuantity: Int
        ) : Action()

        data class UnSubscribeAddon(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        /** Keeps the add-on subscription but takes [quantity] of it this week only. */
        data class SkipSubscribedAddon(
            val recipeId: String,
            override val weekId: String,
            override val subscriptionId: String,
            val quantity: Int
        ) : Action()

        /** Swaps the chosen course for one of its variations. */
        data class Swap(
            val fromRecipeId: String,
            val toRecipeId: String,
            override val weekId: String,
            override val subscriptionId: String,
            val addIfNotSelected: Boolean
        ) : Action()

        /** Drops the unsaved changes of the week. */
        data class DiscardChanges(
            override val weekId: String,
            override val subscriptionId: String
        ) : Action()

        sealed class AddonSubscription : Action() {
            /** Asks for the subscription drawer of a subscribable add-on. */
            data class Subscribe(
                override val weekId: String,
                override val subscriptionId: String,
                val recipeId: String,
                val isSubscribed: Boolean
            ) : AddonSubscription()
        }

        sealed class AddonsPairing : Action() {
            abstract val recipeId: String
            abstract val modularAddonIndex: Int

            data class Pair(
                override val weekId: String,
                override val subscriptionId: String,
                override val recipeId: String,
                override val modularAddonIndex: Int
            ) : AddonsPairing()

            data class Unpair(
                override val weekId: String,
                override val subscriptionId: String,
                override val recipeId: String,
                override val modularAddonIndex: Int
            ) : AddonsPairing()

            /** An unpairing the user confirmed (of a sold-out paired add-on). */
            data class ConfirmUnpair(
                override val weekId: String,
                override val subscriptionId: String,
                override val recipeId: String,
                override val modularAddonIndex: Int
            ) : AddonsPairing()
        }
    }
}
