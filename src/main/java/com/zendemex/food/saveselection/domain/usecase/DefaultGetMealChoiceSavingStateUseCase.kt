package com.zendemex.food.saveselection.domain.usecase

import com.zendemex.food.saveselection.api.domain.model.MealChoiceSavingState
import com.zendemex.food.saveselection.api.domain.usecase.GetMealChoiceSavingStateUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the saves of meal choices that run (the save use case hands each one to [track]): SAVING while any does.
 */
class DefaultGetMealChoiceSavingStateUseCase : GetMealChoiceSavingStateUseCase {

    private val running = AtomicInteger()
    private val state = BehaviorSubject.createDefault(MealChoiceSavingState.IDLE)

    override fun observe(params: Unit): Observable<MealChoiceSavingState> = state.distinctUntilChanged()

    fun track(save: Completable): Completable = save
        .doOnSubscribe {
            running.incrementAndGet()
            state.onNext(MealChoiceSavingState.SAVING)
        }
        .doFinally {
            if (running.decrementAndGet() == 0) state.onNext(MealChoiceSavingState.IDLE)
        }
}
