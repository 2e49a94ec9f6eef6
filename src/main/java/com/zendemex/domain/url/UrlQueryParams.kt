package com.zendemex.domain.url

/**
 * The query parameters a web page's URL carries, by name.
 */
data class UrlQueryParams(val params: Map<String, String>)
