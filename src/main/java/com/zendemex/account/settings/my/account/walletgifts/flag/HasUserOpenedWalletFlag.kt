package com.zendemex.account.settings.my.account.walletgifts.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the customer opened the wallet from the account list; until then its row carries a reminder
 * badge. Kept across restarts.
 */
class HasUserOpenedWalletFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("HasUserOpenedWalletFlag", false, repository)
