/*
 * Shows a full-screen Compose page, built directly in onCreate, with an icon, a title, a
 * description and a button that finishes the activity. The three texts are read once from the
 * renaming string provider before setContent, so they stay fixed for this activity instance.
 * newIntent is the explicit intent for starting the activity, and TAG_CLOSE is public, so code
 * outside the class can read the button's tag.
 */
package com.zendemex.features.loyaltyprogram.enrollmentsclosed.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tells a customer that the loyalty program takes no new members for now (the program of their
 * country has closed its enrollments).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoyaltyProgramEnrollmentsClosedActivity : Hilt_LoyaltyProgramEnrollmentsClosedActivity() {

    @Inject
    lateinit var stringProvider: LoyaltyProgramRenamingStringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The strings are read after super.onCreate, where Hilt injects the provider; reading them
        // before it would hit an uninitialised lateinit.
        val title = stringProvider.getString("zendemexPlus.enrollmentsClosed.title")
        val description = stringProvider.getString("zendemexPlus.enrollmentsClosed.description")
        val cta = stringProvider.getString("zendemexPlus.enrollmentsClosed.cta")
        setContent {
            // spacedBy with CenterVertically puts a medium_1 gap between the children and centres
            // the whole group in the full-size column, so the content sits mid-screen on any
            // screen height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LoyaltyProgramColor.cream100)
                    .padding(ZestSpacing.medium_1),
                verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium_1, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The contentDescription is null, so accessibility services treat the trophy image
                // as decorative and skip it.
                Image(painter = painterResource(R.drawable.ic_trophy_star_timer), contentDescription = null)
                Text(text = title, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = ZestTextStyle.headlineLarge)
                Text(text = description, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = ZestTextStyle.bodyMediumRegular)
                // The button is the only action and just finishes the activity; its tag comes from
                // TAG_CLOSE through a testTag modifier.
                ZestPrimaryButton(text = cta, onClick = ::finish, modifier = Modifier.fillMaxWidth().testTag(TAG_CLOSE))
            }
        }
    }

    companion object {
        const val TAG_CLOSE = "TAG_ENROLLMENTS_CLOSED_CLOSE"

        fun newIntent(context: Context) = Intent(context, LoyaltyProgramEnrollmentsClosedActivity::class.java)
    }
}
