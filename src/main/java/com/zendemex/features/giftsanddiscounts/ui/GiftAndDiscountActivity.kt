/*
 * Builds the gifts-and-discounts screen: a toolbar whose up arrow acts like system back, a title
 * from the string provider, and on first creation only, the discounts fragment in the container.
 * The fragment gets the voucher code and the clashing-dialog flag from the launching intent.
 * getDiscountIntent writes those two extras under the same private keys that onCreate reads, so
 * the keys and the two sides must change together.
 */
package com.zendemex.features.giftsanddiscounts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.zendemex.features.giftsanddiscounts.R
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Gifts and discounts: hosts the voucher-code screen ([DiscountsFragment]), which applies the
 * voucher the opening route brought, if any.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GiftAndDiscountActivity : Hilt_GiftAndDiscountActivity() {

    /**
     * Injected by Hilt while super.onCreate runs, so it can be read only after that call, as the
     * title line does.
     */
    @Inject
    lateinit var stringProvider: SimpleStringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_gift_and_discount)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Goes through the back dispatcher rather than finish(), so any registered back callbacks
        // handle the up arrow just as they handle system back.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        title = stringProvider.getString("discounts.title")
        // After recreation the fragment manager restores the existing fragment, and replacing it
        // with a new one would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // A missing voucher extra becomes an empty string. A missing flag defaults to
                // true, so an intent not built by getDiscountIntent still gets the new clashing
                // dialog.
                replace(
                    R.id.giftAndDiscountContainer,
                    DiscountsFragment.newInstance(
                        voucherCode = intent.getStringExtra(KEY_VOUCHER_CODE).orEmpty(),
                        withNewClashingDialog = intent.getBooleanExtra(KEY_WITH_NEW_CLASHING_DIALOG, true),
                    ),
                )
            }
        }
    }

    companion object {
        /**
         * Private, so getDiscountIntent is the only way for callers outside this class to fill
         * these extras.
         */
        private const val KEY_VOUCHER_CODE = "KEY_VOUCHER_CODE"
        private const val KEY_WITH_NEW_CLASHING_DIALOG = "KEY_WITH_NEW_CLASHING_DIALOG"

        /**
         * A null voucherCode is stored as a null extra, and onCreate reads it back as an empty
         * string.
         */
        fun getDiscountIntent(context: Context, voucherCode: String?, withNewClashingDialog: Boolean): Intent =
            Intent(context, GiftAndDiscountActivity::class.java)
                .putExtra(KEY_VOUCHER_CODE, voucherCode)
                .putExtra(KEY_WITH_NEW_CLASHING_DIALOG, withNewClashingDialog)
    }
}
