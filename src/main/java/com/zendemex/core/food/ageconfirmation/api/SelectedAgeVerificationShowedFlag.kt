package com.zendemex.core.food.ageconfirmation.api

import io.reactivex.rxjava3.core.Observable

/**
 * Whether the customer confirmed their legal age in this session (true), denied it (false).
 */
interface SelectedAgeVerificationShowedFlag {
    fun observe(): Observable<Boolean>
    fun update(value: Boolean)
}
