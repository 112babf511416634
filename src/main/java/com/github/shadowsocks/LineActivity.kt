/*
 * Shows free and premium lines in two lists and returns the line the user taps to the calling
 * screen as a "LINE_KEY" extra. Both lists are filled from the Global.tunnelLists LiveData. Each
 * time it emits, the backing lists are replaced and the entry whose area matches the line passed
 * in is marked checked. A premium line is returned only when the current user has a non-empty
 * user_type; otherwise a dialog offers the payments screen. onCreate must bind views before
 * building the lists and build the adapters before attaching click listeners.
 */
package com.github.shadowsocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.Data
import com.github.shadowsocks.model.TunnelLists
import com.github.shadowsocks.pay.LineListAdapter
import com.github.shadowsocks.utils.fetchTunnelLists
import com.github.shadowsocks.utils.showIconButtonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LineActivity : BaseActivity() {

    private lateinit var lineFreeList: RecyclerView
    private lateinit var linePremiumList: RecyclerView

    private var freeAdapter: LineListAdapter? = null
    private var premiumAdapter: LineListAdapter? = null

    /**
     * Comes from the incoming "LINE_KEY" extra and is null when that extra is absent or not a
     * Data.
     */
    private var selectedLine: Data? = null

    /**
     * The adapters keep these same list instances, so the lists are refilled in place and never
     * reassigned.
     */
    private val freeData = mutableListOf<Data>()
    private val premiumData = mutableListOf<Data>()

    private fun bindViews() {
        lineFreeList = findViewById(R.id.line_freeList)
        linePremiumList = findViewById(R.id.line_vipList)
    }

    private fun setupLists() {
        // LiveData delivers only once the activity is started, which is after the adapters below
        // are created in onCreate.
        Global.tunnelLists.observe(this, Observer<TunnelLists> {
            freeData.clear()
            premiumData.clear()
            freeData.addAll(it.freeData)
            // Only the first item in each list whose area equals the selected area is marked.
            freeData.firstOrNull { item -> item.area == selectedLine?.area }?.checked = true
            premiumData.addAll(it.premiumData)
            premiumData.firstOrNull { item -> item.area == selectedLine?.area }?.checked = true
            freeAdapter?.notifyDataSetChanged()
            premiumAdapter?.notifyDataSetChanged()
        })
        freeAdapter = LineListAdapter(freeData)
        lineFreeList.layoutManager = LinearLayoutManager(this)
        lineFreeList.adapter = freeAdapter


        premiumAdapter = LineListAdapter(premiumData)
        linePremiumList.layoutManager = LinearLayoutManager(this)
        linePremiumList.adapter = premiumAdapter
    }

    private fun setupClickListeners() {
        // A free line is returned at once, with no account check.
        freeAdapter?.setListener(object : LineListAdapter.OnLineClickListener {
            override fun onDataClick(data: Data) {
                // Handle click event for free line
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("LINE_KEY", data)
                )
                finish()
            }
        })

        premiumAdapter?.setListener(object : LineListAdapter.OnLineClickListener {
            override fun onDataClick(data: Data) {
                // A null or empty user_type keeps the screen open and only shows the dialog, whose
                // button opens PaymentsActivity.
                if (Global.notification.value?.self?.user_type.isNullOrEmpty()) {
                    showIconButtonDialog(
                        this@LineActivity,
                        R.drawable.ic_vip_sign,
                        R.string.pay_vip_sign,
                        R.string.buy_it
                    ) {
                        startActivity(Intent(this@LineActivity, PaymentsActivity::class.java))
                    }
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("LINE_KEY", data))
                    finish()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_line)
        selectedLine = intent.getSerializableExtra("LINE_KEY") as? Data
        initTitle(R.string.line)
        bindViews()
        setupLists()
        setupClickListeners()

        // A fetch starts on the IO dispatcher only when the current list value is not ok;
        // otherwise the observer shows the cached lists.
        if (!Global.tunnelLists.value?.ok!!) {
            GlobalScope.launch(Dispatchers.IO) {
                fetchTunnelLists()
            }
        }
    }
}
