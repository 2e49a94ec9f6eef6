package com.zendemex.comms.crm.api.profile

import io.reactivex.rxjava3.core.Observable

interface CrmProfileRepository {
    /**
     * Starts following the signed-in customer.
     */
    fun init()

    /**
     * The current profile, then every change.
     */
    fun observeProfileChanges(): Observable<CrmProfile>
}
