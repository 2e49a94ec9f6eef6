package com.zendemex.cashcreditshistoryview.api

import com.zendemex.navigation.Route

/** Opens the customer's cash-credit history. */
data object CreditsHistoryRoute : Route
