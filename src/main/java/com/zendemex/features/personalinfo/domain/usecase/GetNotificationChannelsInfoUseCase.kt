/*
 * Turns the push notification channel state stream into NotificationChannelsInfo values for the
 * personal info screen, emitting one value per state. Only the Content state carries counts. The
 * other two states map to fixed objects whose names differ from the state names.
 */
package com.zendemex.features.personalinfo.domain.usecase

import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsState
import com.zendemex.features.personalinfo.domain.model.NotificationChannelsInfo
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

/**
 * Provides information about notification channels.
 *
 * @see [NotificationChannelsInteractor.observeChannelsState]
 */
class GetNotificationChannelsInfoUseCase(
    private val notificationChannelsInteractor: NotificationChannelsInteractor
) : ObservableUseCase<Unit, NotificationChannelsInfo> {

    override fun observe(params: Unit): Observable<NotificationChannelsInfo> =
        notificationChannelsInteractor.observeChannelsState().map {
            // The mapping is crossed by name: a Disabled state gives NoSystemInfo, while an
            // Unavailable state gives NotificationChannelsInfo.Disabled.
            when (it) {
                is NotificationChannelsState.Disabled -> NotificationChannelsInfo.NoSystemInfo

                is NotificationChannelsState.Unavailable -> NotificationChannelsInfo.Disabled

                is NotificationChannelsState.Content -> {
                    // Hidden channels are dropped before counting, so both numbers cover only
                    // visible channels. For example, five channels with three visible, two of them
                    // enabled, give 2 enabled of 3 total. An empty list gives 0 of 0.
                    val visibleChannels = it.channels.filter(Channel::visible)
                    NotificationChannelsInfo.WithSystemInfo(
                        channelsEnabledCount = visibleChannels.count { channel -> channel.enabled },
                        channelsTotalCount = visibleChannels.size
                    )
                }
            }
        }
}
