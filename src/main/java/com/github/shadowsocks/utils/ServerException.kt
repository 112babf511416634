package com.github.shadowsocks.utils

import java.io.IOException

/** The server refused the account: a wrong account or password. */
class ServerException : IOException()
