/*
 * Runs the home screen: it picks and shows a server line, starts or stops the connection, shows
 * the trial offer and its countdown, and serves a side drawer for billing, sharing, support,
 * redeem and account actions. onViewCreated binds the views, registers the login receiver, wires
 * click handlers and then subscribes to three Global LiveData streams (notification, tunnelLists,
 * connectionState) that drive most of the UI. Connections all go through startConnect, which asks
 * selectArea for a profile, switches to it, connects through MainActivity, and only then records
 * the chosen line. Shared state is selectedLine, connectionState and the two countdown timers, and
 * onDestroyView releases what onViewCreated set up.
 */
package com.github.shadowsocks

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.im.sdk.config.ChatConfig
import com.bumptech.glide.Glide
import com.fool.android.R
import com.github.shadowsocks.App.Companion.app
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.model.Data
import com.github.shadowsocks.model.ImInfo
import com.github.shadowsocks.model.TunnelLists
import com.github.shadowsocks.utils.CountdownTimer
import com.github.shadowsocks.utils.DeviceInfo
import com.github.shadowsocks.utils.fetchCustomIm
import com.github.shadowsocks.utils.fetchTryPremiumTime
import com.github.shadowsocks.utils.getNotification
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.getDeadlineText
import com.github.shadowsocks.utils.getRemainingTimeText
import com.github.shadowsocks.utils.setIconFont
import com.github.shadowsocks.utils.bindCountryInfo
import com.github.shadowsocks.utils.checkRegionAllowed
import com.github.shadowsocks.utils.getLoginType
import com.github.shadowsocks.utils.makeDialogTransparent
import com.github.shadowsocks.utils.showCompleteDialog
import com.github.shadowsocks.utils.showConfirmPopup
import com.github.shadowsocks.utils.showDoubleButtonDialog
import com.github.shadowsocks.utils.selectArea
import com.github.shadowsocks.utils.showIconButtonDialog
import com.github.shadowsocks.utils.setHorizontalPadding
import com.github.shadowsocks.ads.AdManager
import com.github.shadowsocks.pay.DrawerAdapter
import com.github.shadowsocks.pay.DrawerAdapter.DrawerItem
import com.github.shadowsocks.pay.LineAdapter
import com.github.shadowsocks.ads2.AdRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import im.sdk.core.chat.client.ChatClient
import im.sdk.core.chat.listener.FailureListener
import com.github.shadowsocks.utils.exchangeRedeemCode
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.loginWithUuidByProgress
import com.github.shadowsocks.utils.showToast
import kotlinx.coroutines.delay

class EntryFragment : BaseFragment() {
    private lateinit var mainPay: TextView
    private lateinit var iconService: ImageView
    private lateinit var mainIconClock: TextView
    private lateinit var recharge: RelativeLayout
    private lateinit var txtServer: TextView
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerUid: TextView
    private lateinit var drawerEndTime: TextView
    private lateinit var drawerVersion: TextView
    private lateinit var drawerRecyclerview: RecyclerView
    private lateinit var serverWrap: RelativeLayout
    private lateinit var homeChooseFlagBg: RelativeLayout
    private lateinit var hotLineList: RecyclerView
    private lateinit var homeButtonBg: ImageView
    private lateinit var homeBulletClose: TextView
    private lateinit var homeBulletView: LinearLayout
    private lateinit var homeBulletSubmit: TextView
    private lateinit var homeBarView: LinearLayout
    private lateinit var homeBarTime: TextView
    private lateinit var homeBarSubmit: TextView
    private lateinit var voucher: ImageView
    private lateinit var connectState: TextView
    private lateinit var nationalFlag: ImageView

    private var mainActivity: MainActivity? = null
    private var ready = false
    private var resumed: Boolean = false

    private var adUnitId: String = ""

    private var hotLineAdapter: LineAdapter? = null
    private var lines: MutableList<Data> = mutableListOf()
    private var selectedLine: Data? = null
    private var countdownTimer: CountdownTimer? = null
    private var bulletTimer: CountdownTimer? = null
    private lateinit var rotateAnimation: Animation
    private var connectionState: Int = 0

    /**
     * Fires when the user has logged in: it hides the trial bar and the trial offer, shows the
     * recharge entry, and stops any running trial countdown so its end callback cannot start a
     * free line later.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.action == "ACTION_LOGIN") {
                homeBarView.visibility = View.GONE
                homeBulletView.visibility = View.GONE
                recharge.visibility = View.VISIBLE
                countdownTimer?.cancel()
                countdownTimer = null
            }
        }
    }

    fun openActivity(clazz: Class<*>) {
        activity?.let { it.startActivity(Intent(it, clazz)) }
    }

    /**
     * Passes the current selection under LINE_KEY so LineActivity can show it; the chosen line
     * comes back in onActivityResult under the same request code 10001 and key.
     */
    private fun openLineSelection() {
        activity?.let {
            val intent = Intent(it, LineActivity::class.java).putExtra("LINE_KEY", selectedLine)
            startActivityForResult(intent, 10001)
        }
    }

    private var drawerAdapter: DrawerAdapter? = null

    /**
     * Base drawer entries; the notification observer appends login, or password and logout, after
     * these four depending on the login type.
     */
    private val drawerItems =
        mutableListOf(
            DrawerItem(R.string.ic_vip, app.getString(R.string.billing), tag = "DRAWER_BILLING"),
            DrawerItem(
                R.string.ic_share,
                app.getString(R.string.main_drawer_text3),
                tag = "DRAWER_SHARE",
            ),
            DrawerItem(
                R.string.ic_customer_service,
                app.getString(R.string.main_drawer_text2),
                tag = "DRAWER_SERVICE",
            ),
            DrawerItem(
                R.string.ic_coupon,
                app.getString(R.string.redeem),
                tag = "DRAWER_REDEEM",
            ),
        )

    private val loginItem =
        DrawerItem(
            R.string.ic_login,
            app.getString(R.string.main_login),
            tag = "DRAWER_LOGIN",
        )
    private val logoutItem =
        DrawerItem(
            R.string.ic_logout,
            app.getString(R.string.logout),
            tag = "DRAWER_LOGOUT",
        )
    private val passwordItem =
        DrawerItem(
            R.string.ic_password,
            app.getString(R.string.password),
            tag = "DRAWER_PASSWORD",
        )
    /**
     * Tag of the drawer item the user tapped; it is acted on only after the drawer has finished
     * closing, so dialogs and activities are not started under a sliding drawer.
     */
    private var pendingAction = ""
    private var drawerListener =
        object : DrawerLayout.DrawerListener {
            // Runs the action stored by the drawer item click and then clears it in finally, so a
            // later close with no tap, such as the one from onPause, does nothing even if the
            // action threw.
            override fun onDrawerClosed(drawerView: View) {
                try {
                    when (pendingAction) {
                        "DRAWER_LOGIN" -> promptLogin()
                        "DRAWER_SHARE" -> shareApp()
                        "DRAWER_BILLING" -> openActivity(PaymentsActivity::class.java)
                        "DRAWER_LOGOUT" -> promptLogout()
                        "DRAWER_REDEEM" -> openActivity(RedeemActivity::class.java)
                        "DRAWER_PASSWORD" -> openActivity(ChangePasswordActivity::class.java)
                        "DRAWER_SERVICE" -> openCustomerService()
                    }
                } finally {
                    pendingAction = ""
                }
            }

            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerSlide(
                drawerView: View,
                slideOffset: Float,
            ) {}

            override fun onDrawerStateChanged(newState: Int) {}
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.layout_entry, container, false)

    /**
     * Undoes onViewCreated in reverse: it stops both timers so no callback runs on a dead view,
     * unregisters the receiver registered there, and detaches the drawer listener added in
     * bindViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer?.cancel()
        bulletTimer?.cancel()
        activity?.unregisterReceiver(loginReceiver)
        drawerLayout.removeDrawerListener(drawerListener)
        AdManager.releaseFacebook()
    }

    @SuppressLint("WrongConstant")
    override fun onPause() {
        super.onPause()
        resumed = false
        // Closing here also fires onDrawerClosed, which runs any pending drawer action.
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Order matters: views must be bound before the receiver is registered and before
        // observers and click handlers touch them, and ready is set last so updateConnectionState
        // ignores state until all of this is done.
        super.onViewCreated(view, savedInstanceState)
        setHorizontalPadding(activity!!, view.findViewById(R.id.content), 0.25f)
        // Throws if the host activity is not MainActivity; callOpenConnect and startConnect depend
        // on its disconnect and connect.
        mainActivity = activity as MainActivity

        rotateAnimation =
            AnimationUtils.loadAnimation(view.context, R.anim.rotate_anim).apply {
                interpolator = LinearInterpolator()
            }

        bindViews(view)

        val filter = IntentFilter("ACTION_LOGIN")
        activity!!.registerReceiver(loginReceiver, filter)

        setClickListeners()

        setupObservers()

        AdManager.loadInterstitial()

        showAd()

        // All observers and setup complete
        ready = true
    }

    private fun bindViews(view: View) {
        mainPay = view.findViewById(R.id.main_pay)
        iconService = view.findViewById(R.id.iconService)
        serverWrap = view.findViewById(R.id.server_wrap)
        mainIconClock = view.findViewById(R.id.main_icon_clock)
        recharge = view.findViewById(R.id.recharge)
        txtServer = view.findViewById(R.id.txtServer)
        drawerLayout = view.findViewById(R.id.drawer_layout)
        drawerUid = view.findViewById(R.id.drawable_uid)
        drawerEndTime = view.findViewById(R.id.drawable_endTime)
        drawerVersion = view.findViewById(R.id.drawable_version)
        drawerRecyclerview = view.findViewById(R.id.drawable_recyclerview)

        homeChooseFlagBg = view.findViewById(R.id.home_choose_flag_bg)

        drawerLayout.addDrawerListener(drawerListener)

        hotLineList = view.findViewById(R.id.home_hot_line)

        homeButtonBg = view.findViewById(R.id.home_btn_bg)
        homeBulletClose = view.findViewById(R.id.home_bullet_close)
        homeBulletView = view.findViewById(R.id.home_bullet)
        homeBulletSubmit = view.findViewById(R.id.home_bullet_submit)
        homeBarView = view.findViewById(R.id.home_bar)
        homeBarTime = view.findViewById(R.id.home_bar_time)
        homeBarSubmit = view.findViewById(R.id.home_bar_submit)
        connectState = view.findViewById(R.id.connect_state)
        voucher = view.findViewById(R.id.voucher)
        nationalFlag = view.findViewById(R.id.nationalFlag)

        val homeBarIcon = view.findViewById<ImageView>(R.id.home_bar_icon)
        Glide.with(homeButtonBg).load(R.drawable.unconnected_bg).into(homeButtonBg)
        Glide.with(homeBarIcon).load(R.drawable.ic_lighting).into(homeBarIcon)

        setIconFont(view.findViewById<TextView>(R.id.tv_avatar), R.string.ic_avatar)
        setIconFont(view.findViewById<TextView>(R.id.home_choose_right), R.string.ic_right)
        setIconFont(mainIconClock, R.string.ic_clock)
        setIconFont(homeBulletClose, R.string.ic_close)
    }

    @SuppressLint("SetTextI18n")
    private fun setupObservers() {
        drawerAdapter = DrawerAdapter(drawerItems)
        drawerRecyclerview.layoutManager = LinearLayoutManager(activity)
        drawerRecyclerview.adapter = drawerAdapter
        // A tap only records the tag and closes the drawer; drawerListener runs the action when
        // closing completes.
        drawerAdapter?.setListener(
            object : DrawerAdapter.OnDrawerItemClickListener {
                override fun onItemClick(d: DrawerItem) {
                    pendingAction = d.tag
                    drawerLayout.closeDrawer(Gravity.START)
                }
            },
        )
        drawerVersion.text = "V 1.3.12"

        // Each notification refreshes the account row, the drawer items, the deadline and
        // remaining-time texts, and the trial countdown bar.
        Global.notification.observe(viewLifecycleOwner) { notification ->

            if (notification.self.id != null) {
                // Items are removed before being added so repeated notifications never duplicate
                // them; a uuid login ends with login as the fifth item, any other login ends with
                // password then logout.
                when (getLoginType()) {
                    "uuid" -> {
                        // Shows only the first eight characters of the id.
                        drawerUid.text = "UID:${notification.self.id?.substring(0, 8)}"
                        drawerItems.remove(loginItem)
                        drawerItems.remove(logoutItem)
                        drawerItems.remove(passwordItem)
                        drawerItems.add(loginItem)
                        drawerAdapter?.notifyDataSetChanged()
                    }

                    else -> {
                        // Falls back to the mobile number when the account has no email.
                        drawerUid.text =
                            Global.notification.value
                                ?.self
                                ?.email ?: Global.notification.value?.self?.mobile
                        drawerItems.remove(loginItem)
                        drawerItems.remove(logoutItem)
                        drawerItems.remove(passwordItem)
                        drawerItems.add(passwordItem)
                        drawerItems.add(logoutItem)
                        drawerAdapter?.notifyDataSetChanged()
                    }
                }
            }

            drawerEndTime.text = getDeadlineText(context!!, notification.self.end_time)

            mainPay.text = getRemainingTimeText(context!!, notification.self.end_time)

            // The remaining-time text equals the pay prompt string when there is no remaining time
            // to show, so the clock icon is hidden in that case.
            if (mainPay.text == getString(R.string.main_pay)) {
                mainIconClock.visibility = View.GONE
            } else {
                mainIconClock.visibility = View.VISIBLE
            }

            val timeNow = notification.time_now.time
            val tryExp = notification.self.try_expiration_time.time
            val tryAvailable = notification.self.try_available_time?.time
            val selfEnd = notification.self.end_time.time

            // The bar appears only when a trial time exists, the account end time equals the trial
            // expiry to the second, and the trial has not yet expired; for example, with the
            // expiry 600000 ms after time_now, the countdown runs for ten minutes and then calls
            // callConnectFreeLine.
            if (tryAvailable != null) {
                if (selfEnd / 1000 == tryExp / 1000) {
                    if (tryExp / 1000 > timeNow / 1000) {
                        homeBarView.visibility = View.VISIBLE
                        homeBulletView.visibility = View.GONE
                        recharge.visibility = View.GONE

                        // Any earlier countdown is cancelled first so only one timer ever writes
                        // to homeBarTime.
                        countdownTimer?.cancel()
                        countdownTimer = null
                        countdownTimer = CountdownTimer(homeBarTime)
                        countdownTimer?.start(
                            tryExp - timeNow,
                            R.color.blue_07,
                            getString(R.string.remaining_time),
                            getString(R.string.trial_ended),
                        ) {
                            callConnectFreeLine()
                        }
                    }
                }
            }
        }

        Global.tunnelLists.observe(viewLifecycleOwner) { tunnelLists ->
            if (selectedLine == null && !tunnelLists.data.isNullOrEmpty()) {
                val lastLine = defaultPrefs.getString("LAST_LINE", "")!!
                // Restores the line of the last successful connection by area; if no line in data
                // has that area, selectedLine stays null and the next emission tries again.
                if (lastLine.isNotEmpty()) {
                    selectedLine = tunnelLists.data.firstOrNull { it.area == lastLine }
                } else {
                    // Without a saved line, a random free line is picked; with an empty free list
                    // nothing is picked.
                    tunnelLists.freeData.shuffled().take(1).forEach {
                        selectedLine = it
                    }
                }
                bindCountryInfo(
                    context!!,
                    selectedLine,
                    homeChooseFlagBg,
                    txtServer,
                    nationalFlag,
                )

                populateLines(tunnelLists)
                // 1: connecting, 2: connected
                if (connectionState == 1 || connectionState == 2) {
                    connectState.text = "ON"
                    if (selectedLine!!.level == -1) {
                        Glide.with(homeButtonBg).load(R.drawable.free_connected_bg).into(homeButtonBg)
                    } else {
                        Glide.with(homeButtonBg).load(R.drawable.premiun_connected_bg).into(homeButtonBg)
                    }
                }
                // 3: stopping, 4: stopped
                if (connectionState == 3 || connectionState == 4) {
                    Glide.with(homeButtonBg).load(R.drawable.unconnected_bg).into(homeButtonBg)
                    connectState.text = "OFF"
                }
            }
        }

        Global.connectionState.observe(viewLifecycleOwner) { state ->
            updateConnectionState(state)
        }
    }

    @SuppressLint("WrongConstant")
    private fun setClickListeners() {
        // Line selection and connecting are both gated by checkRegionAllowed.
        serverWrap.setOnClickListener {
            if (checkRegionAllowed(context!!)) {
                openLineSelection()
            }
        }
        homeButtonBg.setOnClickListener {
            if (checkRegionAllowed(context!!)) {
                callOpenConnect()
            }
        }

        recharge.setOnClickListener {
            startActivity(Intent(activity!!, PaymentsActivity::class.java))
        }

        iconService.setOnClickListener {
            drawerLayout.openDrawer(Gravity.START)
        }

        homeBulletClose.setOnClickListener {
            homeBulletView.visibility = View.GONE
        }

        homeBulletSubmit.setOnClickListener {
            tryItNowSubmit()
        }
        homeBarSubmit.setOnClickListener {
            startActivity(Intent(activity!!, PaymentsActivity::class.java))
        }

        voucher.setOnClickListener {
            onVoucherClick()
        }
    }

    /**
     * Returns without recording the state while ready is false, so connectionState keeps its old
     * value until onViewCreated has finished.
     */
    private fun updateConnectionState(state: Int) {
        if (!ready) return
        connectionState = state
        val profile = app.currentProfile
        when (state) {
            // connected
            2 -> {
                // The interstitial is shown only when a current profile exists, but the trial
                // offer check below runs on every connected state.
                profile?.let {
                    selectedLine?.let { line ->
                        connectState.text = "ON"
                        if (line.level != null && line.level == -1) {
                            Glide.with(homeButtonBg).load(R.drawable.free_connected_bg).into(homeButtonBg)
                        } else {
                            Glide.with(homeButtonBg).load(R.drawable.premiun_connected_bg).into(homeButtonBg)
                        }
                    }
                    AdManager.showAd("interstitial")
                }

                showTryItNowBullet()
            }

            // stopped
            4 -> {
                selectedLine?.let {
                    connectState.text = "OFF"
                    Glide.with(homeButtonBg).load(R.drawable.unconnected_bg).into(homeButtonBg)
                }
            }

            else -> {
                connectState.text = "OFF"
                Glide.with(homeButtonBg).load(R.drawable.unconnected_bg).into(homeButtonBg)
            }
        }
    }

    /**
     * When connected, tapping asks for confirmation and then disconnects; otherwise it tries to
     * connect to the selected line.
     */
    fun callOpenConnect() {
        if (connectionState == 2) {
            if (activity != null) {
                showConfirmPopup(activity!!, {
                    if (Global.notification.value?.self?.user_type != "premium") {
                        // Non-premium users are sent to AssessActivity with the hour count before
                        // disconnecting; for example, a 90 minute session gives 5400000 / 1000 /
                        // 60 / 60 + 1 = 2 hours.
                        val connectTime = defaultPrefs.getLong("CONNET_TIME", 0L)
                        // connected hours, rounded up
                        val hours = (System.currentTimeMillis() - connectTime) / 1000 / 60 / 60 + 1L
                        val intent = Intent(activity, AssessActivity::class.java)
                        intent.putExtra("time", hours)
                        startActivity(intent)
                    }
                    mainActivity?.disconnect()
                }, {})
            }
        } else {
            // Expired profiles are cleared before any new profile is chosen.
            ProfileManager.delExpiredProfiles()
            if (selectedLine == null) {
                showDoubleButtonDialog(
                    activity!!,
                    activity!!.getString(R.string.tips),
                    activity!!.getString(R.string.select_line),
                    activity!!.getString(R.string.cancel),
                    activity!!.getString(R.string.sure),
                ) {}
            } else {
                // A non-premium user who selected a level 0 line is connected to a random free
                // line instead, and that line becomes the new selection.
                if (selectedLine?.level == 0) {
                    if (Global.notification.value?.self?.user_type != "premium") {
                        Global.tunnelLists.value?.freeData?.shuffled()?.take(1)?.forEach {
                            selectedLine = it
                        }
                    }
                }
                startConnect(selectedLine)
            }
        }
    }

    /**
     * Called when the trial countdown ends: if the user is still connected on a level 0 line, it
     * reconnects to a random free line.
     */
    private fun callConnectFreeLine() {
        if (selectedLine != null) {
            if (selectedLine!!.level == 0 && connectionState == 2) {
                Global.tunnelLists.value?.let { lists ->
                    lists.freeData.shuffled().take(1).forEach {
                        startConnect(it)
                    }
                }
            }
        }
    }

    private fun openCustomerService() {
        activity?.let {
            GlobalScope.launch(Dispatchers.Main) {
                serviceClickCoroutine(it)
            }
        }
    }

    /**
     * Share text comes from the latest notification and is null if none has arrived yet.
     */
    @SuppressLint("WrongConstant")
    private fun shareApp() {
        val shareText = Global.notification.value?.sharing_statement
        val sendIntent =
            Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText)
            }
        val shareIntent = Intent.createChooser(sendIntent, "Share")
        startActivity(shareIntent)
    }

    private fun onVoucherClick() {
        activity?.let { showVoucherDialog(it) }
    }

    override fun onTrafficUpdated(
        profileId: String,
        txRate: Long,
        rxRate: Long,
        txTotal: Long,
        rxTotal: Long,
    ) {}

    /**
     * When connected, login first asks for confirmation and then opens the login screen and stops
     * the service; otherwise it opens the login screen directly.
     */
    private fun promptLogin() {
        activity?.let { act ->
            if (connectionState == 2) {
                showDoubleButtonDialog(
                    act,
                    act.getString(R.string.tips),
                    act.getString(R.string.login_tip),
                    act.getString(R.string.cancel),
                    act.getString(R.string.sure),
                ) {
                    openActivity(LoginMainActivity::class.java)
                    app.stopService()
                }
            } else {
                openActivity(LoginMainActivity::class.java)
            }
        }
    }

    /**
     * After confirmation, LogoutAction stops the service and logs in again by uuid.
     */
    private fun promptLogout() {
        activity?.let { act ->
            showCompleteDialog(
                act,
                act.getString(R.string.tips),
                act.getString(R.string.logout_tip),
                act.getString(R.string.sure),
            ) {
                LogoutAction(act)()
            }
        }
    }

    /**
     * Premium users are filtered out with the cached notification, then a fresh notification is
     * fetched to decide between the trial offer, the countdown bar or neither.
     */
    private fun showTryItNowBullet() {
        val notification = Global.notification.value

        if (notification?.self?.user_type == "premium") return

        GlobalScope.launch(Dispatchers.Main) {
            val notification = getNotification()
            notification?.let {
                if (activity != null) {
                    try {
                        val tryAvailable = it.self.try_available_time
                        val tryExp = it.self.try_expiration_time.time
                        val timeNow = it.time_now.time

                        // Recharge is shown first and hidden again only when the countdown bar
                        // takes its place.
                        recharge.visibility = View.VISIBLE
                        // No trial time on record means the trial has not been used, so the offer
                        // is shown.
                        if (tryAvailable == null) {
                            homeBulletView.visibility = View.VISIBLE
                            homeBarView.visibility = View.GONE
                        } else if (it.self.end_time.time / 1000 == tryExp / 1000) {
                            if (tryExp / 1000 > timeNow / 1000) {
                                homeBulletView.visibility = View.GONE
                                homeBarView.visibility = View.VISIBLE
                                recharge.visibility = View.GONE

                                countdownTimer?.cancel()
                                countdownTimer = null
                                countdownTimer = CountdownTimer(homeBarTime)
                                countdownTimer?.start(
                                    tryExp - timeNow,
                                    R.color.blue_07,
                                    getString(R.string.remaining_time),
                                    getString(R.string.trial_ended),
                                ) {
                                    callConnectFreeLine()
                                }
                            } else if (tryAvailable.time / 1000 < timeNow / 1000) {
                                homeBulletView.visibility = View.VISIBLE
                                homeBarView.visibility = View.GONE
                            } else if (tryAvailable.time / 1000 >= timeNow / 1000) {
                                homeBulletView.visibility = View.GONE
                                homeBarView.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while reading the times leaves just the recharge entry
                        // visible.
                        recharge.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The watcher is removed when the dialog is dismissed, so the text field stops sending redeem
     * requests once the dialog is gone.
     */
    private fun showVoucherDialog(activity: Activity) {
        val alertDialog = AlertDialog.Builder(activity)
        val view = activity.layoutInflater.inflate(R.layout.dialog_voucher_code, null)
        val imvRight = view.findViewById<ImageView>(R.id.imv_right)
        val tvWarning = view.findViewById<TextView>(R.id.warning)
        val edVoucherCode = view.findViewById<EditText>(R.id.dialog_edit)
        val dialog = alertDialog.setView(view).create()

        makeDialogTransparent(dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val textWatcher = VoucherTextWatcher(activity, dialog, imvRight, tvWarning)
        dialog.setOnDismissListener {
            edVoucherCode.removeTextChangedListener(textWatcher)
        }
        edVoucherCode.addTextChangedListener(textWatcher)
    }

    @SuppressLint("SetTextI18n")
    private fun startConnect(line: Data?) {
        // Profile switching, reconnecting and saving LAST_LINE and CONNET_TIME all happen only
        // after selectArea returns a profile; a null result changes nothing.
        if (line != null) {
            GlobalScope.launch(Dispatchers.Main) {
                activity?.let {
                    // Throws if the line has no area; selectArea is looked up by area and the
                    // connection mode from DeviceInfo.
                    val area = line.area!!
                    val type = DeviceInfo.getSsMode()
                    selectArea(it, area, type)?.let { profile ->
                        app.switchProfile(profile.id)
                        (it as MainActivity).connect()
                        selectedLine = line
                        bindCountryInfo(
                            context!!,
                            line,
                            homeChooseFlagBg,
                            txtServer,
                            nationalFlag,
                        )
                        // LAST_LINE is read by the tunnel list observer on the next start, and
                        // CONNET_TIME by callOpenConnect to count connected hours.
                        defaultPrefs.edit().putString("LAST_LINE", line.area)
                            .apply()
                        defaultPrefs.edit()
                            .putLong("CONNET_TIME", System.currentTimeMillis())
                            .apply()
                    }
                }
            }
        }
    }

    private fun buildChatConfig(imInfo: ImInfo): ChatConfig {
        val uri = Uri.parse(imInfo.base)
        val baseLink = "wss://${uri.authority}/websocket"
        return ChatConfig.Builder().apply {
            url(baseLink)
            roomId(imInfo.rid!!)
            userId(imInfo.id!!)
            token(imInfo.token!!)
            welcome(imInfo.config?.welcome ?: "Welcome")
            pageSize(10)
        }.build()
    }

    /**
     * Refills the shared lines list: the popular lines if any, otherwise one random free line
     * first followed by up to two random premium lines, fewer if the lists are shorter.
     */
    private fun populateLines(tunnelLists: TunnelLists) {
        lines.clear()
        if (tunnelLists.populars.isNullOrEmpty()) {
            tunnelLists.freeData.shuffled().take(1).forEach {
                lines.add(0, it)
            }
            tunnelLists.premiumData.shuffled().take(2).forEach {
                lines.add(it)
            }
        } else {
            lines.addAll(tunnelLists.populars)
        }
        // The adapter and its click listener are created once; later calls only refill lines and
        // notify.
        if (hotLineAdapter == null) {
            hotLineAdapter = LineAdapter(lines)
            hotLineList.layoutManager = LinearLayoutManager(context)
            hotLineList.adapter = hotLineAdapter
            hotLineAdapter?.setListener(
                object : LineAdapter.OnLineClickListener {
                    override fun onHotLineClick(data: Data) {
                        if (checkRegionAllowed(context!!)) {
                            val level = Global.notification.value?.self?.user_type
                            // Connects when the user has any user type, or the line's level is
                            // null or not 0; a user with no type tapping a level 0 line is offered
                            // the purchase dialog instead.
                            if (!level.isNullOrEmpty() || data.level == null || data.level != 0) {
                                startConnect(data)
                            } else {
                                showIconButtonDialog(
                                    activity!!,
                                    R.drawable.ic_vip_sign,
                                    R.string.pay_vip_sign,
                                    R.string.buy_it,
                                ) {
                                    startActivity(Intent(activity!!, PaymentsActivity::class.java))
                                }
                            }
                        }
                    }
                },
            )
        } else {
            // lines is the adapter's own list, already refilled above.
            hotLineAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The offer is hidden at once; only when the trial request succeeds is a random premium line
     * connected.
     */
    private fun tryItNowSubmit() {
        homeBulletView.visibility = View.GONE
        GlobalScope.launch(Dispatchers.Main) {
            if (fetchTryPremiumTime(activity!!)) {
                Global.tunnelLists.value?.let { lists ->
                    lists.premiumData.shuffled().take(1).forEach {
                        startConnect(it)
                    }
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // 10001 is the request code from openLineSelection; a missing result or an extra that is
        // not a Data is ignored.
        when (requestCode) {
            10001 -> {
                (data?.getSerializableExtra("LINE_KEY") as? Data)?.let {
                    startConnect(it)
                }
            }
        }
    }

    /**
     * A native ad is loaded only when none is already ready for this unit.
     */
    private fun showAd() {
        adUnitId = "ca-app-pub-0000000000000000/0000000000"
        if (!AdRepository.isNativeAdReady(context?.applicationContext, adUnitId)) {
            AdRepository.loadNativeAd(context?.applicationContext, adUnitId)
        }
    }


    /**
     * Fetches the customer service chat parameters and opens the chat once all of them are present.
     *
     * @param activity the current activity context
     */
    private suspend fun serviceClickCoroutine(activity: FragmentActivity) {
        // The chat opens only when base, rid, id and token are all non-empty; any missing value
        // shows the network failure toast.
        val fetchedImInfo: ImInfo? = fetchCustomIm(activity, Constants.uuid)

        if (fetchedImInfo != null && !fetchedImInfo.base.isNullOrEmpty()
            && !fetchedImInfo.rid.isNullOrEmpty() && !fetchedImInfo.id.isNullOrEmpty()
            && !fetchedImInfo.token.isNullOrEmpty()) {
            // Uses the fragment's isResumed, not the resumed field, so a reply that arrives after
            // the user left the screen opens nothing.
            if (isResumed) {
                ChatClient.create(activity.application, "").run {
                    open(buildChatConfig(fetchedImInfo))
                    setFailureListener(object : FailureListener {
                        override fun onFailure(error: String) {
                            // Failures are ignored.
                        }
                    })
                }
            }
        } else {
            // The activity that asked is used, so this works after the fragment has been detached.
            showToast(activity, activity.getString(R.string.network_failure))
        }
    }

    /**
     * Submits the code once the field holds exactly nine characters; any other length hides both
     * the tick and the warning.
     */
    private inner class VoucherTextWatcher(private val activity: Activity, private val dialog: AlertDialog,
                                           private val right: ImageView, private val warning: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s == null) {
                return
            }
            if (s.length == 9) {
                // The code is read here, on the main thread, before later typing can change it.
                val code = s.toString()
                // Each time the text reaches nine characters a new request is sent, so deleting
                // and retyping a character redeems again.
                GlobalScope.launch {
                    exchangeRedeemCode(code, activity) { errNum: Int ->
                        GlobalScope.launch(Dispatchers.Main) {
                            // A dialog already closed by the user ends the flow without showing a
                            // result.
                            if (!dialog.isShowing) {
                                dialog.dismiss()
                                return@launch
                            }
                            if (errNum != 0) {
                                right.setVisibility(View.GONE)
                                warning.setVisibility(View.VISIBLE)
                                return@launch
                            }
                            // Refreshes the notification in a child coroutine so the tick shows at
                            // once, without waiting for it.
                            launch { fetchNotification() }
                            right.setVisibility(View.VISIBLE)
                            warning.setVisibility(View.GONE)
                            delay(1500)
                            // After a 1.5 s pause, if the dialog is still open and the connection
                            // is neither connecting (1) nor connected (2), it connects to the last
                            // premium line in the list.
                            if (dialog.isShowing && connectionState != 2 && connectionState != 1) {
                                Global.tunnelLists.value?.let { tunnelLists ->
                                    tunnelLists.premiumData.reversed().take(1).forEach {
                                        startConnect(it)
                                    }
                                }
                            }
                            dialog.dismiss()
                        }
                    }
                }
            } else {
                right.setVisibility(View.GONE)
                warning.setVisibility(View.GONE)
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Wraps logout as a plain function value so it can be passed where a () -> Unit callback is
     * expected.
     */
    private class LogoutAction(private val activity: FragmentActivity) : () -> Unit {
        fun performAction() = with(activity) {
            App.app.stopService()
            loginWithUuidByProgress(this)
        }

        override fun invoke() = performAction()
    }

    /**
     * Removes the voucher watcher from its text field when a dialog is dismissed.
     */
    private class WatcherRemovalListener(private val text: EditText,
        private val watcher: VoucherTextWatcher) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            text.removeTextChangedListener(watcher)
        }
    }

    // Callbacks that do nothing.
    private object NoOpAction: () -> Unit {
        fun perform(): Unit {}
        override fun invoke() = perform()
    }

    private object NoOpAltAction: () -> Unit {
        fun perform(): Unit {}
        override fun invoke() = perform()
    }
}
