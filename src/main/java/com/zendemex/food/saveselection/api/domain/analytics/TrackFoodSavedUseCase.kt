package com.zendemex.food.saveselection.api.domain.analytics

import io.reactivex.rxjava3.core.Completable

/**
 * Tracks that the current week's food selection was saved; never fails.
 */
interface TrackFoodSavedUseCase {
    fun track(): Completable
}
