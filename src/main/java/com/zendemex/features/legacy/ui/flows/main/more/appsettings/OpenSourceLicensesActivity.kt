/*
 * Shows the licences listed in the app's licences XML resource in a LicenseView that fills the
 * activity, under a localised title; other screens open it through createIntent.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.view.LicenseView
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The open source licences of the libraries the app is built with, from the app's licences list.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OpenSourceLicensesActivity : Hilt_OpenSourceLicensesActivity() {

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is looked up by key through the injected stringProvider, which Hilt sets
        // during super.onCreate, so this line must stay after that call.
        title = stringProvider.getString("appSettings.openSourceLicenses")
        setContentView(LicenseView(this).apply { setLicenses(R.xml.licenses) })
    }

    companion object {
        /**
         * The intent carries no extras, since the activity reads none.
         */
        fun createIntent(context: Context): Intent = Intent(context, OpenSourceLicensesActivity::class.java)
    }
}
