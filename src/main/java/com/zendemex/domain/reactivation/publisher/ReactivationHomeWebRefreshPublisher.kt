package com.zendemex.domain.reactivation.publisher

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells the reactivation web page on screen to load again (true), e.g. after a new voucher was
 * kept for the reactivation.
 */
@Singleton
class ReactivationHomeWebRefreshPublisher @Inject constructor() {

    private val refresh = PublishSubject.create<Boolean>()

    val shouldRefreshWebview: Observable<Boolean> = refresh.hide()

    fun publish(shouldRefresh: Boolean) = refresh.onNext(shouldRefresh)
}
