/*
 * Shows the user's redeem codes in a list and lets them share a code or consume it on the server.
 * onCreate sets up the RecyclerView, subscribes to the shared Global.redeemCode LiveData, and then
 * starts a fetch. The adapter gets new data only inside that observer, so each load, retry or
 * successful consume reaches the screen only through the shared value. Usable codes are listed
 * first, then a separator row, then unusable ones. Consuming a code posts a form and, if the
 * server accepts it, refreshes both the codes and the notification data.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.RedeemCode
import com.github.shadowsocks.pay.CouponAdapter
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.fetchRedeemCodes
import com.github.shadowsocks.utils.fetchRedeemCodesWithProcessBar
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.logValue
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.showDoubleButtonDialog
import com.github.shadowsocks.utils.showToast
import com.github.shadowsocks.utils.withProcessBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime

class RedeemActivity : BaseActivity(){
    private lateinit var recyclerView : RecyclerView
    private lateinit var adapter: CouponAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem)
        initTitle(R.string.redeem)
        setupRecyclerView()
        observeCodes()
        loadData()
    }

    private fun setupRecyclerView(){
        recyclerView = findViewById(R.id.recycler_view)
        adapter = CouponAdapter(mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // With the item animator removed, whole-list replacements from the observer redraw at once
        // with no change animations.
        recyclerView.itemAnimator = null

        // The position indexes adapter.data, which includes the separator row when one is present,
        // so only rows that expose share or use views should be clickable.
        adapter.setOnItemChildClickListener{_, view, position ->
            when(view.id) {
                R.id.share -> shareCode(adapter.data[position])
                R.id.use -> confirmUse(adapter.data[position])
                else -> {}
            }
        }
    }

    private fun loadData(){
        // With no cached codes, the fetch runs on Main behind a progress bar. Otherwise the
        // observer already holds a list, so a silent background refresh is enough.
        if (Global.redeemCode.value.isNullOrEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                fetchRedeemCodesWithProcessBar(this@RedeemActivity)
            }
        }
        else{
            GlobalScope.launch {
                fetchRedeemCodes()
            }
        }
    }


    private fun observeCodes(){
        Global.redeemCode.observe(
            this,
            Observer<List<RedeemCode>> { codes ->
                when {
                    // Null and empty are kept apart: null gets the error view and an empty list
                    // gets the empty view. Both clear the data so the chosen view shows, and
                    // tapping either one calls loadData again.
                    codes == null -> {
                        adapter.setEmptyView(createErrorView())
                        adapter.setNewData(mutableListOf())
                    }
                    codes.isEmpty() -> {
                        adapter.setEmptyView(createEmptyView())
                        adapter.setNewData(mutableListOf())
                    }
                    else -> {
                        adapter.setNewData(sortCodes(codes))
                    }
                }
            })
    }

    private fun confirmUse(code: RedeemCode)
    {
        val title = getString(R.string.tips)
        val message = getString(R.string.sure_to_use_coupon)
        val negativeText = getString(R.string.cancel)
        val positiveText = getString(R.string.sure)
        showDoubleButtonDialog(this, title, message, negativeText, positiveText
            , {
                // A consume needs the self id from the cached notification. If it is missing or
                // empty, no request is sent and a network-failure toast is shown instead.
                if (Global.notification.value?.self?.id == null || Global.notification.value?.self?.id!!.isEmpty()) {
                    showToast(this, getString(R.string.network_failure))
                    return@showDoubleButtonDialog
                }
                GlobalScope.launch (Dispatchers.Main) {
                    // The code id and the to_check flag are sent as form fields.
                    val params = mapOf("to_check" to "true", "code" to code.id)
                    val ret = this@RedeemActivity.withProcessBar(true) {
                        val url = getAbsoluteUrlAsync("users/redeem_codes/consume").await()
                        url.logValue("Url")
                        postForm(url, params)
                    }
                    if (ret != null) {
                        // Only a successful consume reloads the list, but the server message is
                        // shown either way; a null result shows nothing, and a reply without ok
                        // counts as a refusal.
                        if (ret.optBoolean("ok")) {
                            // Refresh redeem code list
                            loadData()
                            // This child coroutine shares the Main scope of the outer launch, so
                            // the notification refresh runs beside the code reload without
                            // blocking the toast below.
                            launch { fetchNotification() }
                        }
                        val message = ret.getString("message")
                        showToast(this@RedeemActivity, message)
                    }
                }
            }
        )
    }

    private fun sortCodes(codes: List<RedeemCode>): MutableList<RedeemCode> {
        val validCodes = mutableListOf<RedeemCode>()
        val invalidCodes = mutableListOf<RedeemCode>()
        val allCodes = mutableListOf<RedeemCode>()
        for (code in codes) {
            // A code counts as expired only when dead_time is present and parses to an instant
            // before now. A null or empty dead_time never expires.
            code.isExpired = code.dead_time.isNullOrEmpty() == false && OffsetDateTime.parse(code.dead_time!!).isBefore(
                OffsetDateTime.now())
            // Both conditions must hold. A code with is_valid true but a past dead_time still
            // falls into the invalid group.
            if (code.is_valid && code.isExpired == false) {
                validCodes.add(code)
            }
            else {
                invalidCodes.add(code)
            }
        }

        // insert a separator item if invalidCodes is not empty
        if(invalidCodes.isEmpty() == false){
            // Putting the separator at the head of the invalid group places it between the two
            // groups. For example, two valid codes and one invalid give valid, valid, separator,
            // invalid. The original order is kept inside each group.
            invalidCodes.add(0, RedeemCode(isLineData = true))
        }
        allCodes.addAll(validCodes)
        allCodes.addAll(invalidCodes)
        return allCodes
    }
    private fun shareCode(code: RedeemCode){
        // The shared text comes from a string resource filled in with the code id, sent as plain
        // text through a chooser.
        val message =  getString(R.string.share_redeem_code, code.id)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(intent,  "Share"))
    }

    private fun createErrorView(): View {
        // The view is inflated against the RecyclerView so its layout params resolve, but it is
        // not attached, leaving placement to the adapter.
        val view: View = layoutInflater.inflate(R.layout.error_view, recyclerView, false)
        view.setOnClickListener {
            loadData()
        }
        return view
    }


    private fun createEmptyView(): View {
        val view: View = layoutInflater.inflate(R.layout.empty_view, recyclerView, false)
        view.setOnClickListener {
            loadData()
        }
        return view
    }

}
