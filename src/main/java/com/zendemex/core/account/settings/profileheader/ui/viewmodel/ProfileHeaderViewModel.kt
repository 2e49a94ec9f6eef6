/*
 * Builds the profile header state and one-shot navigation requests for the header composable. The
 * session is checked once, at construction. An authenticated user gets customer info mapped to the
 * authorized model, with Loading emitted first. A guest gets one factory-built model. Either flow
 * is shared as a StateFlow that starts at Loading. Click handlers write a route into a nullable
 * state flow, and the UI calls onScreenNavigated to clear it after navigating.
 */
package com.zendemex.core.account.settings.profileheader.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.comms.inbox.api.InboxIconClickEvent
import com.zendemex.core.account.settings.profileheader.domain.model.CustomerInfo
import com.zendemex.core.account.settings.profileheader.domain.usecase.GetCustomerInfoUseCase
import com.zendemex.core.account.settings.profileheader.ui.factory.GuestHeaderUiFactory
import com.zendemex.core.account.settings.profileheader.ui.mapper.AuthorizedProfileHeaderUiMapper
import com.zendemex.core.account.settings.profileheader.ui.model.ProfileHeaderUiModel
import com.zendemex.core.sustainabilitypromo.domain.usecase.UpdateNotificationPromoFlagUseCase
import com.zendemex.navigation.Route
import com.zendemex.route.InboxScreenRoute
import com.zendemex.route.LoginRoute
import com.zendemex.route.MainRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileHeaderViewModel @Inject internal constructor(
    userSessionState: UserSessionState,
    private val getCustomerInfoUseCase: GetCustomerInfoUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val guestHeaderUiFactory: GuestHeaderUiFactory,
    private val authorizedProfileHeaderUiMapper: AuthorizedProfileHeaderUiMapper,
    private val updateNotificationPromoFlagUseCase: UpdateNotificationPromoFlagUseCase,
    @param:FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val screenNameProvider: ScreenNameProvider
) : ViewModel() {

    /**
     * Null means no pending navigation. StateFlow ignores writes equal to its current value, so it
     * must return to null before the same route can be requested again.
     */
    private val _navigationDestination = MutableStateFlow<Route?>(null)
    /**
     * Keeps sharing for 5000 ms after the last collector leaves, for example across a
     * configuration change. The pending value lives in the MutableStateFlow either way.
     */
    val navigationDestination: StateFlow<Route?> = _navigationDestination.asStateFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * Because isAuthenticated() is read only here, a login or logout while this view model lives
     * does not switch branches. Lazily starts on the first collector and then runs until
     * viewModelScope ends.
     */
    val headerUiState: StateFlow<ProfileHeaderUiModel> =
        (if (userSessionState.isAuthenticated()) getAuthorizedUiModel() else getGuestUiModel())
            .flowOn(dispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = ProfileHeaderUiModel.Loading,
            )

    private fun getAuthorizedUiModel(): Flow<ProfileHeaderUiModel> {
        return getCustomerInfoUseCase()
            .map<CustomerInfo, ProfileHeaderUiModel> { customerInfo ->
                authorizedProfileHeaderUiMapper.map(customerInfo)
            }
            .onStart {
                // Equals the StateFlow's initial value, so collectors see no extra change until
                // customer info arrives.
                emit(ProfileHeaderUiModel.Loading)
            }
    }

    /**
     * flowOf takes a ready value, so create() runs right away on the constructing thread, not on
     * the dispatcher.
     */
    private fun getGuestUiModel(): Flow<ProfileHeaderUiModel> = flowOf(guestHeaderUiFactory.create())

    fun onNotificationClick() {
        // Swallows any failure. If the flag update or the tracking call throws, the coroutine ends
        // without navigating.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        viewModelScope.launch(exceptionHandler) {
            // Both steps run on the injected dispatcher. The route is written only after they
            // return.
            withContext(dispatcher) {
                // Suspends until the Rx result completes, so tracking only follows a finished flag
                // update.
                updateNotificationPromoFlagUseCase.execute(true).await()
                sendEvent()
            }
            // Reached only when both steps above succeeded.
            _navigationDestination.value = InboxScreenRoute
        }
    }

    fun onLoginClick() {
        viewModelScope.launch {
            // The restart parameter carries the PROFILE tab as its target tab.
            _navigationDestination.value = LoginRoute.Default(
                restartParam = LoginRoute.RestartParam(targetTab = MainRoute.NavigationTabId.PROFILE)
            )
        }
    }

    /**
     * Called by the UI after every effect run, including runs where no route was pending.
     */
    fun onScreenNavigated() {
        _navigationDestination.value = null
    }

    private fun sendEvent() {
        trackingEventProcessor.track(
            InboxIconClickEvent(
                screenName = screenNameProvider.getScreenName(),
                openedFrom = InboxIconClickEvent.OpenedFrom.PROFILE
            )
        )
    }
}
