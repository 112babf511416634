package app.chat.im.sdk.config

/** Where and as whom the chat connects: the WebSocket url, the room, the user and the title's welcome text. */
class ChatConfig private constructor(private val url: String, private val roomId: String, private val user: User,
                                     private val welcome: String) {
    /**
     * Made with the config, so style() always returns the same object.
     */
    private val style = ChatStyle()

    fun url() = url
    fun roomId() = roomId
    fun user() = user
    fun welcome() = welcome
    fun style() = style

    /** The user's id and login token, and how many messages one page of history holds. */
    class User(private val userId: String, private val token: String, private val pageSize: Int) {
        fun userId() = userId
        fun token() = token
        fun pageSize() = pageSize
    }

    /**
     * Unset fields build as empty strings and a page of 20. build() checks nothing;
     * ColorUtils.isDataMissing reports empty ones.
     */
    class Builder {
        private var url = ""
        private var roomId = ""
        private var userId = ""
        private var token = ""
        private var welcome = ""
        private var pageSize = 20

        fun url(url: String) = apply { this.url = url }
        fun roomId(roomId: String) = apply { this.roomId = roomId }
        fun userId(userId: String) = apply { this.userId = userId }
        fun token(token: String) = apply { this.token = token }
        fun welcome(welcome: String) = apply { this.welcome = welcome }
        fun pageSize(pageSize: Int) = apply { this.pageSize = pageSize }
        fun build() = ChatConfig(url, roomId, User(userId, token, pageSize), welcome)
    }
}
