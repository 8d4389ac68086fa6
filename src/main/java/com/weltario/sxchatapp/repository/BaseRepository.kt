package com.weltario.sxchatapp.repository

/**
 * The common base of the repositories: the receiver of the request and builder extensions in this
 * package (sendCodeRequest, registerRequest, ...), which repositories call inside their requests.
 */
abstract class BaseRepository
