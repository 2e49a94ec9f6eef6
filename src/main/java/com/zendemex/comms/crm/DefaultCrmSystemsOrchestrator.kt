/*
 * Drives every enabled CrmSystem through its lifecycle. setup clears earlier subscriptions, runs
 * each enabled system's own setup, then subscribes to profile changes and, behind a feature flag,
 * to customer changes. Each profile update is forwarded to every enabled system as it arrives, and
 * a move from Customer.EMPTY to a real customer sends an app-open analytics event. clear logs each
 * enabled system out.
 */
package com.zendemex.comms.crm

import com.zendemex.comms.crm.api.CrmSystem
import com.zendemex.comms.crm.api.CrmSystemsOrchestrator
import com.zendemex.comms.crm.api.analytics.CrmAnalyticsTracker
import com.zendemex.comms.crm.api.profile.CrmProfileRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.rx.extensions.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

internal class DefaultCrmSystemsOrchestrator(
    private val crmSystems: Set<@JvmSuppressWildcards CrmSystem>,
    private val crmProfileRepository: CrmProfileRepository,
    private val crmAnalyticsTracker: CrmAnalyticsTracker,
    private val featureFlagProvider: FeatureFlagProvider,
    private val customerRepository: CustomerRepository
) : CrmSystemsOrchestrator {
    /**
     * Holds both stream subscriptions; setup clears it first, so calling setup again does not
     * leave earlier subscriptions running alongside the new ones.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Recomputed on every read, so a change to a system's enabled flag is picked up by the next
     * setup, clear or profile update.
     */
    private val enabledCrmSystems
        get() = crmSystems.filter { it.enabled }.toSet()

    override fun setup() {
        compositeDisposable.clear()
        setupCrmSystems()
        subscribeToCrmProfileUpdates()
        sendAppOpenEventAfterAuthentication()
    }

    override fun clear() {
        enabledCrmSystems.forEach { it.logout() }
        Timber.tag(LOG_TAG).v("Logged out from CRM systems")
    }

    private fun setupCrmSystems() {
        Timber.tag(LOG_TAG).v("Setting up CRM systems. ${enabledCrmSystems.size} systems to set up")
        enabledCrmSystems.forEach { it.setup() }
        Timber.tag(LOG_TAG).v("CRM systems set up completed")
    }

    private fun subscribeToCrmProfileUpdates() {
        crmProfileRepository
            .observeProfileChanges()
            .subscribe({
                Timber.tag(LOG_TAG).v("Registering customer: $it")
                enabledCrmSystems.forEach { crmSystem -> crmSystem.registerCrmProfile(it) }
            }, Timber.tag(LOG_TAG)::e)
            .addTo(compositeDisposable)
    }

    private fun sendAppOpenEventAfterAuthentication() {
        // The flag is read only once per setup; if it is off then, customer changes are not
        // watched until setup runs again.
        if (!featureFlagProvider.isEnabled(MCI_APP_OPEN_ON_LOGIN_CRM_ENGINE)) {
            return
        }
        // The reduce accumulator runs for each emitted customer, so the app-open check happens on
        // every change, while the success log below runs only if the customer stream completes.
        customerRepository
            .observeCustomerChanges()
            .reduce { oldCustomer, newCustomer ->
                // A transition from the empty customer to a real one means the user just logged in
                if (oldCustomer == Customer.EMPTY && newCustomer != Customer.EMPTY) {
                    crmAnalyticsTracker.sendAppOpenEvent()
                }
                newCustomer
            }
            .subscribe(
                { Timber.tag(LOG_TAG).v("New customer: $it") },
                { Timber.tag(LOG_TAG).e(it) }
            )
            .addTo(compositeDisposable)
    }

    companion object {
        private const val LOG_TAG = "CRM"
        private const val MCI_APP_OPEN_ON_LOGIN_CRM_ENGINE = "mci_app_open_on_login_crmengine"
    }
}
