/*
 * Detects a failed translation load by asking the string provider for a marker key and checking
 * whether the key text comes back unchanged, then emits view actions for the launch screen and
 * completes. A shared-preferences flag records that a failure has already triggered a relaunch, so
 * two failures in a row relaunch only once. Any success clears the flag.
 */
package com.zendemex.features.legacy.ui.flows.launch

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import timber.log.Timber

class DetectApplangaFailureUseCase @Inject constructor(
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val stringProvider: StringProvider
) : ObservableUseCase<Unit, ApplangaViewActions> {

    override fun observe(params: Unit): Observable<ApplangaViewActions> {
        return Observable.create { emitter ->
            val applangaServerErrorOccurred =
                stringProvider.getString("APPLANGA_SERVER_ERROR_OCCURRED")
            // A result equal to the key itself is the failure case. LOG_INFO is emitted on every
            // failure, before the relaunch decision.
            if (applangaServerErrorOccurred == "APPLANGA_SERVER_ERROR_OCCURRED") {
                // Log Applanga info
                emitter.onNext(ApplangaViewActions.LOG_INFO)
                if (sharedPrefsHelper.getBoolean("APPLANGA_HAD_A_PREVIOUS_FAILURE_KEY", false)) {
                    Timber.e(LaunchPresenter.ApplangaFailureException("Applanga Translation failed, LaunchActivity already restarted, fail silently :("))
                } else {
                    Timber.e(LaunchPresenter.ApplangaFailureException("Applanga Translation failed, restarting LaunchActivity..."))
                    sharedPrefsHelper.putBoolean("APPLANGA_HAD_A_PREVIOUS_FAILURE_KEY", true)
                    // App Restart
                    emitter.onNext(ApplangaViewActions.RELAUNCH_APP)
                }
            } else {
                Timber.i("Applanga Translation succeeded")
                sharedPrefsHelper.putBoolean("APPLANGA_HAD_A_PREVIOUS_FAILURE_KEY", false)
            }

            // Every branch reaches this, so subscribers see completion after zero, one or two
            // actions.
            emitter.onComplete()
        }
    }
}
