/*
 * Binds Data entries as rows with a level-based sign background, a country name and a flag image
 * loaded with Glide. A checked entry shows a check glyph in blue; otherwise the state text depends
 * on level. A tap calls the listener and then rebinds every row. replaceData swaps the contents of
 * the constructor's list.
 */
package com.github.shadowsocks.pay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fool.android.R
import com.github.shadowsocks.model.Data
import com.github.shadowsocks.utils.setIconFont
import com.github.shadowsocks.utils.getCountryName
import com.github.shadowsocks.utils.getFlagResId
import com.github.shadowsocks.utils.setSignBackground

class LineAdapter(private val hotLines: MutableList<Data>) :
        RecyclerView.Adapter<PayViewHolder>() {

    interface OnLineClickListener {
        fun onHotLineClick(hotLine: Data)
    }

    private var listener: OnLineClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        val hotLine: Data = hotLines[position]
        val itemView = holder.container
        val context = holder.container.context
        val icon = itemView.findViewById<ImageView>(R.id.recycler_hot_line_icon)
        val name = itemView.findViewById<TextView>(R.id.recycler_hot_line_name)
        val iconBg = itemView.findViewById<RelativeLayout>(R.id.recycler_hot_line_iconBg)
        val state = itemView.findViewById<TextView>(R.id.recycler_hot_line_state)
        val level = hotLine.level
        setSignBackground(level, iconBg)
        // getCountryName receives both the country and the entry's own name.
        name.text = getCountryName(context, hotLine.country, hotLine.name)
        Glide.with(icon).load(getFlagResId(context, hotLine.country)).into(icon)
        if (hotLine.checked) {
            setIconFont(state, R.string.ic_checked)
            state.setTextColor(ContextCompat.getColor(context, R.color.blue_07))
        } else {
            // Level -1 gets the free label in blue_07 and level 0 the vip label in yellow_04, each
            // after a dash, for example "- " followed by the free string. Any other level sets no
            // text or color here.
            when (hotLine.level) {
                -1 -> {
                    state.text = "- ${context.getString(R.string.free)}"
                    state.setTextColor(ContextCompat.getColor(context, R.color.blue_07))
                }
                0 -> {
                    state.text = "- ${context.getString(R.string.vip)}"
                    state.setTextColor(ContextCompat.getColor(context, R.color.yellow_04))
                }
            }
        }

        itemView.setOnClickListener {
            listener?.onHotLineClick(hotLine)
            // The refresh runs after the listener, so checked flags it changes on any entry show
            // up on every row.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_hot_line, parent, false) as ViewGroup
        return PayViewHolder(itemView)

    }

    /**
     * Clears and refills the list passed to the constructor, which the caller still holds, so the
     * caller sees the new contents too. Passing that same list as dataList would leave it empty,
     * since clear runs before addAll.
     */
    fun replaceData(dataList: MutableList<Data>) {
        hotLines.clear()
        hotLines.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setListener(onLineClickListener: OnLineClickListener) {
        listener = onLineClickListener

    }

    override fun getItemCount(): Int {
        return hotLines.size
    }


}
