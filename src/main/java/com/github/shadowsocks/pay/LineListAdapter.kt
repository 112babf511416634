/*
 * Binds Data entries as list rows, with country details filled in by bindCountryInfo and a check
 * glyph. A checked entry gets a blue_08 background and a visible check, and binding clears its
 * checked flag. A tap calls the listener and then rebinds all rows.
 */
package com.github.shadowsocks.pay

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fool.android.R
import com.github.shadowsocks.model.Data
import com.github.shadowsocks.utils.setIconFont
import com.github.shadowsocks.utils.bindCountryInfo

class LineListAdapter(private val items: MutableList<Data>) :
        RecyclerView.Adapter<PayViewHolder>() {

    interface OnLineClickListener {
        fun onDataClick(data: Data)
    }

    private var listener: OnLineClickListener? = null

    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        val data = items[position]
        val itemView = holder.container
        val icon = itemView.findViewById<ImageView>(R.id.recycler_list_icon)
        val country = itemView.findViewById<TextView>(R.id.recycler_list_country)
        val levelView = itemView.findViewById<RelativeLayout>(R.id.recycler_list_icons)
        val checked = itemView.findViewById<TextView>(R.id.recycler_list_checked)
        setIconFont(checked, R.string.ic_checked)
        bindCountryInfo(
            holder.container.context,
            data,
            levelView,
            country,
            icon
        )
        // Because the flag is reset here, the highlight lasts only until the row is bound again,
        // unless checked is set anew. For example, a listener that sets checked to true before
        // notifyDataSetChanged gets that row highlighted on the next bind.
        if (data.checked) {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.container.context,
                    R.color.blue_08
                )
            )
            checked.visibility = View.VISIBLE
            data.checked = false
        } else {
            // Unchecked rows reset the background and hide the check, because RecyclerView reuses
            // views that may still show an earlier highlight.
            itemView.setBackgroundColor(Color.TRANSPARENT)
            checked.visibility = View.GONE
        }
        itemView.setOnClickListener {
            // The listener runs before the refresh, so the refresh draws any flags it sets.
            listener?.onDataClick(data)
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_list, parent, false) as ViewGroup
        return PayViewHolder(itemView)

    }


    fun setListener(onLineClickListener: OnLineClickListener) {
        listener = onLineClickListener

    }

    override fun getItemCount(): Int {
        return items.size
    }


}
