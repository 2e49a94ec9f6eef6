/*
 * Pre-save outcomes: done, done without changes, or a box downgrade or age prompt.
 */
package com.zendemex.core.food.presaveverification

sealed class PreSaveResult {
    data object Done : PreSaveResult()
    data object DoneNoChanges : PreSaveResult()
    data object ShowBoxDowngradeConfirmation : PreSaveResult()
    data object ShowAgeVerification : PreSaveResult()
}
