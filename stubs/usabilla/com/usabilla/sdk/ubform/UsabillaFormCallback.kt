// Stand-in for the Usabilla feedback SDK, which Maven Central does not serve: told whether a form loaded.
package com.usabilla.sdk.ubform

import com.usabilla.sdk.ubform.sdk.form.FormClient

interface UsabillaFormCallback {
    fun formLoadSuccess(formClient: FormClient)

    fun formLoadFail()

    fun mainButtonTextUpdated(text: String)
}
