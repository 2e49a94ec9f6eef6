/*
 * Keeps a remote subscriber-preferences record in step with the device's notification channel
 * state. init subscribes to the channel state stream. Each Content or Disabled emission that
 * carries a change becomes a Completable, which splits channels into enabled and disabled ids and
 * sends them through the repository. Any other state is skipped. flatMapCompletable merges these
 * Completables, so updates from successive emissions can overlap, and calling init again disposes
 * the previous subscription first.
 */
package com.zendemex.comms.sps

import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsState
import com.zendemex.comms.sps.api.SubscriberPreferencesInteractor
import com.zendemex.rx.extensions.withDefaultSchedulers

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

internal class DefaultSubscriberPreferencesInteractor(
    private val subscriberPreferencesRepository: SubscriberPreferencesRepository,
    private val notificationChannelsInteractor: NotificationChannelsInteractor,
) : SubscriberPreferencesInteractor {

    /**
     * The current subscription, replaced on each init.
     */
    private var disposable: Disposable? = null

    override fun init() {
        disposable?.dispose()
        disposable = notificationChannelsInteractor.observeChannelsState()
            .flatMapCompletable { channelsState ->
                when (channelsState) {
                    is NotificationChannelsState.Content -> handleChannelsChanges(channelsState)
                    is NotificationChannelsState.Disabled -> handleDisabledState(channelsState)
                    else -> {
                        // Any state other than Content or Disabled completes at once, without a
                        // request.
                        Timber.tag("SPS").v("Pushes unavailable, skipping SPS update")
                        Completable.complete()
                    }
                }
            }
            .subscribe(
                { Timber.tag("SPS").v("SPS updated successfully") },
                { Timber.tag("SPS").e(it, "SPS update failed") }
            )
    }

    private fun handleChannelsChanges(channelsState: NotificationChannelsState.Content): Completable =
        if (channelsState.hasChanges()) {
            Timber.tag("SPS").v("Push channels state has changes: $channelsState")
            // A channel counts as enabled only if it is enabled and not listed as deleted. For
            // example, A enabled, B disabled and A deleted gives enabled [] and disabled [A, B].
            val (enabledChannels, disabledChannels) = channelsState.channels.partition { channel ->
                channel.enabled && channelsState.wereDeletedChannels.none { it.channelId == channel.channelId }
            }
            postSubscriberPreferences(
                enabledChannels = enabledChannels,
                disabledChannels = (disabledChannels + channelsState.wereDeletedChannels).distinct()
            )
        } else {
            Completable.complete()
        }

    private fun handleDisabledState(channelsState: NotificationChannelsState.Disabled): Completable =
        if (channelsState.wasChangedRecently) {
            Timber.tag("SPS").v("Pushes were disabled by user.")
            // Every available channel is reported as disabled, and none as enabled.
            postSubscriberPreferences(
                enabledChannels = emptyList(),
                disabledChannels = channelsState.availableChannels.distinct(),
            )
        } else {
            Completable.complete()
        }

    private fun postSubscriberPreferences(
        enabledChannels: List<Channel>,
        disabledChannels: List<Channel>
    ): Completable {
        val enabledChannelsTrackable = enabledChannels.mapToTrackable()
        val disabledChannelsTrackable = disabledChannels.mapToTrackable()

        // No request is made when both id lists are empty, for example when every changed channel
        // is local.
        return if (enabledChannelsTrackable.isNotEmpty() || disabledChannelsTrackable.isNotEmpty()) {
            Timber.tag("SPS").v(
                "Updating SPS, Channels State -> enabled: $enabledChannelsTrackable; disabled: $disabledChannelsTrackable"
            )
            subscriberPreferencesRepository.updatePreferences(
                enabledChannels = enabledChannelsTrackable,
                disabledChannels = disabledChannelsTrackable,
            ).withDefaultSchedulers()
        } else {
            Completable.complete()
        }
    }

    /**
     * Local channels are dropped and ids are deduplicated, so only non-local channel ids are sent.
     */
    private fun List<Channel>.mapToTrackable(): List<String> =
        this.filterNot { it.local }.map { it.channelId }.distinct()

    companion object
}
