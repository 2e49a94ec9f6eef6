/*
 * Turns sharing-option UI events into state changes and commands. Selecting an option stores
 * launch data built from the current share message and reports analytics, and the launched event
 * clears that data again. Target selection and the action click only emit commands. Navigation to
 * a sharing option clears the pending launch method.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptions
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.hellofriends.sharingoptions.ui.model.SharingOptionLaunchData
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

internal class HelloFriendsSharingOptionsUiReducer @Inject constructor() : HelloFriendsReducerStrategy<SharingOptions, HelloFriendsState, HelloFriendsCommand> {

    override fun reduce(
        event: SharingOptions,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit,
    ) {
        when (event) {
            is SharingOptions.OnOptionSelected -> {
                // shareDetails.message is read from the receiver of copy, that is, from the state
                // being replaced.
                state {
                    copy(
                        sharingOptionLaunchData = SharingOptionLaunchData(shareDetails.message),
                    )
                }
                commands {
                    +HelloFriendsCommand.Analytics.SharingOptions.OtherTarget(currentState().entryPointSource)
                }
            }

            is SharingOptions.OnOptionLaunched -> state {
                copy(
                    sharingOptionLaunchData = null,
                )
            }

            is SharingOptions.OnTargetSelected -> {
                // Analytics only; state is unchanged. The share details and the entry point both
                // come from currentState().
                commands {
                    +HelloFriendsCommand.Analytics.SharingOptions.ChooserTarget(
                        shareDetails = currentState().shareDetails,
                        target = event.target,
                        entryPointSource = currentState().entryPointSource,
                    )
                }
            }

            // Passes on the viral-loop share details as they are in the current state, and leaves
            // the state itself unchanged.
            SharingOptions.OnSharingOptionActionClicked -> {
                commands {
                    +HelloFriendsCommand.SharingOptionActionClicked(
                        viralLoopShareDetails = currentState().viralLoopShareDetails,
                    )
                }
            }

            SharingOptions.OnNavigateToSharingOption -> {
                // Clears the pending navigation once it has been handled
                state {
                    copy(
                        sharingOptionLaunchMethod = null,
                    )
                }
            }
        }
    }
}
