/*
 * Provides top-level helpers shared across the app's screens: builders for dialogs, popups, toasts
 * and top alerts; text and resource lookups for dates, remaining time, countries and flags; and
 * network flows for sign-in, redeem codes and premium trials. Server results reach the UI through
 * shared state on Global, such as the redeem code list, and through the ACTION_LOGIN broadcast
 * followed by fetchNotification. syncProfile turns a NotificationConfig into a stored Profile
 * through ProfileManager, then applies the saved route mode to every profile. Several network
 * helpers run the request on the IO dispatcher and touch views and dialogs on the main dispatcher.
 */
package com.github.shadowsocks.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.tapadoo.alerter.Alerter
import com.androidnetworking.error.ANError
import com.fool.android.R
import com.github.shadowsocks.App
import com.github.shadowsocks.Constants
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.model.Data
import com.github.shadowsocks.model.NotificationConfig
import com.github.shadowsocks.model.RedeemCodeWrap
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.widget.ConfirmPopup
import com.github.shadowsocks.widget.CloseDialog
import com.github.shadowsocks.widget.OptionDialog
import com.github.shadowsocks.widget.TwoChoicePopup
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The getter runs on every read, so each access goes back to PreferenceManager for the
 * application's default preferences. syncProfile reads the saved route mode from here.
 */
val defaultPrefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(App.app)

/**
 * Either callback may be null; a null callback means the click invokes nothing from this function.
 */
fun showConfirmPopup(context: Context, confirmFunc: (() -> Unit)?, cancelFunc: (() -> Unit)?) {
    val confirmPopup = ConfirmPopup(context)
    confirmPopup.setOnConfirmClick(View.OnClickListener { confirmFunc?.invoke() })
    confirmPopup.setOnCancelClick(View.OnClickListener {
        cancelFunc?.invoke()
    })
    confirmPopup.show()
}

/**
 * A null positiveRes or negativeRes falls back to the shared confirm and cancel strings. The
 * negative button also dismisses the dialog after cancelFunc runs.
 */
fun showAlertDialog(
    context: Context,
    title: String,
    message: String?,
    positiveRes: Int?,
    negativeRes: Int?,
    confirmFunc: () -> Unit,
    cancelFunc: () -> Unit
) {
    val dialog = AlertDialog.Builder(context)
    dialog.setTitle(title)
        .setIcon(R.drawable.logo_margined)
        .setPositiveButton(positiveRes ?: R.string.confirm) { _, _ ->
            confirmFunc()
        }
        .setNegativeButton(negativeRes ?: R.string.cancel) { normalDialog, which ->
            cancelFunc()
            normalDialog.dismiss()
        }
    // With a null message only the title, icon and buttons are shown.
    if (message != null) dialog.setMessage(message)
    dialog.show()
}

fun showOptionDialog(context: Context, confirmFunc: (() -> Unit)?, cancelFunc: (() -> Unit)?) {
    val optionPopup = OptionDialog(context)
    optionPopup.setOnConfirmClick(View.OnClickListener { confirmFunc?.invoke() })
    optionPopup.setOnCancelClick(View.OnClickListener {
        if (cancelFunc != null) cancelFunc()
    })
    // Unlike the other popups here, this one closes on an outside touch. Its show and dismiss
    // events are forwarded to the popup's own handleShow and handleDismiss.
    optionPopup.setCanceledOnTouchOutside(true)
    optionPopup.setOnDismissListener { optionPopup.handleDismiss() }
    optionPopup.setOnShowListener { optionPopup.handleShow() }
    optionPopup.show()
}

@SuppressLint("SimpleDateFormat")
fun getDeadlineText(context: Context, time: Date): String {
    // Takes the seconds left until time, clamps them at zero and divides by 60. Any result above
    // zero, meaning at least 60 seconds remain, gives the deadline string with the date as
    // yyyy/MM/dd; otherwise the end-time string is used. Example: 90 seconds left gives 1, so the
    // date is shown, while 59 seconds gives 0.
    val now = System.currentTimeMillis()
    val diff = (time.time - now) / 1000
    var h: Long
    var m: Long
    m = Math.max(diff, 0)
    h = m / 60
    return if (h > 0) {
        context.getString(R.string.deadline, SimpleDateFormat("yyyy/MM/dd").format(time))
    } else {
        context.getString(R.string.main_endTime)
    }
}

fun showCompleteDialog(
    context: Context,
    name: String,
    mainText: String,
    btnText: String,
    okOnclick: () -> Unit
) {
    val builder = android.app.AlertDialog.Builder(context)
    val customView = LayoutInflater.from(context).inflate(R.layout.dialog_complete, null)
    val dialogTitle = customView.findViewById<TextView>(R.id.dialogTitle)
    val dialogMainText = customView.findViewById<TextView>(R.id.dialogMainText)
    val dialogConfirm = customView.findViewById<TextView>(R.id.dialogConfirm)
    val customDialog = builder
        .setView(customView)
        .create()
    // Gives the custom layout a transparent window background and a wrap-content window size
    // before the dialog appears.
    makeDialogTransparent(customDialog)
    dialogTitle.text = name
    dialogMainText.text = mainText
    dialogConfirm.text = btnText
    // The dialog is dismissed before okOnclick runs.
    dialogConfirm.setOnClickListener {
        customDialog.dismiss()
        okOnclick()
    }
    customDialog.show()
}

fun showDoubleButtonDialog(
    context: Context,
    name: String,
    mainText: String,
    btnText: String,
    btnText2: String,
    okOnclick: () -> Unit
) {
    val builder = android.app.AlertDialog.Builder(context)
    val customView = LayoutInflater.from(context).inflate(R.layout.dialog_button_double, null)
    val dialogTitle = customView.findViewById<TextView>(R.id.dialogTitle2)
    val dialogMainText = customView.findViewById<TextView>(R.id.dialogMainText2)
    val dialogConfirm = customView.findViewById<TextView>(R.id.dialogConfirm2)
    val dialogSureConfirm = customView.findViewById<TextView>(R.id.sureConfirm2)
    val customDialog = builder
        .setView(customView)
        .create()
    dialogTitle.text = name
    dialogMainText.text = mainText
    dialogConfirm.text = btnText
    dialogSureConfirm.text = btnText2
    // The first button only closes the dialog; okOnclick runs only from the second.
    dialogConfirm.setOnClickListener {
        customDialog.dismiss()
    }
    dialogSureConfirm.setOnClickListener {
        customDialog.dismiss()
        okOnclick()
    }
    customDialog.show()
    // Here the background is cleared after show, whereas showCompleteDialog sets a transparent one
    // before showing; this dialog's window size is left as the builder made it.
    customDialog.window?.setBackgroundDrawable(null)
}

fun showExchangeToast(context: Context, icon: Int, name: String) {
    val customView = LayoutInflater.from(context).inflate(R.layout.toast_exchange, null)
    val image = customView.findViewById<ImageView>(R.id.toast_icon)
    val text = customView.findViewById<TextView>(R.id.toast_title)
    // icon is a drawable resource id loaded through Glide into the toast's image. The toast is
    // centred and short.
    Glide.with(image).load(icon).into(image)
    text.text = name
    val toast = Toast(context)
    toast.view = customView
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.duration = Toast.LENGTH_SHORT
    toast.show()
}

fun showTopAlert(activity: Activity, title: String?, content: String?, isSuccess: Boolean) {
    val alert: Alerter
    // Without a title only the text is set, and it gets its own text appearance. With a title the
    // default appearance is kept.
    if (title == null) {
        alert = Alerter.create(activity)
        alert.setText(content as CharSequence)
        alert.setTextAppearance(R.style.myAlertTextAppearance)
    } else {
        alert = Alerter.create(activity)
        alert.setTitle(title)
        alert.setText(content as CharSequence)
    }
    // Success and failure differ only in background colour and icon.
    if (isSuccess) {
        alert.setBackgroundColorInt(Color.parseColor("#03DAC0"))
        alert.setIcon(R.drawable.alert_success)
    } else {
        alert.setBackgroundColorInt(Color.parseColor("#B00020"))
        alert.setIcon(R.drawable.alert_fail)
    }
    alert.show()
}

fun showTwoChoicePopup(context: Context, confirmFunc: (() -> Unit)?, cancelFunc: (() -> Unit)?) {
    val twoChoicePopup = TwoChoicePopup(context)
    twoChoicePopup.setOnConfirmClick(View.OnClickListener {
        confirmFunc?.invoke()
    })
    twoChoicePopup.setOnCancelClick(View.OnClickListener {
        cancelFunc?.invoke()
    })
    twoChoicePopup.show()
}

/**
 * title and submit are string resource ids and icon is a drawable id. The close control uses the
 * icon font. Outside touches do not cancel, so only the two buttons close the dialog.
 */
fun showIconButtonDialog(context: Context, icon: Int, title: Int, submit: Int, onChecked: () -> Unit) {
    val builder = android.app.AlertDialog.Builder(context)
    val customView = LayoutInflater.from(context).inflate(R.layout.dialog_icon_button, null)
    val dialogTitle: TextView = customView.findViewById(R.id.dialog_icon_button_title)
    val dialogIcon: ImageView = customView.findViewById(R.id.dialog_icon_button_sign)
    val dialogDismiss: TextView = customView.findViewById(R.id.dialog_icon_button_close)
    val dialogSubmit: TextView = customView.findViewById(R.id.dialog_icon_button_submit)
    val customDialog = builder
        .setView(customView)
        .create()
    setIconFont(dialogDismiss, R.string.ic_close)
    dialogTitle.text = context.getString(title)
    dialogSubmit.text = context.getString(submit)
    Glide.with(dialogIcon).load(icon).into(dialogIcon)

    makeDialogTransparent(customDialog)
    customDialog.setCanceledOnTouchOutside(false)
    dialogDismiss.setOnClickListener {
        customDialog.dismiss()
    }
    // onChecked runs before dismissal, the reverse of the order in showCompleteDialog.
    dialogSubmit.setOnClickListener {
        onChecked()
        customDialog.dismiss()
    }
    customDialog.show()
}

/**
 * title is a string resource id. The button label is the shared close string, and onClose may be
 * null.
 */
fun showCloseDialog(context: Context, title: Int, onClose: (() -> Unit)?) {
    val closeDialog = CloseDialog(context)
    val str = context.resources.getString(title)
    closeDialog.setTitle(str)
    val closeText = context.resources.getString(R.string.close)
    closeDialog.setCloseButton(closeText, View.OnClickListener {
        onClose?.invoke()
    })
    closeDialog.show()
}

fun showToast(context: Context, str: String, duration: Int = Toast.LENGTH_SHORT) {
    val customToastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null)
    val toastTextView = customToastView.findViewById<TextView>(R.id.toastText)
    val toast = Toast(context)
    toastTextView.text = str
    toast.view = customToastView
    // Uses the custom toast layout, shown at the top and 50 pixels down. duration defaults to
    // short.
    toast.setGravity(Gravity.TOP, 0, 50)
    toast.duration = duration
    toast.show()
}

fun syncProfile(config: NotificationConfig, areaCode: String?): Profile? {

    // proxy wins over ss when both are set, and the protocol type comes from the matching
    // DeviceInfo mode. If both are null the function returns null and changes nothing.
    val data = config.proxy ?: config.ss
    data?.protocolType = if (config.proxy != null) DeviceInfo.getProxyMode() else DeviceInfo.getSsMode()
    return data?.let { proxy ->
        var profile = ProfileManager.getProfileByArea(proxy.areaCode ?: "NONE")
        if (profile == null) {
            profile = ProfileManager.getProfile(proxy.id)
        }
        val mode = defaultPrefs.getString("PROXY_MODE", "all")
        // A match is updated in place, so it keeps its id and every field not copied here, and the
        // stored profile is returned. A non-null areaCode argument overrides the area.
        if (profile != null) {
            areaCode?.let { area ->
                profile.areaCode = area
            }
            profile.host = proxy.host
            profile.remotePort = proxy.remotePort
            profile.password = proxy.password
            profile.method = proxy.method
            profile.expiration = config.expiration
            profile.token = proxy.token
            profile.countryCode = proxy.countryCode
            profile.sn = proxy.sn
            profile.protocolType = proxy.protocolType
            ProfileManager.updateProfile(profile)
            // The route mode goes to every profile, not only this one, so all of them follow the
            // saved PROXY_MODE, default all.
            setRouteModeForAll(mode!!)
            profile

        } else {
            // With no match, the incoming object itself is stored as a new profile with the
            // current UDP DNS preference, and that object is returned.
            areaCode?.let { area ->
                proxy.areaCode = area
            }
            proxy.expiration = config.expiration
            proxy.udpdns = PrefStore.isUdpDns
            ProfileManager.createProfile(proxy)
            setRouteModeForAll(mode!!)
            proxy
        }
    }

}


fun setRouteModeForAll(mode: String) {
    // Each profile is written back one at a time; a null list from getAllProfiles leaves
    // everything untouched.
    ProfileManager.getAllProfiles()?.forEach {

        it.route = mode
        ProfileManager.updateProfile(it)
    }
}

fun setUdpDnsForAll(udpDns: Boolean) {
    ProfileManager.getAllProfiles()?.forEach {
        it.udpdns = udpDns
        ProfileManager.updateProfile(it)
    }
}

/**
 * Starts a coroutine on the main dispatcher and returns at once, so the callback arrives later.
 * callback gets 0 when ok is the Boolean true and 1 for any other ok value. It is not called at
 * all when the request yields null.
 */
suspend fun exchangeRedeemCode(code: String, activity: Activity, callback: (Int) -> Unit) {
    val params = mapOf("code" to code)
    GlobalScope.launch(Dispatchers.Main) {
        val ret: JSONObject? = activity.withProcessBar {
            postForm(getAbsoluteUrlAsync("users/redeem_codes/consume").await(), params)
        }
        ret?.let {
            if (it.opt("ok") == true) {
                callback(0)
            } else {
                callback(1)
            }
        }
    }
}

/**
 * Results go to Global.redeemCode: an empty list when there is no token or the server reports
 * failure, null when the request returns nothing, and the parsed data otherwise. Observers can
 * therefore tell a failed fetch (null) from an empty one.
 */
suspend fun fetchRedeemCodes() {
    if (PrefStore.token.isNullOrEmpty()) {
        Global.redeemCode.postValue(listOf())
        return
    }
    val ret: JSONObject? = withContext(Dispatchers.IO) {
        getWithDefaultParams(getAbsoluteUrlAsync("users/redeem_codes").await())
    }
    if (ret == null) {
        Global.redeemCode.postValue(null)
        return
    }
    // The JSON is parsed again through its text into RedeemCodeWrap, and its ok flag picks which
    // value is posted.
    val bean = Gson().fromJson(ret.toString(), RedeemCodeWrap::class.java)
    if (bean.ok) {
        Global.redeemCode.postValue(bean.data)
    } else {
        Global.redeemCode.postValue(listOf())
    }
}

suspend fun fetchRedeemCodesWithProcessBar(activity: Activity) {
    withContext(Dispatchers.Main) {
        // The Main context here lets withProcessBar touch the activity's views; the network
        // call itself is inside that block.
        if (PrefStore.token.isNullOrEmpty()) {
            Global.redeemCode.postValue(listOf())
            return@withContext
        }
        // Same outcomes as fetchRedeemCodes, but the request runs inside the activity's
        // withProcessBar.
        val ret: JSONObject? = activity.withProcessBar {
            getWithDefaultParams(getAbsoluteUrlAsync("users/redeem_codes").await())
        }
        if (ret == null) {
            Global.redeemCode.postValue(null)
            return@withContext
        } else {
            val bean = Gson().fromJson(ret.toString(), RedeemCodeWrap::class.java)
            if (bean.ok) {
                Global.redeemCode.postValue(bean.data)
            } else {
                Global.redeemCode.postValue(listOf())
            }
        }
    }
}

suspend fun fetchTryPremiumTime(activity: Activity): Boolean {
    // Shows a loading dialog that an outside touch cannot close. The function returns true only
    // when ok is true, after fetchNotification has refreshed the shared state.
    val dialog = createLoadingDialog(activity)
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    try {
        // Any exception other than ANError, such as a JSONException from getBoolean, escapes to
        // the caller. The finally still dismisses the dialog.
        val ret: JSONObject = withContext(Dispatchers.IO) {
            postWithDefaultParams(getAbsoluteUrlAsync("users/try_premium").await())
        }
        if (ret.getBoolean("ok")) {
            fetchNotification()
            return true
        } else {
            // A false ok and an ANError both end in the same network-failure alert and a false
            // result.
            showTopAlert(activity, null, activity.resources.getString(R.string.network_failure), false)
        }
    } catch (e: ANError) {
        logError("fetchGood failed " + e.message)
        showTopAlert(activity, null, activity.resources.getString(R.string.network_failure), false)
    } finally {
        dialog.dismiss()
    }
    return false
}

fun setHorizontalPadding(activity: Activity, view: View?, ratio: Float) {
    // Acts only in landscape. It sets equal left and right padding as a fraction of screen width,
    // with zero top and bottom. Example: width 2000 and ratio 0.1 give 200 pixels per side. In
    // portrait the view's padding is left as it is.
    if (isLandscape(activity)) {
        val dm = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val padding = (dm.widthPixels * ratio).toInt()
        view?.setPadding(padding, 0, padding, 0)
    }
}

fun getFlagResId(context: Context, country: String?): Int {
    // Builds a drawable name such as flag_us from the country code and looks it up in the app
    // package; no match gives 0. A null country produces the name flag_null.
    val name = "flag_${country?.toLowerCase()}"
    val id = context.resources.getIdentifier(name, "drawable", App.app.packageName)
    return id
}

fun getLoginType(): String {
    return when {
        // A known email or mobile on the current user means password login. With neither, or
        // before any notification has loaded, uuid is reported.
        Global.notification.value?.self?.email != null -> {
            "password"
        }
        Global.notification.value?.self?.mobile != null -> {
            "password"
        }
        else -> {
            "uuid"
        }
    }
}

fun getStatusBarHeight(context: Context): Int {
    var statusBarHeight = 0
    // Reads the platform's status bar dimension and returns 0 when that resource is not found.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

fun getCountryName(context: Context, country: String?, countryKey: String?): String {
    // Returns "" when either input is null or empty. countryKey is looked up as a string resource
    // name, and when none exists the key itself is used. Example: country JP with key japan and no
    // such resource gives JP—japan.
    if (countryKey.isNullOrEmpty() || country.isNullOrEmpty()) return ""
    var id = context.resources.getIdentifier(countryKey, "string", context.packageName)
    if (id == 0) id = -1
    return country + "—" + if (id == -1) countryKey else App.app.getString(id)
}

fun getRemainingTimeText(context: Context, d: Date): String {
    val now = System.currentTimeMillis()
    val diff = (d.time - now) / 1000
    // Picks the largest whole unit. Example: 90000 seconds left is 1500 min, 25 h and 1 day,
    // giving 1 Days; 3000 seconds gives 50 Min. Under 60 seconds, or a past date, gives the pay
    // string.
    val s = Math.max(diff, 0)
    val m = s / 60
    val h = m / 60
    val days = h / 24
    return when {
        days > 0 -> String.format("%d Days", days)
        h > 0 -> String.format("%d Hr", h)
        m > 0 -> String.format("%d Min", m)
        else -> {
            context.getString(R.string.main_pay)
        }
    }
}

fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus
    // Does nothing when no view has focus, because hiding the keyboard needs that view's window
    // token.
    if (view != null) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun initUuid() {
    // Resolves the uuid in three steps: the in-memory value, then the KEY_UUID preference, then a
    // new one from DeviceInfo that is saved for later launches. Once it is set, later calls return
    // at once.
    if (Constants.uuid.isNullOrEmpty()) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(App.app)
        Constants.uuid = prefs.getString("KEY_UUID", "")
        if (Constants.uuid.isNullOrEmpty()) {
            Constants.uuid = DeviceInfo.createUuid(App.app)
            prefs.edit().putString("KEY_UUID", Constants.uuid).apply()
        }
    }
}

fun isTibetanLocale(): Boolean {
    val locale = Locale.getDefault()
    val language = locale.language
    // True only when the default locale's language code is bo.
    return language == "bo"
}

fun isLandscape(context: Context): Boolean {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(dm)
    // Integer division: 1920 by 1080 gives 1, which counts as landscape, while 1080 by 1920 gives
    // 0. A square screen also counts as landscape.
    val aspectRatio = dm.widthPixels / dm.heightPixels
    return aspectRatio >= 1
}

fun checkRegionAllowed(context: Context): Boolean {
    // Every check is skipped when Constants.regionCheck is off. Otherwise a cn SIM country or a
    // fixed time-zone display name shows the not_support dialog and returns false, unless the zone
    // id contains Macao or Macau in any letter case. Every other path returns true, including when
    // the lookup throws.
    return if (!Constants.regionCheck) {
        true
    } else {
        val name = TimeZone.getDefault().displayName
        val id = TimeZone.getDefault().id
        val telephonyManager = App.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryIso = telephonyManager.simCountryIso
        try {
            if (countryIso == "cn" || name == "中国标准时间") {
                if (id.contains("Macao", true) || id.contains("Macau", true)) return true else {
                    showCloseDialog(context, R.string.not_support, {
                    })
                    return false
                }

            }
        } catch (e: Exception) {
            logError("location get failed: " + e.message)
        }
        true
    }
}


fun logInfo(msg: String) {
    Log.i("fool", msg)
}

fun logDebug(msg: String) {
}

fun logTagged(tag: String, msg: String) {
}

fun logError(msg: String) {
}

fun loginWithUuid(activity: Activity?) {
    val params = mapOf("uuid" to Constants.uuid)
    PrefStore.token = ""
    // Runs fire-and-forget on the main dispatcher, with the request on IO. A reply with a message
    // key counts as failure and shows that message; otherwise ACTION_LOGIN is broadcast and
    // fetchNotification runs. With a null activity, failures show nothing.
    GlobalScope.launch(Dispatchers.Main) {
        try {
            val ret = withContext(Dispatchers.IO) {
                postForm(getAbsoluteUrlAsync("users/verifications/sign_in_by_uuid").await(), params)
            }
            if (ret.has("message")) {
                if (activity != null) showTopAlert(activity, null, ret.getString("message"), false)
            } else {
                App.app.sendBroadcast(Intent("ACTION_LOGIN"))
                fetchNotification()
            }
        } catch (e: Throwable) {
            if (activity != null) showTopAlert(activity, null, activity.getString(R.string.network_failure), false)
        }

    }
}

fun loginWithUuidByProgress(activity: Activity) {
    val params = mapOf("uuid" to Constants.uuid)
    PrefStore.token = ""
    // Same flow as loginWithUuid, but the activity is required and a loading dialog is shown.
    // Local profiles are deleted before the request, so they are gone even if sign-in fails.
    deleteAllProfiles()
    GlobalScope.launch(Dispatchers.Main) {
        val dialog = createLoadingDialog(activity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        try {
            val ret = withContext(Dispatchers.IO) {
                postForm(getAbsoluteUrlAsync("users/verifications/sign_in_by_uuid").await(), params)
            }
            if (ret.has("message")) {
                showTopAlert(activity, null, ret.getString("message"), false)
            } else {
                App.app.sendBroadcast(Intent("ACTION_LOGIN"))
                fetchNotification()
            }
        } catch (e: Throwable) {
            showTopAlert(activity, null, activity.getString(R.string.network_failure), false)
        }
        // Outside the try, and the catch takes every Throwable, so the dialog is closed on both
        // success and failure.
        dialog.dismiss()
    }
}

fun makeDialogTransparent(dialog: Dialog) {
    // Both calls are skipped if the dialog has no window.
    dialog.window?.setBackgroundDrawableResource(R.color.color_transparent);
    dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun setSignBackground(level: Int?, sign: RelativeLayout) {
    // Only levels 0 and -1 change the background. Null or any other value leaves the view's
    // current background.
    when (level) {
        0 -> {
            sign.setBackgroundResource(R.drawable.ic_vip_bg)
        }
        -1 -> {
            sign.setBackgroundResource(R.drawable.ic_free_bg)
        }
    }
}

fun setIconFont(text: TextView, textRes: Int) {
    // The icon typeface is set first so the text from textRes renders in it.
    text.typeface = App.app.iconFont
    text.text = text.context.getString(textRes)
}

fun bindCountryInfo(context: Context, data: Data?, flagBg: RelativeLayout, country: TextView, flag: ImageView) {
    // Fills a country row from data: badge by level, label from country and name, flag by country
    // code. Null data still runs, giving an empty label and the flag_null lookup.
    setSignBackground(data?.level, flagBg)
    country.text = getCountryName(context, data?.country, data?.name)
    Glide.with(flag).load(getFlagResId(context, data?.country)).into(flag)
}

fun setupToolbar(toolbar: RelativeLayout, titleRes: Int, activity: Activity) {
    // Expects tv_back and tv_title inside toolbar. back finishes the activity through
    // setOnDebouncedClickListener.
    val back = toolbar.findViewById<TextView>(R.id.tv_back)
    setIconFont(back, R.string.ic_back);
    val title = toolbar.findViewById<TextView>(R.id.tv_title);
    title.setText(titleRes)
    back.setOnDebouncedClickListener {
        activity.finish()
    }
}
