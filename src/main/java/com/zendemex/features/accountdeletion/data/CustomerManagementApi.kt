package com.zendemex.features.accountdeletion.data

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.POST

/**
 * The customer management backend: the signed-in customer's requests about their account.
 */
interface CustomerManagementApi {

    /** Asks to delete the signed-in customer's account and data. */
    @POST("api/customers/me/deletion-request")
    fun requestAccountDeletion(): Completable
}
