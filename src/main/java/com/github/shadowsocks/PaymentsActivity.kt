/*
 * Shows the billing screen, where the user picks a plan length and a payment method, may check a
 * coupon, and then starts a payment. setupPayList observes the shared login and goods state and
 * turns the first good's prices into grid items. The click listeners record the selected days,
 * method and shown price in fields, which requestPayment and sendCouponCode then read. The
 * PaymentsUtil task exists only while a logged-in user is known: onStop tears it down and
 * onRestart rebuilds it. onCreate must run bindViews, then setupPayList, then setupClickListeners,
 * because each step uses views or the adapter made by the step before.
 */
package com.github.shadowsocks

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.pay.PayAdapter
import com.github.shadowsocks.utils.PaymentsUtil
import com.github.shadowsocks.utils.fetchGoods
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.fetchOrderId
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.logError
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.showCompleteDialog
import com.github.shadowsocks.utils.showToast
import com.github.shadowsocks.utils.showTopAlert
import com.github.shadowsocks.utils.withProcessBar
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// 支付界面
class PaymentsActivity : BaseActivity() {

    private lateinit var payRecyclerView: RecyclerView
    /**
     * Stays null until setupPayList builds it, so calls made through ?. before then do nothing.
     */
    private var payAdapter: PayAdapter? = null
    private lateinit var confirmButton: TextView

    private lateinit var atmPayLayout: LinearLayout
    private lateinit var ovoPayLayout: LinearLayout
    private lateinit var paypalLayout: LinearLayout
    private lateinit var googlePayLayout: LinearLayout

    private lateinit var couponCodeInput: EditText
    private lateinit var checkCouponButton: TextView

    private var totalAmount: BigDecimal? = null

    // 支付方式部分
    // 0 ovo
    // 1 atm
    // 2 paypal
    // 3 google
    private var payType: Int = 0

    /**
     * Null until a notification with a non-blank self id arrives, and null again after onStop;
     * while it is null, confirming does nothing.
     */
    private var payTask: PaymentsUtil? = null

    // 支付项列表 默认值内容为时间（天）与价格
    private val payItems = mutableListOf<PayAdapter.PayItem>()

    // 初始化 当前选择天数时间
    private var days = 180
    /**
     * Id of the first good in the goods list, empty until goods arrive; it is sent with both
     * coupon checks and payments.
     */
    private var goodId = ""
    /**
     * Starts at the id for payType 0, so the two fields agree before any method is tapped.
     */
    private var payMethodId = "payssion_ovo_id"

    /**
     * Registers the two observers first and then builds the adapter over the same payItems list,
     * so the goods observer can refill that list in place and only needs a notify to refresh the
     * grid.
     */
    private fun setupPayList() {
        // 观察登录状态与商品列表
        Global.notification.observe(this) {
            handleNotification(it)
        }
        Global.goods.observe(this) {
            // Only the first good is used, and the list is rebuilt only when goods are non-empty;
            // an empty update keeps the old items.
            if (it.goods.isNotEmpty()) {
                payItems.clear()
                goodId = it.goods.first().id
                // A day with no entry in price_by_days, or with a null price, is skipped. For
                // example, days 30 and 180 with only 30 priced give one item.
                for (day in it.goods.first().days) {
                    if (it.goods.first().price_by_days.containsKey(day)) {
                        val price = it.goods.first().price_by_days[day]?.toInt()
                        price?.let { _price ->
                            val payItem = PayAdapter.PayItem(day.toInt(), _price)
                            payItems.add(payItem)
                        }
                    }
                }
            }
            // Runs on every goods update. If the adapter is not built yet, this does nothing and
            // the grid shows the filled list once it is attached.
            payAdapter?.notifyDataSetChanged()
        }
        payAdapter = PayAdapter(payItems)
        payRecyclerView.layoutManager = GridLayoutManager(this, 2)
        payRecyclerView.adapter = payAdapter
    }

    /**
     * Each method layout only stores its payType index; updatePayMethodViews turns that index into
     * payMethodId and the matching styles. Must run after setupPayList, because the price listener
     * is set on payAdapter.
     */
    private fun setupClickListeners() {
        ovoPayLayout.setOnClickListener {
            payType = 0
            updatePayMethodViews()
        }
        atmPayLayout.setOnClickListener {
            payType = 1
            updatePayMethodViews()
        }
        paypalLayout.setOnClickListener {
            payType = 2
            updatePayMethodViews()
        }
        googlePayLayout.setOnClickListener {
            payType = 3
            updatePayMethodViews()
        }
        checkCouponButton.setOnDebouncedClickListener {
            sendCouponCode()
        }

        confirmButton.setOnClickListener {
            // 是否已经登录 已登录 才能请求 支付 id
            if (goodId.isEmpty() && Global.notification.value?.self?.id.isNullOrBlank() && payTask != null) {
                showToast(this@PaymentsActivity, getString(R.string.network_failure))
                return@setOnClickListener
            }

            // Goes through payTask?, so if the user is not logged in or the screen was just
            // stopped, the tap has no effect.
            requestPayment()
        }

        // The adapter reports the chosen plan. Its days replace the default 180 that coupon checks
        // and payments send.
        payAdapter?.setOnPriceSelectedListener(object : PayAdapter.OnPriceSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onSelected(price: BigDecimal, days: Int) {
                totalAmount = price
                this@PaymentsActivity.days = days
                // The button shows the plan's undiscounted price; a successful coupon check later
                // overwrites this text.
                confirmButton.text = getString(R.string.pay_confirms, "$price")
            }
        })
    }


    /**
     * Creates the payment task at most once. A task that already exists is kept, and a logged-out
     * notification does not remove it.
     */
    private fun handleNotification(notification: Notification?) {
        // 判断当前的行为是否已经登录
        val isSelfValid = notification?.self?.id.isNullOrBlank().not()
        if (isSelfValid && null == payTask) {
            payTask = PaymentsUtil()
        }
    }


    /**
     * Sends goodId, the selected days and the code as form fields; an empty code shows an alert
     * and makes no request.
     */
    private fun sendCouponCode() {
        val couponCode = couponCodeInput.text.toString()
        val data = mapOf(
            "goodId" to goodId,
            "days" to "$days",
            "code" to "$couponCode"
        )

        // check failed
        if (couponCodeInput.text.isNullOrEmpty()) {
            showTopAlert(this@PaymentsActivity, null, getString(R.string.pay_error), false)
            return
        }

        // Runs on the main thread so the toast, dialog and button text can be updated directly
        // after the request finishes.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val outer =
                    this@PaymentsActivity.withProcessBar {
                        val absoluteUrl = getAbsoluteUrlAsync("users/payments/try_coupon").await()
                        val r = postForm(absoluteUrl, data)
                        r
                    }
                // 解析 json
                if (outer != null) {
                    if (outer.getBoolean("ok")) {
                        showToast(this@PaymentsActivity, getString(R.string.pay_coupon_success))
                        // 计算折扣后的价格并展示
                        val outerData = outer
                        // The server price is in hundredths. For example, 12345 becomes 123.45,
                        // rounded up to two places, and 0 leaves the button text as it was.
                        val price = outerData.getLong("price")
                        if (price != 0L) {
                            confirmButton.text = getString(
                                R.string.pay_confirms,
                                BigDecimal(price).divide(BigDecimal(100), 2, BigDecimal.ROUND_UP).toString()
                            )
                        }
                    } else {
                        // Any reply whose ok is false shows the failure dialog; a null result
                        // shows nothing.
                        showCompleteDialog(
                            this@PaymentsActivity,
                            getString(R.string.pay_coupon_failed),
                            getString(R.string.pay_coupon_failed2),
                            getString(R.string.sure),
                            {}
                        )
                    }
                }
            } catch (e: Throwable) {
                // Network or parsing errors are only logged, so the user gets no message.
                logError("Pay Check CouponCode Failed" + e.message)
            }
        }
    }

    /**
     * For indexes 0 to 2, the chosen layout turns blue, the others turn white and the coupon
     * controls are enabled. Index 3 also turns the coupon controls off, and any other value
     * changes nothing.
     */
    private fun updatePayMethodViews() {
        // 根据支付方式更新视图的样式
        when (payType) {
            0 -> {
                payMethodId = "payssion_ovo_id"
                ovoPayLayout.setBackgroundResource(R.drawable.btn_blue01_radius_5)
                atmPayLayout.setBackgroundResource(R.drawable.white_radius_5)
                paypalLayout.setBackgroundResource(R.drawable.white_radius_5)
                googlePayLayout.setBackgroundResource(R.drawable.white_radius_5)

                checkCouponButton.isEnabled = true
                checkCouponButton.isClickable = true
                checkCouponButton.isFocusableInTouchMode = true
                checkCouponButton.alpha = 1.0f
                couponCodeInput.isEnabled = true
                couponCodeInput.isFocusableInTouchMode = true
                couponCodeInput.isClickable = true
                couponCodeInput.setHint(R.string.pay_text1)
            }

            1 -> {
                payMethodId = "payssion_atm_id"
                atmPayLayout.setBackgroundResource(R.drawable.btn_blue01_radius_5)
                ovoPayLayout.setBackgroundResource(R.drawable.white_radius_5)
                paypalLayout.setBackgroundResource(R.drawable.white_radius_5)
                googlePayLayout.setBackgroundResource(R.drawable.white_radius_5)

                checkCouponButton.isEnabled = true
                checkCouponButton.isClickable = true
                checkCouponButton.isFocusableInTouchMode = true
                checkCouponButton.alpha = 1.0f
                couponCodeInput.isEnabled = true
                couponCodeInput.isFocusableInTouchMode = true
                couponCodeInput.isClickable = true
                couponCodeInput.setHint(R.string.pay_text1)
            }

            2 -> {
                payMethodId = "paypal"
                paypalLayout.setBackgroundResource(R.drawable.btn_blue01_radius_5)
                ovoPayLayout.setBackgroundResource(R.drawable.white_radius_5)
                atmPayLayout.setBackgroundResource(R.drawable.white_radius_5)
                googlePayLayout.setBackgroundResource(R.drawable.white_radius_5)

                checkCouponButton.isEnabled = true
                checkCouponButton.isClickable = true
                checkCouponButton.isFocusableInTouchMode = true
                checkCouponButton.alpha = 1.0f
                couponCodeInput.isEnabled = true
                couponCodeInput.isFocusableInTouchMode = true
                couponCodeInput.isClickable = true
                couponCodeInput.setHint(R.string.pay_text1)
            }

            3 -> {
                payMethodId = "googlePay"
                googlePayLayout.setBackgroundResource(R.drawable.btn_blue01_radius_5)
                paypalLayout.setBackgroundResource(R.drawable.white_radius_5)
                ovoPayLayout.setBackgroundResource(R.drawable.white_radius_5)
                atmPayLayout.setBackgroundResource(R.drawable.white_radius_5)
                // google 支付时
                // 设置无效状态
                checkCouponButton.isEnabled = false
                checkCouponButton.isClickable = false
                checkCouponButton.isFocusableInTouchMode = false
                checkCouponButton.alpha = 0.5f
                couponCodeInput.isEnabled = false
                couponCodeInput.isFocusableInTouchMode = false
                couponCodeInput.isClickable = false
                couponCodeInput.setHint(R.string.unsupport_google_pay)
                // Clears the code so requestPayment sends an empty coupon for this method.
                couponCodeInput.setText("")
                // 价格没有任何改变
                var price = payAdapter?.getSelectedPrice() ?: ""
                confirmButton.text = getString(R.string.pay_confirms, price)
            }

            else -> {
            }
        }
    }

    // 处理支付情况
    private fun requestPayment() {
        // The last value is the logged-in self id followed by a fixed suffix; the activity is
        // passed as the host for the payment flow.
        payTask?.pay(
            goodId,
            days,
            payMethodId,
            couponCodeInput.text.toString(),
            "${Global.notification.value?.self?.id}" + "_1.3.12",
            this
        )
    }

    private fun bindViews() {
        payRecyclerView = findViewById(R.id.pay_recyclerview)
        confirmButton = findViewById(R.id.pay_confirm)

        atmPayLayout = findViewById(R.id.pay_atmPay)
        ovoPayLayout = findViewById(R.id.pay_ovoPay)
        paypalLayout = findViewById(R.id.pay_paypal)
        googlePayLayout = findViewById(R.id.pay_googlePay)

        couponCodeInput = findViewById(R.id.pay_couponCode)
        checkCouponButton = findViewById(R.id.pay_check_couponCode)
    }


    /**
     * The order matters: views must be bound before the list and listeners use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_payment)
        initTitle(R.string.billing)

        bindViews()

        setupPayList()
        setupClickListeners()

        // fetch goods list
        GlobalScope.launch(Dispatchers.Main) {
            // Fetches only when the goods state exists and reports ok as false; if no goods value
            // is held yet, the comparison is false and nothing is fetched.
            if (Global.goods.value?.ok == false) {
                fetchGoods()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the payment page: a stored payment that succeeded brings the user's new end time.
        GlobalScope.launch(Dispatchers.Main) { if (fetchOrderId()) fetchNotification() }
    }

    override fun onRestart() {
        super.onRestart()
        // Rebuilds the payment task that onStop dropped, using the login state already held.
        handleNotification(Global.notification.value)
    }

    override fun onStop() {
        super.onStop()

        // Releases the billing connection and clears the task, so a later onRestart makes a new
        // one.
        payTask?.disconnectBilling()
        payTask = null
    }
}
