/*
 * Offers three reactive streams for the wallet pill of one week and subscription: a generic
 * UiModel, a pill-specific UI model and the underlying pill info.
 */
package com.zendemex.core.customerwallet.api

import com.zendemex.core.customerwallet.api.domain.model.WalletPillInfo
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.support.presentation.model.UiModel

import io.reactivex.rxjava3.core.Observable

interface WalletPillFeatureProvider {
    fun bindUiModel(weekId: String, subscriptionId: String): Observable<UiModel>

    fun bindPillUiModel(weekId: String, subscriptionId: String): Observable<WalletPillUiModel>

    fun bindInfoModel(weekId: String, subscriptionId: String): Observable<WalletPillInfo>
}
