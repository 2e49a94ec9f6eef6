/*
 * Credit worth compared with a box: less, equal or greater, or no credit.
 */
package com.zendemex.features.hellofriends.domain.model

sealed interface CreditWorth {
    data object WorthLessThanBox : CreditWorth
    data object WorthEqualToBox : CreditWorth
    data object WorthGreaterThanBox : CreditWorth
    data object NoCredit : CreditWorth
}
