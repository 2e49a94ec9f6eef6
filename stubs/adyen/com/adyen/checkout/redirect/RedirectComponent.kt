// Stand-in for the Adyen Checkout SDK (payments): the return URL of redirect payment methods.
package com.adyen.checkout.redirect

import android.content.Context

object RedirectComponent {
    /** The app's return address after a redirect: "adyencheckout://<package name>". */
    fun getReturnUrl(context: Context): String = "adyencheckout://${context.packageName}"
}
