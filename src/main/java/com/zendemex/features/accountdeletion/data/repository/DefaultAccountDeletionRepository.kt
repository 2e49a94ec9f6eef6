/*
 * Hands the deletion request straight to the customer management API; no call is made until the
 * returned Completable is subscribed.
 */
package com.zendemex.features.accountdeletion.data.repository

import com.zendemex.features.accountdeletion.data.CustomerManagementApi
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class DefaultAccountDeletionRepository @Inject constructor(
    private val customerManagementApi: CustomerManagementApi,
) : AccountDeletionRepository {
    override fun requestAccountDeletion(): Completable = customerManagementApi.requestAccountDeletion()
}
