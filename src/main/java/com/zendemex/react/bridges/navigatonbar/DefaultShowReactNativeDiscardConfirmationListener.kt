/*
 * Requests the JS discard confirmation by writing a fresh request timestamp into the shared
 * navigation bar repository, but only when the React bridge reports that it is initialised.
 */
package com.zendemex.react.bridges.navigatonbar

import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.api.ShowReactNativeDiscardConfirmationListener
import com.galtezo.repositories.NavigationBarRepositorySchema
import com.galtezo.repositories.SharedModulesRepository
import io.reactivex.rxjava3.core.Completable
import java.util.Date
import javax.inject.Inject

class DefaultShowReactNativeDiscardConfirmationListener @Inject constructor(
    private val repository: SharedModulesRepository<NavigationBarRepositorySchema>,
    private val bridgeInitialized: IsReactBridgeInitialized
) : ShowReactNativeDiscardConfirmationListener {

    /**
     * ignoreElements drops the mapped values, so callers see only completion or an error. Nothing
     * is written when the bridge is not initialised, and the timestamp is stored as epoch
     * milliseconds converted to a Double.
     */
    override fun showDiscardConfirmation(): Completable =
        bridgeInitialized()
            .map { isInitialised ->
                if (isInitialised) {
                    repository.transform {
                        it.copy(lastShowRequestTimestamp = Date().time.toDouble())
                    }
                }
            }
            .ignoreElements()
}
