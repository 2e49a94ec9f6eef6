/*
 * Shows the seasonal screen for a voucher code carried in its launch intent. onCreate sets Compose
 * content that renders the view model's collected state, then passes the code to the view model's
 * init. A route reported by the screen is handed to the injected RouteCoordinator, and the
 * activity then finishes.
 */
package com.zendemex.features.seasonal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.zendemex.features.seasonal.model.SeasonalState
import com.zendemex.features.seasonal.viewmodel.SeasonalViewModel
import com.zendemex.navigation.RouteCoordinator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class SeasonalActivity : Hilt_SeasonalActivity() {

    @Inject lateinit var routeCoordinator: RouteCoordinator

    private val viewModel: SeasonalViewModel by viewModels()

    companion object {
        private const val EXTRA_VOUCHER_CODE = "voucher_code"

        // Builds the launch intent, storing the code under the same key that onCreate reads back.
        fun newInstance(context: Context, voucherCode: String): Intent =
            Intent(context, SeasonalActivity::class.java).apply {
                putExtra(EXTRA_VOUCHER_CODE, voucherCode)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string instead of null.
        val voucherCode = intent.getStringExtra(EXTRA_VOUCHER_CODE).orEmpty()
        setContent {
            val uiState: SeasonalState = viewModel.uiState.collectAsState().value
            SeasonalScreen(
                state = uiState,
                onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                navigate = {
                    it?.apply {
                        routeCoordinator.navigateTo(this)
                        finish()
                    }
                }
            )
        }
        viewModel.init(voucherCode)
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
}
