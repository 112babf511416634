/*
 * Shows pay plans as cards with the day count, the per-day price and the total, and tracks one
 * selected plan by its day count (360 at start). Prices arrive in hundredths: the total is price /
 * 100, and the per-day price is total / days, both rounded up to two places. Tapping a card stores
 * its days and rebinds every row. The selected row then reports its total and days to the listener
 * during binding, so the listener fires on every bind of that row, not only on taps.
 * getSelectedPrice recomputes the selected total as a string, or null if no plan matches.
 */
package com.github.shadowsocks.pay

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fool.android.R

import java.math.BigDecimal

class PayAdapter(private val items: List<PayItem>) : RecyclerView.Adapter<PayViewHolder>() {
    /**
     * Selection is by day count, so every plan sharing that count is styled as selected.
     */
    private var selectedDays=360
    class PayItem(val days:Int,val price:Int)

    interface OnPriceSelectedListener{
        fun onSelected(price:BigDecimal,days:Int)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        val item= items[position]
        val cardView= holder.container as CardView
        val title=cardView.findViewById<TextView>(R.id.itemPayTitle)
        val price=cardView.findViewById<TextView>(R.id.itemPayPrice)
        val price2=cardView.findViewById<TextView>(R.id.itemPayPrice_2)
        val price3=cardView.findViewById<TextView>(R.id.itemPayPrice_3)
        val wave=cardView.findViewById<ImageView>(R.id.itemPayWave)
        val avgPrice=cardView.findViewById<TextView>(R.id.itemPayWaveAvgPrice)
        // For price 2999 and days 30, the total is 29.99 and the per-day price is 29.99 / 30 =
        // 0.9996…, rounded up to 1.00. A plan with 0 days makes the per-day divide throw
        // ArithmeticException.
        val totalPrice=BigDecimal(item.price).divide(BigDecimal(100),2,BigDecimal.ROUND_UP)
        title.setText(item.days.toString()+cardView.context.getString(R.string.pay_days))
        price.setText(totalPrice.divide(BigDecimal(item.days),2,BigDecimal.ROUND_UP).toString())
        avgPrice.setText(cardView.context.getString(R.string.pay_total,totalPrice.toString()))
        if(selectedDays==items[position].days){
            // The listener is only called here, during binding, so one set after the selected row
            // was bound hears nothing until the next rebind.
            listener?.onSelected(totalPrice,selectedDays)
            cardView.setCardBackgroundColor(ContextCompat.getColor(holder.container.context,R.color.blue_05))
            Glide.with(wave).load(R.drawable.ic_wave_check).into(wave)
            title.setTextColor(ContextCompat.getColor(holder.container.context,R.color.white))
            price.setTextColor(ContextCompat.getColor(holder.container.context,R.color.white))
            price2.setTextColor(ContextCompat.getColor(holder.container.context,R.color.white))
            price3.setTextColor(ContextCompat.getColor(holder.container.context,R.color.white))
            avgPrice.setTextColor(ContextCompat.getColor(holder.container.context,R.color.white))
        }else{
            // Every color and the wave image are reset in this branch because a recycled card may
            // still carry the selected styling.
            cardView.setCardBackgroundColor(Color.WHITE)
            Glide.with(wave).load(0).into(wave)
            title.setTextColor(ContextCompat.getColor(holder.container.context,R.color.blue_05))
            price.setTextColor(ContextCompat.getColor(holder.container.context,R.color.blue_05))
            price2.setTextColor(ContextCompat.getColor(holder.container.context,R.color.blue_05))
            price3.setTextColor(ContextCompat.getColor(holder.container.context,R.color.blue_05))
            avgPrice.setTextColor(ContextCompat.getColor(holder.container.context,R.color.blue_05))
        }
        cardView.setOnClickListener{
            selectedDays=item.days
            // A full rebind is needed so that the previously selected card is restyled as
            // unselected.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        // The layout root must be a CardView, since onBindViewHolder casts the container to one.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_pay, parent, false) as ViewGroup
        return PayViewHolder(view)
    }

    private var listener:OnPriceSelectedListener?=null
    fun setOnPriceSelectedListener(onPriceSelectedListener: OnPriceSelectedListener){
        this.listener=onPriceSelectedListener
    }
    override fun getItemCount(): Int {
        return items.size
    }

    fun getSelectedPrice():String?{
        val selected=items.firstOrNull{
            it.days==selectedDays
        }?:return null
        val price=selected.price
        // Uses the same conversion as onBindViewHolder: 2999 becomes "29.99".
        val money=BigDecimal(price).divide(BigDecimal(100),2,BigDecimal.ROUND_UP)
        return money.toString()
    }
}
