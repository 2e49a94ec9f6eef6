/*
 * Keeps the app's notification channels in step with the push backend, but only when the
 * configured notificationChannels feature is on and its toggle is enabled. init subscribes to the
 * repository's channel state and sends each change set to the push interactor. It also subscribes
 * to customer changes, each of which calls reload, and reload recomputes state only for an
 * authenticated session. observeChannelsState turns content with no enabled channel into Disabled,
 * or emits Unavailable once when the feature is off. Both subscriptions share one
 * CompositeDisposable that init clears before adding them again.
 */
package com.zendemex.comms.pushnotifications.channels

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsState
import com.zendemex.comms.pushnotifications.channels.data.NotificationChannelsRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

class DefaultNotificationChannelsInteractor(
    private val repository: NotificationChannelsRepository,
    private val pushNotificationsFeatureInteractor: PushNotificationsFeatureInteractor,
    private val userSessionState: UserSessionState,
    private val customerRepository: CustomerRepository,
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle
) : NotificationChannelsInteractor {

    private var disposables = CompositeDisposable()

    override fun init() {
        if (isFeatureAvailable()) {
            // Clearing first disposes the earlier subscriptions, so calling init again does not
            // leave duplicate ones running.
            disposables.clear()
            disposables.add(subscribeToChannelsState())
            disposables.add(subscribeToCustomerUpdates())
        }
    }

    override fun reload() {
        if (userSessionState.isAuthenticated() && isFeatureAvailable()) {
            repository.reload()
        }
    }

    /**
     * Availability is checked once, when this is called, so a stream that is already returned does
     * not switch if the toggle changes later.
     */
    override fun observeChannelsState(): Observable<NotificationChannelsState> =
        if (isFeatureAvailable()) {
            repository.observeChannels()
                .map { state ->
                    if (state.channels.isEmpty() || state.channels.none { it.enabled }) {
                        NotificationChannelsState.Disabled(state.channels, state.hasChanges())
                    } else {
                        state
                    }
                }
        } else {
            Observable.just(NotificationChannelsState.Unavailable)
        }

    override fun clear(): Completable =
        Completable.fromAction {
            repository.erase()
        }

    private fun subscribeToChannelsState(): Disposable =
        repository.observeChannels()
            .subscribe(
                { state -> toggleNotificationChannels(state) },
                { Timber.e(it) }
            )

    private fun subscribeToCustomerUpdates(): Disposable =
        customerRepository.observeCustomerChanges()
            .subscribe({ reload() }, { Timber.e(it) })

    /**
     * If the configuration has no notificationChannels entry, the feature counts as unavailable
     * and the toggle is not consulted.
     */
    private fun isFeatureAvailable(): Boolean =
        configurationRepository.getConfiguration()
            .features.notificationChannels?.let { universalToggle.isFeatureEnabled(it) } ?: false

    private fun toggleNotificationChannels(state: NotificationChannelsState.Content) {
        if (state.hasChanges()) {
            // Deleted channels are reported as disabled; local channels are never sent
            val channels = (state.wereDeletedChannels.map {
                it.copy(enabled = false)
            } + state.channels).distinctBy { it.channelId }.filter { !it.local }
            // When only local channels changed, nothing is sent.
            if (channels.isNotEmpty()) {
                Timber.tag("PUSH").v("Updating notification channels: $channels")
                pushNotificationsFeatureInteractor.toggleNotificationChannels(channels)
            }
        }
    }
}
