package com.zendemex.core.food.skippedstore.api.domain

import com.zendemex.core.food.skippedstore.api.domain.model.SkippedStoreInfoState
import io.reactivex.rxjava3.core.Observable

/** The skipped store state of a week of the current subscription. */
interface SkippedStoreInfoStateProvider {
    fun get(weekId: String): Observable<SkippedStoreInfoState>
}
