package com.zendemex.features.legacy.ui.flows.login.usecase

import com.zendemex.customer.api.CustomerRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * After a sign-in, fetches the customer once, which hands the customer's id to tracking and crash
 * reports. Runs in the background; a failure is only logged.
 */
class SendTrackingInformationUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
) {
    private val disposables = CompositeDisposable()

    fun execute(params: Unit) {
        disposables.add(
            customerRepository.getCustomer(forceFetch = true)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe({ Timber.d("Tracking information sent") }, { Timber.e(it) })
        )
    }
}
