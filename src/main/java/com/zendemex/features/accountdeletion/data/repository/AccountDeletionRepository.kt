package com.zendemex.features.accountdeletion.data.repository

import io.reactivex.rxjava3.core.Completable

interface AccountDeletionRepository {
    /** Asks the backend to delete the signed-in customer's account. */
    fun requestAccountDeletion(): Completable
}
