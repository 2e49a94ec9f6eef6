package com.zendemex.core.stickybutton.domain.usecase

import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * How far the sticky reactivation button gives way to the reactivation plan in the list: the share
 * of the plan item still on screen (0 = the plan scrolled away, the button fully shown). Starts at 0.
 */
@Singleton
class ReactivationButtonExpansionUseCase @Inject constructor() : ObservableUseCase<Unit, Float> {

    private val expansion = BehaviorSubject.createDefault(0f)

    fun onScroll(reactivationScroll: ReactivationScroll) = expansion.onNext(reactivationScroll.visiblePlanFraction)

    override fun observe(params: Unit): Observable<Float> = expansion.distinctUntilChanged()
}
