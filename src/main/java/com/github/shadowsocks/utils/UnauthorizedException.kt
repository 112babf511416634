package com.github.shadowsocks.utils

import java.io.IOException

/** The API answered 401: the token is no longer valid. */
class UnauthorizedException : IOException("unauthorized")
