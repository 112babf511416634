/*
 * A callback that receives a chat failure as text.
 */
package im.sdk.core.chat.listener

interface FailureListener {
    fun onFailure(error: String)
}
