/*
 * Runs the deletion request command: subscribes to the repository's Completable and turns
 * completion into one success event, or any error into one logged failure event.
 */
package com.zendemex.features.accountdeletion.ui.middleware

import com.zendemex.features.accountdeletion.data.repository.AccountDeletionRepository
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.RequestAccountDeletion
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * Sends the deletion request; its outcome comes back as an event, never as a stream error.
 */
internal class RequestAccountDeletionMiddleware(
    private val accountDeletionRepository: AccountDeletionRepository,
) : SimpleMiddleware<RequestAccountDeletion, Internal> {

    /**
     * andThen emits the success event only after the request completes, so a failed request never
     * reaches it.
     */
    override fun execute(command: RequestAccountDeletion): Observable<Internal> =
        accountDeletionRepository.requestAccountDeletion()
            .andThen(Observable.just<Internal>(Internal.AccountDeletedSuccess))
            .onErrorReturn {
                Timber.e(it)
                Internal.AccountDeletedFailed
            }
}
