/*
 * Shows a chat screen. It binds a layout, a ChatViewModel and a ChatMessageAdapter, pages message
 * history out of the local database, and leaves sending, remote loading and network-triggered
 * refreshes to the view model. Messages reach the adapter by two routes: loadHistory reads DAO
 * pages directly and passes them to showMessages, while the view model's LiveData streams feed
 * addNewMessage, showMessages and appendMessages. initView must run before observeViewModel,
 * because the observers use the viewModel and adapter it assigns. onDestroy undoes the listener
 * setup only when viewModel was assigned, since the missing-data path in onCreate finishes before
 * that happens.
 */
package com.zalderia.android.im.activity

import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources.LayoutIds
import app.resources.StringIds
import app.chat.adapter.ChatMessageAdapter
import app.chat.im.sdk.config.AppConfigHolder
import app.chat.databinding.ChatBinding
import app.ui.scroll.ChatMessageListener
import app.ui.scroll.NetworkStateListener
import app.ui.keyboard.ColorUtils
import app.ui.keyboard.KeyboardHelper
import app.ui.keyboard.NetworkMonitor
import app.ui.keyboard.StatusBarUtils
import app.ui.msg.ChatViewModel
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.zalderia.android.im.bean.ChatMessage
import com.zalderia.android.im.bean.MsgStatus
import com.zalderia.android.im.bean.NetType
import com.zalderia.android.im.database.DatabaseHolder

/**
 * 聊天页面
 */
class ChatActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Nullable so onDestroy can drop it. Every access uses a safe call, so view work is skipped
     * once it is cleared.
     */
    private var binding: ChatBinding? = null
    private lateinit var viewModel: ChatViewModel
    /**
     * Created empty in initView. Its data list is what the screen shows, and the observers,
     * onRefresh and the layout listener read it with !!, so none of them may run before initView.
     */
    private var adapter: ChatMessageAdapter? = null
    /**
     * Held in a field so onDestroy removes the same instance that setupUi added.
     */
    private val layoutChangeListener = LayoutChangeListener()

    companion object {
        // Lives in the companion object, so it is shared by every ChatActivity in the process and
        // overwritten each time one runs initView.
        var messageCount = 0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing here skips initView, which leaves viewModel uninitialized; onDestroy checks
        // for that case.
        if (ColorUtils.isDataMissing()) {
            showToast(StringIds.data_is_null)
            finish()
            return
        }
        initView()
        observeViewModel()
        viewModel.loadLatest()
        // The listener is keyed by this activity, and onDestroy removes it with the same key.
        registerNetworkListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns early when onCreate finished at the missing-data check, so no listener removal
        // or release runs.
        if (!this::viewModel.isInitialized) return
        NetworkMonitor.instance.monitor().removeListener(this)
        binding?.rvChatList?.removeOnLayoutChangeListener(layoutChangeListener)
        viewModel.release()
        binding?.rvChatList?.removeOnScrollListener(viewModel.scrollHelper())
        viewModel.setMessageListener(null)
        // Cleared last, once the listeners above have been removed from the list.
        binding = null
    }

    // =============================================================================
    // UI 初始化
    // =============================================================================

    private fun initView() {
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_chat)
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this

        // 用户变更时清空数据库
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // When no user id is stored yet, the default user id is compared instead. A current user
        // whose id differs from that default therefore starts with an emptied table.
        val cachedUid = prefs.getString("KEY_USERID", AppConfigHolder.instance.defaultUserId())
        if (cachedUid != AppConfigHolder.instance.config().user().userId()) {
            prefs.edit().putString("KEY_USERID", AppConfigHolder.instance.config().user().userId()).apply()
            // Clears the table by fetching every stored message and passing the whole list back to
            // deleteAll.
            DatabaseHolder.database().chatMessageDao()
                .deleteAll(DatabaseHolder.database().chatMessageDao().getAllMessages())
        }

        // Runs after binding and viewModel are set, because the theme writes to views and calls
        // viewModel.setMaxLines.
        applyTheme()
        // Starts with an empty list. History pages are later inserted at index 0 by showMessages.
        adapter = ChatMessageAdapter(this, ArrayList())
        binding?.rvChatList?.layoutManager = LinearLayoutManager(this)
        binding?.rvChatList?.adapter = adapter
        binding?.swipeChat?.setOnRefreshListener(this)

        setupUi()

        messageCount = DatabaseHolder.database().chatMessageDao().count()
        // The spinner is shown before the first history load. `showMessages` hides it only when
        // its `stopRefreshing` argument is true.
        binding?.swipeChat?.isRefreshing = true
        // A null target makes loadHistory use Long.MAX_VALUE for both time bounds and treat this
        // as the first load.
        loadHistory(null)
    }

    private fun setupUi() {
        // With no item animator, the single-row updates from refreshItem happen without change
        // animations.
        binding?.rvChatList?.itemAnimator = null

        // The helper is handed the content container, send button, input field and root layout so
        // it can manage the keyboard and the input panel.
        val helper = KeyboardHelper.create(this)
        helper.setContainer(binding?.llContent)
        helper.setSendButton(binding?.btnSend)
        helper.bindEditText(binding?.etContent)
        helper.setPanel(binding?.rootLayout)

        binding?.rvChatList?.addOnLayoutChangeListener(layoutChangeListener)
        // Returning false leaves the touch event to the RecyclerView, so scrolling still works
        // while the panel and keyboard close.
        binding?.rvChatList?.setOnTouchListener { _, _ ->
            helper.hidePanel(false)
            helper.hideKeyboard()
            binding?.etContent?.clearFocus()
            false
        }

        binding?.btnSend?.let { sendBtn ->
            sendBtn.setOnDebouncedClickListener {
                // The trimmed text goes to the view model and the field is then emptied, whatever
                // sendText does with it.
                viewModel.sendText(binding?.etContent?.text.toString().trim())
                binding?.etContent?.setText("")
            }
        }

        binding?.includeTitlebar?.toolbarBack?.setOnClickListener { finish() }

        // The scroll helper is configured before it is attached, so the first scroll events see
        // these settings.
        viewModel.scrollHelper().setTopEdgeEnabled(true)
        viewModel.scrollHelper().setBottomEdgeEnabled(true)
        viewModel.scrollHelper().setLoadAll(true)
        binding?.rvChatList?.addOnScrollListener(viewModel.scrollHelper())

        // Gives the view model read access to the adapter's list and lets it redraw one row by
        // position.
        viewModel.setMessageListener(object : ChatMessageListener {
            override fun currentMessages(): List<ChatMessage>? {
                return adapter?.data
            }

            override fun refreshItem(position: Int) {
                adapter?.notifyItemChanged(position)
            }
        })
    }

    // =============================================================================
    // ViewModel 观察
    // =============================================================================

    private fun observeViewModel() {
        viewModel.newMessage().observe(this) { message -> addNewMessage(message) }
        // A loaded page is prepended and the refresh spinner is always stopped.
        viewModel.messagesLoaded().observe(this) { items -> showMessages(items, true) }
        viewModel.messagesAppended().observe(this) { items -> appendMessages(items) }
        viewModel.stateLiveData().observe(this) { state ->
            when (state) {
                // exitState closes the screen, and emptyState shows the spinner only while the
                // list is empty.
                ChatViewModel.exitState() -> finish()
                ChatViewModel.emptyState() -> {
                    if (adapter!!.data.isEmpty()) binding?.swipeChat?.isRefreshing = true
                }
                ChatViewModel.idleState() -> {}
            }
        }
    }

    // =============================================================================
    // 消息展示
    // =============================================================================

    private fun showMessages(items: List<ChatMessage>?, stopRefreshing: Boolean) {
        // Empty or null input changes no data, but the spinner can still be stopped below.
        if (!items.isNullOrEmpty()) {
            // Inserting at 0 places each older page above the rows already shown.
            adapter!!.addData(0, items)
            if (viewModel.isFirstLoad) {
                viewModel.isFirstLoad = false
                // Only the first non-empty load jumps to the end. For example, 20 items scroll to
                // index 19.
                binding?.rvChatList?.scrollToPosition(adapter!!.itemCount - 1)
                viewModel.setScrollToBottom(true)
            }
            viewModel.setLoadingMore(false)
        }
        if (stopRefreshing) {
            binding?.swipeChat?.isRefreshing = false
        }
    }

    private fun addNewMessage(message: ChatMessage) {
        adapter!!.addData(message)
        // Messages with status SEND always scroll to the end; other messages scroll only when
        // shouldAutoScroll allows it.
        if (message.msgStatus == MsgStatus.SEND || viewModel.shouldAutoScroll()) {
            binding?.rvChatList?.scrollToPosition(adapter!!.itemCount - 1)
            viewModel.setScrollToBottom(true)
        }
    }

    private fun appendMessages(items: List<ChatMessage>?) {
        if (!items.isNullOrEmpty()) {
            // Appended rows always go to the end and bring the list there.
            adapter!!.addData(items)
            binding?.rvChatList?.scrollToPosition(adapter!!.itemCount - 1)
        }
    }

    // =============================================================================
    // 历史加载
    // =============================================================================

    private fun loadHistory(target: ChatMessage?) {
        val dao = DatabaseHolder.database().chatMessageDao()
        val pageSize = AppConfigHolder.instance.config().user().pageSize()
        // The target's tsc and ts dates are the bounds passed to getMessagesBefore.
        val tsc = target?.tsc?.date ?: Long.MAX_VALUE
        val ts = target?.ts?.date ?: Long.MAX_VALUE
        val dbMessages = dao.getMessagesBefore(pageSize, tsc, ts)

        val items = ArrayList<ChatMessage>().apply { addAll(dbMessages) }
        // Reversed so items.first() is the oldest message, which the loadMoreMessages calls below
        // and onRefresh rely on.
        items.reverse()

        // Traced: with a page size of 20 and 15 rows, 15 < 20 passes true; with 20 rows it passes
        // false.
        viewModel.setHasMore(items.size < pageSize)
        // When loading from the server, the spinner is left running for the remote result.
        showMessages(items, !viewModel.loadsFromServer)

        if (target == null) {
            val latest = DatabaseHolder.database().chatMessageDao().getLatest()
            // An empty database on first load asks for messages starting from the current time;
            // otherwise the newest stored message's ts becomes the latest time.
            if (latest == null) {
                viewModel.loadMoreMessages(System.currentTimeMillis().toString())
            } else {
                viewModel.setLatestTime(latest.ts.date)
            }
        } else if (viewModel.loadsFromServer) {
            // When no older local rows exist, the request starts at the target's own time and uses
            // the view model's default count.
            if (items.isEmpty()) {
                viewModel.loadMoreMessages(target.ts.date.toString())
            } else {
                // Only the shortfall of the page is requested from the network. For example, a
                // page size of 20 with 15 local messages asks for 5 more, continuing from the first
                // (oldest) item's time.
                viewModel.loadMoreMessages(items.first().ts.date.toString(), pageSize - items.size)
            }
        }
    }

    // =============================================================================
    // 网络监听
    // =============================================================================

    private fun registerNetworkListener() {
        NetworkMonitor.instance.monitor().addListener(this, object : NetworkStateListener {
            override fun onNetworkChanged(type: NetType?) {
                // Posts loadLatest to the main thread, since the network callback is not
                // guaranteed to arrive there.
                runOnUiThread { viewModel.loadLatest() }
            }
        })
    }

    // =============================================================================
    // 主题定制
    // =============================================================================

    private fun applyTheme() {
        val style = AppConfigHolder.instance.config().style()
        StatusBarUtils.setStatusBarMode(this, style.isDarkStatusBar)
        // A resource id of 0 means no background drawable was set, so the plain background color
        // is used.
        if (style.backgroundResId() == 0) {
            binding?.root?.setBackgroundColor(ColorUtils.getColor(this, style.backgroundColor))
        } else {
            binding?.root?.setBackgroundResource(style.backgroundResId())
        }
        binding?.etContent?.setBackgroundResource(style.inputBackgroundResId)
        binding?.etContent?.setTextColor(ColorUtils.getColor(this, style.inputTextColor()))
        binding?.sendArea?.setBackgroundColor(ColorUtils.getColor(this, style.sendAreaColor()))
        binding?.btnSend?.setTextColor(ColorUtils.getColor(this, style.sendTextColor()))
        binding?.btnSend?.setBackgroundResource(style.sendBackgroundResId)
        // A hidden title bar also skips the rest of this branch, including setMaxLines.
        if (style.isTitleBarHidden) {
            binding?.includeTitlebar?.toolbar?.visibility = View.GONE
        } else {
            binding?.includeTitlebar?.ivBack?.setImageDrawable(resources.getDrawable(style.backIconResId(), null))
            // Width and height are applied only when configured and are truncated by toInt, so
            // 48.7 becomes 48.
            style.backIconWidth()?.let { binding?.includeTitlebar?.ivBack?.layoutParams?.width = it.toInt() }
            style.backIconHeight()?.let { binding?.includeTitlebar?.ivBack?.layoutParams?.height = it.toInt() }
            binding?.includeTitlebar?.toolbar?.setBackgroundColor(ColorUtils.getColor(this, style.titleBarColor()))
            binding?.includeTitlebar?.toolbar?.layoutParams?.height = style.titleBarHeight()
            viewModel.setMaxLines(style.maxLines())
            binding?.includeTitlebar?.toolbarTitle?.setTextColor(ColorUtils.getColor(this, style.titleTextColor()))
            binding?.includeTitlebar?.toolbarTitle?.typeface = Typeface.defaultFromStyle(if (style.isTitleBold) Typeface.BOLD else Typeface.NORMAL)
            // The size is given in sp, so it follows the user's font scale.
            binding?.includeTitlebar?.toolbarTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleTextSize())
        }
    }

    // =============================================================================
    // 其他
    // =============================================================================

    private fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun onRefresh() {
        // The spinner is cleared later by showMessages, either directly or through the
        // messagesLoaded observer.
        binding?.swipeChat?.isRefreshing = true
        val items = adapter!!.data
        // If nothing is shown, a refresh loads from the current time. If `loadsFromServer` is set, it
        // loads remotely before the first (oldest) item. Otherwise it pages local history from it.
        if (items == null || items.isEmpty()) {
            viewModel.loadMoreMessages(System.currentTimeMillis().toString())
        } else if (viewModel.loadsFromServer) {
            viewModel.loadMoreMessages(items.first().ts.date.toString())
        } else {
            loadHistory(items.first())
        }
    }

    /** 监听输入框展开/收起时的布局变化，自动滚到底部 */
    private inner class LayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // A smaller bottom means the list lost height from below, for example when the
            // keyboard opens and bottom goes from 1800 to 1100.
            if (bottom < oldBottom) {
                val lm = binding?.rvChatList?.layoutManager as LinearLayoutManager
                // Captured now, so position - 1 is the index of the last row at the time of the
                // layout change.
                val position = adapter!!.itemCount
                // Posted so the scroll runs after the current layout pass has finished.
                binding?.rvChatList?.post(ScrollToBottomRunnable(lm, position))
            }
        }

        private inner class ScrollToBottomRunnable(
            private val lm: LinearLayoutManager,
            private val position: Int
        ) : Runnable {
            override fun run() {
                // First brings the last row to the top of the list so that it gets laid out, then
                // posts a second pass that can measure it.
                lm.scrollToPositionWithOffset(position - 1, 0)
                binding?.rvChatList?.post(ScrollOffsetRunnable(lm, position))
            }

            private inner class ScrollOffsetRunnable(
                private val lm: LinearLayoutManager,
                private val position: Int
            ) : Runnable {
                override fun run() {
                    // If the row is still not laid out, no offset correction is made.
                    val child = lm.findViewByPosition(position - 1)
                    if (child != null) {
                        val height = binding?.rvChatList?.measuredHeight ?: return
                        // Aligns the row's bottom with the list's bottom. For example, a list 1100
                        // high with a row 200 high uses an offset of 900.
                        lm.scrollToPositionWithOffset(position - 1, height - child.measuredHeight)
                    }
                }
            }
        }
    }
}
