// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): a deep link handed to the SDK.
package com.adjust.sdk

import android.net.Uri

class AdjustDeeplink(val url: Uri?)
