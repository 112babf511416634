package app.chat.im.sdk.config

/** The chat's settings: the config that ChatClient.open was given last. */
object AppConfigHolder {
    val instance = Holder()

    /** The text of a message that arrives without one. */
    fun message() = ""

    class Holder {
        var current: ChatConfig? = null

        /**
         * Throws if no config was set yet; read current to check for one first.
         */
        fun config(): ChatConfig = current!!

        val chatStyle: ChatStyle get() = config().style()

        /** The user id taken as the last chat user's before any was saved. */
        fun defaultUserId() = ""
    }
}
