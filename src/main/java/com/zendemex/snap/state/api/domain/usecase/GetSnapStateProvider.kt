/*
 * Resolves the SnapState for one week asynchronously, emitting one value or an error.
 */
package com.zendemex.snap.state.api.domain.usecase

import com.zendemex.snap.state.api.model.SnapState
import io.reactivex.rxjava3.core.Single

interface GetSnapStateProvider {

    fun getSnapState(weekId: String): Single<SnapState>
}
