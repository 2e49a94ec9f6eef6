/*
 * Shows the full-screen level celebration and only renders it. The view model loads the level; the
 * activity draws it once the state is non-null and finishes once closed turns true. closed turns
 * true after the Continue button, when there is no level to celebrate, or after a load error, and
 * in every case the caller gets RESULT_OK. Celebration draws the animation, texts and button from
 * the model.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import dagger.hilt.android.AndroidEntryPoint

/**
 * Celebrates the level the customer reached last over the whole screen; the hub continues once
 * it closes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MilestoneCelebrationActivity : Hilt_MilestoneCelebrationActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes and its load, which starts
     * when it is built, runs once.
     */
    private val viewModel by viewModels<MilestoneCelebrationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val model by viewModel.state.collectAsState()
            val closed by viewModel.closed.collectAsState()
            if (closed) {
                // A LaunchedEffect keyed on Unit runs once while closed stays true, so the result
                // is set and finish is called a single time even when the content recomposes.
                LaunchedEffect(Unit) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // Nothing is drawn while the model is null, so the screen shows no content until the
            // load ends or closed finishes the activity.
            model?.let { Celebration(it, viewModel::onContinueClick) }
        }
    }

    companion object {
        /**
         * Test tag of the Continue button.
         */
        const val TAG_CONTINUE = "TAG_MILESTONE_CELEBRATION_CONTINUE"

        /**
         * Carries no extras, because the view model fetches the enrollment and notifications
         * itself.
         */
        fun newIntent(context: Context) = Intent(context, MilestoneCelebrationActivity::class.java)
    }
}

@Composable
private fun Celebration(model: MilestoneCelebrationUiModel, onContinueClick: () -> Unit) {
    // The composition is null until it loads, and LottieAnimation draws nothing in the 200dp box
    // until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(model.animation))
    // spacedBy with CenterVertically keeps a medium gap between the items and centres the whole
    // group vertically on the purple background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LoyaltyProgramColor.purple800)
            .padding(ZestSpacing.medium_1),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium_1, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.size(200.dp), contentAlignment = Alignment.Center) {
            LottieAnimation(composition = composition, modifier = Modifier.fillMaxSize())
        }
        Text(
            text = model.title,
            modifier = Modifier.fillMaxWidth(),
            color = LoyaltyProgramColor.white,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineExtraLarge,
        )
        Text(
            text = model.description,
            modifier = Modifier.fillMaxWidth(),
            color = LoyaltyProgramColor.white,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )
        ZestPrimaryButton(
            text = model.ctaText,
            onClick = onContinueClick,
            modifier = Modifier.fillMaxWidth().testTag(MilestoneCelebrationActivity.TAG_CONTINUE),
        )
    }
}
