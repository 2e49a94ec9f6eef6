package com.zendemex.features.food.seasonal.legacy.description

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.features.seasonalbox.data.SeasonalBoxApi
import com.zendemex.features.seasonalbox.ui.mapper.LandingModelMapper
import com.zendemex.features.seasonalbox.ui.model.LandingModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Loads the seasonal box of a seasonal product family from the backend: its products still on sale, each with the
 * last day to order it.
 */
@HiltViewModel
class SeasonalDescriptionViewModel @Inject constructor(
    private val seasonalBoxApi: SeasonalBoxApi,
    private val mapper: LandingModelMapper,
) : ViewModel() {

    private val _uiState = MutableStateFlow<LandingModel>(LandingModel.Loading())
    val uiState: StateFlow<LandingModel> = _uiState

    private var started = false

    /** Loads the box of [productFamilyHandle] once; the activity calls it again when it is created anew. */
    fun init(productFamilyHandle: String) {
        if (started) return
        started = true
        _uiState.value = LandingModel.Loading(mapper.toolbarTitle())
        viewModelScope.launch {
            _uiState.value = runCatching { seasonalBoxApi.getSeasonalBoxOfFamily(productFamilyHandle).await() }
                .map(mapper::toLandingModel)
                .getOrElse {
                    Timber.w(it, "Seasonal box of $productFamilyHandle not loaded")
                    mapper.toErrorModel()
                }
        }
    }
}
