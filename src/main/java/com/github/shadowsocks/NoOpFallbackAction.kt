/*
 * Holds a private callback that does nothing when invoked.
 */
package com.github.shadowsocks

private object NoOpFallbackAction : () -> Unit {
    fun perform(): Unit {}
    override fun invoke() = perform()
}
