/*
 * Holds the current channel state and keeps disk, the system channels and observers in step.
 * reload joins the local and remote channel definitions and replaces each enabled flag with what
 * the system reports. It then compares them with the disk copy through the calculator. The result
 * is written to disk, the visible channels are pushed to the system, and the state is emitted. The
 * BehaviorSubject replays the latest state to new subscribers, and nothing is emitted before the
 * first reload.
 */
package com.zendemex.comms.pushnotifications.channels.data

import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsState
import com.zendemex.comms.pushnotifications.channels.SystemNotificationChannelsWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class NotificationChannelsRepository(
    private val notificationManager: SystemNotificationChannelsWrapper,
    private val diskDataSource: DiskNotificationChannelsDataSource,
    private val remoteDataSource: RemoteNotificationChannelsDataSource,
    private val localDataSource: LocalNotificationChannelsDataSource,
    private val stateCalculator: NotificationChannelsStateCalculator
) {

    private val _state = BehaviorSubject.create<NotificationChannelsState.Content>()

    /**
     * A reload that gives a state equal to the last one is dropped. hide stops callers from
     * casting the stream back to the subject.
     */
    fun observeChannels(): Observable<NotificationChannelsState.Content> =
        _state
            .distinctUntilChanged()
            .hide()

    fun reload() {
        writeChannelsState(
            stateCalculator.calculateState(
                diskDataSource.getChannels(),
                getFreshChannels()
            )
        )
    }

    fun erase() {
        diskDataSource.erase()
        // After erase, only the all-notifications local channel is listed, so refresh deletes
        // every other system channel. _state still holds the last emitted state.
        notificationManager.refreshNotificationChannels(
            localDataSource.getChannels().filter { it.channelId == "notificationChannels.allNotifications" }
        )
    }

    private fun writeChannelsState(state: NotificationChannelsState.Content) {
        diskDataSource.writeChannels(state.channels)
        // Invisible channels stay on disk but are left out here, so their system channels get
        // deleted.
        notificationManager.refreshNotificationChannels(state.channels.filter { it.visible })
        _state.onNext(state)
    }

    private fun getFreshChannels(): List<Channel> =
        synchronizeWithSystemState(localDataSource.getChannels() + remoteDataSource.getChannels())

    private fun synchronizeWithSystemState(channels: List<Channel>): List<Channel> =
        channels.map { it.copy(enabled = notificationManager.isChannelEnabled(it)) }
}
