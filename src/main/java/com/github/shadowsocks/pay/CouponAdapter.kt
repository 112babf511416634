/*
 * Binds RedeemCode items to one of two row layouts. Items with isLineData use the line layout, and
 * all others use the normal coupon layout. convert fills only normal rows; line rows are left
 * exactly as inflated. A coupon row shows its expiry (hidden without dead_time, an expired label,
 * or a formatted date), its value with an hours or days unit, and its id. Rows that are invalid or
 * expired are dimmed and have their use and share buttons hidden. Live rows register those buttons
 * for the adapter's item-child click listener.
 */
package com.github.shadowsocks.pay

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.fool.android.R
import com.github.shadowsocks.App
import com.github.shadowsocks.model.RedeemCode

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class CouponAdapter (data:MutableList<RedeemCode>): BaseQuickAdapter<RedeemCode, BaseViewHolder>(data){

    private val normalType =1
    private val lineType =2
    private var normalLayout=R.layout.item_coupon_normal
    private var lineLayout=R.layout.item_coupon_line

    /**
     * The type delegate and both layouts must be registered here, before any row is created, or
     * the adapter cannot choose a layout.
     */
    init {
        multiTypeDelegate = object : MultiTypeDelegate<RedeemCode>() {
            override fun getItemType(s: RedeemCode): Int {
                return if (s.isLineData) lineType else normalType
            }
        }
        multiTypeDelegate
                .registerItemType(normalType, normalLayout)
                .registerItemType(lineType, lineLayout)
    }

    override fun convert(helper: BaseViewHolder, item: RedeemCode) {
        bindCoupon(helper,item)
    }
    private fun bindCoupon(holder: BaseViewHolder, code: RedeemCode){
        if(!code.isLineData){
            if(code.dead_time.isNullOrEmpty()){
                holder.setVisible(R.id.expires,false)
            }else{
                holder.setVisible(R.id.expires,true)
                if(code.isExpired){
                    holder.setText(R.id.expires,R.string.expired)
                }else{
                    // OffsetDateTime.parse needs an ISO-8601 date-time with an offset and throws
                    // DateTimeParseException otherwise; only the year-month-day part is shown.
                    holder.setText(R.id.expires,App.app.getString(R.string.expires_fromat, OffsetDateTime.parse(code.dead_time).format(
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd"))))
                }
            }
            holder.setText(R.id.time,code.value.toString())
            holder.setText(R.id.unit,if(code.by_hour){R.string.unit_hours}else{R.string.unit_days})
            holder.setText(R.id.code,code.id)
            val share=holder.getView<TextView>(R.id.share)
            // This assignment makes underline the only paint flag on the share text.
            share.paint.flags=Paint.UNDERLINE_TEXT_FLAG
            // Both branches set alpha and visibility because recycled holders keep the state of
            // the previous item bound to them.
            if(!code.is_valid||code.isExpired){
                holder.getView<View>(R.id.root).alpha=0.5f
                holder.setVisible(R.id.use,false)
                holder.setVisible(R.id.share,false)
            }else{
                holder.addOnClickListener(R.id.use)
                holder.addOnClickListener(R.id.share)
                holder.getView<View>(R.id.root).alpha=1f
                holder.setVisible(R.id.use,true)
                holder.setVisible(R.id.share,true)
            }
        }
    }
}
