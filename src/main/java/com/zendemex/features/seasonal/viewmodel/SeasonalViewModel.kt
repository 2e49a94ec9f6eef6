package com.zendemex.features.seasonal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.features.seasonal.model.SeasonalState
import com.zendemex.features.seasonalbox.data.SeasonalBoxApi
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.SeasonalBoxLandingRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Checks the voucher of a seasonal box link with the backend: a voucher that opens a seasonal box goes on to
 * that box's landing; any other shows that it can't be used.
 */
@HiltViewModel
class SeasonalViewModel @Inject constructor(
    private val seasonalBoxApi: SeasonalBoxApi,
    private val stringProvider: StringProvider,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SeasonalState())
    val uiState: StateFlow<SeasonalState> = _uiState

    private var started = false

    /** Checks [voucherCode] once; the activity calls it again when it is created anew. */
    fun init(voucherCode: String) {
        if (started) return
        started = true
        _uiState.value = SeasonalState(title = stringProvider.getString(KEY_TITLE), isProgress = true)
        viewModelScope.launch {
            runCatching {
                require(voucherCode.isNotBlank()) { "The link has no voucher" }
                seasonalBoxApi.getSeasonalBox(voucherCode).await()
            }.onSuccess { box ->
                _uiState.value = SeasonalState(title = box.title, route = SeasonalBoxLandingRoute(voucherCode))
            }.onFailure {
                Timber.w(it, "Voucher $voucherCode opens no seasonal box")
                _uiState.value = SeasonalState(title = stringProvider.getString(KEY_INVALID_VOUCHER))
            }
        }
    }

    private companion object {
        const val KEY_TITLE = "seasonal.title"
        const val KEY_INVALID_VOUCHER = "seasonal.voucher.invalid"
    }
}
