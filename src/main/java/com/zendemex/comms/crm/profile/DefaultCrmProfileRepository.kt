/*
 * Keeps the CRM profile in step with the signed-in customer. [init] subscribes to customer changes
 * and maps each to a profile. It pushes only changed profiles into a BehaviorSubject, which hands
 * the latest one to each new observer. Nothing is emitted before [init] runs.
 */
package com.zendemex.comms.crm.profile

import com.zendemex.comms.crm.api.profile.CrmProfile
import com.zendemex.comms.crm.api.profile.CrmProfileRepository
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.tracking.TrackingDataCollector
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Builds the CRM profile from the signed-in customer and the app's country. Without a customer the
 * profile is a guest keyed by the device's tracking id.
 */
@Singleton
class DefaultCrmProfileRepository @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider,
    private val trackingDataCollector: TrackingDataCollector,
) : CrmProfileRepository {

    /**
     * Created without a start value, so observers see nothing until the first customer arrives.
     */
    private val profiles = BehaviorSubject.create<CrmProfile>()
    private var disposable: Disposable? = null

    override fun init() {
        // Disposing first means calling init again replaces the subscription instead of adding a
        // second one.
        disposable?.dispose()
        // distinctUntilChanged compares whole CrmProfile data classes, so a customer change that
        // leaves the profile equal emits nothing; an error is logged and, as in RxJava, ends the
        // subscription until init runs again.
        disposable = customerRepository.observeCustomerChanges()
            .map { customer -> customer.toCrmProfile() }
            .distinctUntilChanged()
            .subscribe(profiles::onNext) { Timber.tag("CRM").e(it) }
    }

    /**
     * hide() lets callers observe without being able to push profiles.
     */
    override fun observeProfileChanges() = profiles.hide()

    private fun Customer.toCrmProfile(): CrmProfile {
        // The country is read per customer change, so a country change alone does not emit a new
        // profile.
        val country = countryProvider.getCountry()
        // A guest is a customer equal to Customer.EMPTY.
        val isGuest = this == Customer.EMPTY
        // For a guest, the key is the tracking id and email and first name are null. An empty
        // locale falls back to the country's language, so "" becomes country.language.
        return CrmProfile(
            countryCode = country.code,
            locale = locale.ifEmpty { country.language },
            isGuest = isGuest,
            legacyContactKey = if (isGuest) trackingDataCollector.getUserId() else id,
            email = email.takeUnless { isGuest },
            firstName = firstName.takeUnless { isGuest },
        )
    }
}
