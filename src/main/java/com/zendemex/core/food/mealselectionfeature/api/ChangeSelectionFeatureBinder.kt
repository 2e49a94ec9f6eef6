/*
 * Binds selection handling to a week and subscription, returns a Disposable that ends the binding,
 * and exposes selection state updates through a subject.
 */
package com.zendemex.core.food.mealselectionfeature.api

import com.zendemex.food.mealselection.domain.SelectionState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

interface ChangeSelectionFeatureBinder {
    fun bind(
        weekId: String,
        subscriptionId: String,
        onViewCartClicked: () -> Unit
    ): Disposable

    val selectionUpdates: PublishSubject<SelectionState>
}
