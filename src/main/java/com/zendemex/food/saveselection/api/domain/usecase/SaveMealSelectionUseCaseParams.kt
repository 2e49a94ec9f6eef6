/*
 * Holds the week whose meal selection is saved, with an optional CompositeDisposable that defaults
 * to null.
 */
package com.zendemex.food.saveselection.api.domain.usecase

import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.disposables.CompositeDisposable

data class SaveMealSelectionUseCaseParams(
    val weekId: WeekId,
    val compositeDisposable: CompositeDisposable? = null
)
