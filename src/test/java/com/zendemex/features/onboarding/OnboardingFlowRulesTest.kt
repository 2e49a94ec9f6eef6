package com.zendemex.features.onboarding

import android.os.Parcel
import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.design.component.LegacyZestDialogView
import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel
import com.zendemex.features.onboarding.presentation.flow.OnboardingItemSelectedListener
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageIntents
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageReducer
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageState
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import com.zendemex.features.onboarding.presentation.promo.OnboardingPromoBottomSheetDialogFragment
import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import com.zendemex.features.onboarding.util.UriFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs on the plain `android.app.Application` in place of the app's own application class, so none
 * of the app's startup code runs for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingFlowRulesTest {

    @Test
    fun promoDeepLinkGivesItsCodeAndThePlansQuery() {
        val formatter = UriFormatter()

        // `getQueryParamFromDeeplink` returns just the `c` value, while `getQueryParam` returns
        // the whole `key=value` query.
        assertEquals("WELCOME50", formatter.getQueryParamFromDeeplink("zendemex://plans?c=WELCOME50"))
        assertEquals("c=WELCOME50", formatter.getQueryParam("zendemex://plans?c=WELCOME50"))
        // A link without a query gives null.
        assertNull(formatter.getQueryParamFromDeeplink("zendemex://plans"))
        // `appendParam` percent-encodes the value, so "WELCOME 50" becomes "WELCOME%2050".
        assertEquals("c=WELCOME%2050", formatter.appendParam("c", "WELCOME 50"))
    }

    @Test
    fun countryPickerForwardsOnlyAnotherCountry() {
        val picked = mutableListOf<String>()
        val countries = listOf(
            CountryAdapterUiModel(countryCode = "DE", countryCodeByLocale = "DE", name = "Germany", language = "de", locale = "de-DE"),
            CountryAdapterUiModel(countryCode = "AT", countryCodeByLocale = "AT", name = "Austria", language = "de", locale = "de-AT"),
        )
        // The dialog listener does nothing; only the country callback is observed, through
        // `picked`.
        val listener = OnboardingItemSelectedListener(
            CountrySelectionInfo(countries, selectedCountryIndex = 0, prompt = "", onCountrySelected = { picked += it.countryCode }),
            object : LegacyZestDialogView.DialogClickListener {
                override fun onPositiveButtonClicked() = Unit
                override fun onNegativeButtonClicked() = Unit
                override fun onCloseButtonClicked() = Unit
            },
        )

        // Index 0 is the already selected Germany, so this call must not reach the callback. The
        // call with index 1 (Austria) must reach it, leaving exactly ["AT"].
        listener.onItemSelected(null, null, 0, 0)
        listener.onItemSelected(null, null, 1, 1)

        assertEquals(listOf("AT"), picked)
    }

    @Test
    fun landingPageKeepsItsCountryPromptWhenAnotherCountryIsPicked() {
        val countries = listOf(
            CountryAdapterUiModel(countryCode = "DE", countryCodeByLocale = "DE", name = "Germany", language = "de", locale = "de-DE"),
            CountryAdapterUiModel(countryCode = "AT", countryCodeByLocale = "AT", name = "Austria", language = "de", locale = "de-AT"),
        )
        // The shown state carries the prompt text that the reload below comes without.
        val shown = OnboardingLandingPageState(WebPlansPageUiModel.EMPTY, CountrySelectionInfo(countries, selectedCountryIndex = 0, prompt = "Select country"))

        // As the country switch's reload (ReloadUiModelsFunction) brings it: Austria picked, no prompt
        val reloaded = OnboardingLandingPageReducer()(
            shown,
            OnboardingLandingPageIntents.UiModelsReloaded(WebPlansPageUiModel.EMPTY, CountrySelectionInfo(countries, selectedCountryIndex = 1, prompt = "")),
        )

        // The reducer takes the new index (1) from the reload but must keep "Select country" from
        // the shown state instead of the reload's empty prompt.
        assertEquals(1, reloaded.countrySelectionInfo.selectedCountryIndex)
        assertEquals("Select country", reloaded.countrySelectionInfo.prompt)
    }

    @Test
    fun promoSheetArgumentsAreSavedToAParcelAndReadBack() {
        val promo = OnboardingPromoUiModel(
            title = "Welcome", message = "50% off your first box", image = "",
            positiveButton = "Get it", negativeButton = "No thanks", deepLink = "zendemex://plans?c=WELCOME50",
        )
        // Takes the arguments Bundle that `newInstance` attached to the fragment.
        val arguments = OnboardingPromoBottomSheetDialogFragment.newInstance(promo).requireArguments()
        val parcel = Parcel.obtain()

        // As Android does when the app goes to the background with the sheet showing
        parcel.writeBundle(arguments)
        // Rewinds the parcel so that reading starts at the bundle just written.
        parcel.setDataPosition(0)
        // The model's class loader is passed so the parcelable inside the bundle can be
        // unmarshalled.
        val restored = parcel.readBundle(OnboardingPromoUiModel::class.java.classLoader)!!

        // `single` also asserts that the arguments hold exactly one key, the promo model, whatever
        // that key is named.
        assertEquals(promo.deepLink, restored.getParcelable(restored.keySet().single(), OnboardingPromoUiModel::class.java)?.deepLink)
        // Returns the parcel to its pool once the last read is done.
        parcel.recycle()
    }
}
