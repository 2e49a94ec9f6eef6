// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: the form's event delegate.
package com.processout.sdk.ui.napm.delegate

interface PONativeAlternativePaymentDelegate
