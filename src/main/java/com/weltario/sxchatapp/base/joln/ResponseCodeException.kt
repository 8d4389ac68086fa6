/*
 * A runtime exception carrying the HTTP response code that failed, which ResponseHandler appends
 * to its tip.
 */
package com.weltario.sxchatapp.base.joln

class ResponseCodeException(val responseCode: Int) : RuntimeException("Http request failed with response code $responseCode")
