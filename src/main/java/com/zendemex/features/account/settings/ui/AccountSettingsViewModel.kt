package com.zendemex.features.account.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.model.AccountSettingsGroup
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.blocked.message.domain.BlockedMessage
import com.zendemex.blocked.message.domain.GetBlockedMessageUseCase
import com.zendemex.blocked.message.ui.BlockedMessageUiMapper
import com.zendemex.blocked.message.ui.BlockedMessageUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import timber.log.Timber

/**
 * The items of the account settings list that show now, by group in the groups' order, and the
 * blocked-customer message.
 *
 * An item shows while its feature's [AccountSettingsIsActiveDelegate] says so; an item without a
 * delegate always shows (the screen skips items without a provider), and a delegate that fails
 * hides its item. Delegates may block (some read the subscriptions synchronously), so they run on
 * [dispatcher], off the main thread.
 */
@HiltViewModel
class AccountSettingsViewModel @Inject constructor(
    isActiveDelegates: Map<AccountSettingsItem, @JvmSuppressWildcards AccountSettingsIsActiveDelegate>,
    getBlockedMessageUseCase: GetBlockedMessageUseCase,
    blockedMessageUiMapper: BlockedMessageUiMapper,
    dispatcher: CoroutineDispatcher,
) : ViewModel() {

    val activeItems: StateFlow<Map<AccountSettingsGroup, List<AccountSettingsItem>>> =
        combine(
            AccountSettingsGroup.entries.flatMap { it.items }.map { item ->
                val isActive = isActiveDelegates[item]?.isActive() ?: flowOf(true)
                isActive
                    .flowOn(dispatcher)
                    .catch { error ->
                        Timber.e(error)
                        emit(false)
                    }
                    .map { item to it }
            },
        ) { states ->
            val active = states.filter { (_, isActive) -> isActive }.map { (item, _) -> item }.toSet()
            AccountSettingsGroup.entries.associateWith { group -> group.items.filter { it in active } }
                .filterValues { it.isNotEmpty() }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val blockedMessage: StateFlow<Pair<BlockedMessage, BlockedMessageUiModel>?> =
        getBlockedMessageUseCase.get(Unit).toObservable().asFlow()
            .map<BlockedMessage, Pair<BlockedMessage, BlockedMessageUiModel>?> { it to blockedMessageUiMapper.map(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
