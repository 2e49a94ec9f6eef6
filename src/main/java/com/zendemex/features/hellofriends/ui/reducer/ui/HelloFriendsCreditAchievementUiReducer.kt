/*
 * Handles events from the credit achievement section. Remind-friends can force a section to expand
 * and then queues an analytics command. Send-more-invites only queues analytics. Both analytics
 * commands carry entryPointSource read from currentState() rather than from the event.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.CreditAchievement
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsCreditAchievementUiReducer @Inject constructor() : HelloFriendsReducerStrategy<CreditAchievement, HelloFriendsState, HelloFriendsCommand> {
    override fun reduce(
        event: CreditAchievement,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is CreditAchievement.OnActionClicked -> {
                state {
                    copy(
                        uiModel = uiModel.copy(
                            content = uiModel.content.copy(
                                creditAchievement = uiModel.content.creditAchievement
                            )
                        )
                    )
                }
            }

            is CreditAchievement.OnRemindFriends -> {
                // forceExpandSection is set to LEGACY_SEND_REMINDER only when the event's flag is
                // true. Otherwise the field keeps its previous value, so an earlier forced section
                // is not cleared here.
                if (event.forceExpandHelloShareHistory) {
                    state {
                        copy(forceExpandSection = HelloFriendsState.Section.LEGACY_SEND_REMINDER)
                    }
                }

                // The remind-friends analytics command is queued whether or not the flag caused a
                // state change.
                commands {
                    +HelloFriendsCommand.Analytics.CreditAchievement.RemindFriendsClicked(currentState().entryPointSource)
                }
            }

            is CreditAchievement.OnSendMoreInvites -> {
                // Only analytics is queued for this event; the state is not touched.
                commands {
                    +HelloFriendsCommand.Analytics.CreditAchievement.SendMoreInvitesClicked(currentState().entryPointSource)
                }
            }
        }
    }
}
