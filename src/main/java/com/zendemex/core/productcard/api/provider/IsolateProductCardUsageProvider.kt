/*
 * Exposes one Boolean query, called with function syntax on an instance.
 */
package com.zendemex.core.productcard.api.provider

interface IsolateProductCardUsageProvider {

    operator fun invoke(): Boolean

}
