/*
 * Clears the stored React plan ids on logout. fromAction defers the write until the Completable is
 * subscribed.
 */
package com.zendemex.react.bridges.repository

import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable

class ReactPlanLogoutBehaviour internal constructor(
    private val repo: DefaultReactNativePlanRepository
) : LogoutBehaviour.Async {
    override fun clear(): Completable = Completable.fromAction { repo.clear() }
}
