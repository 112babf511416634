/*
 * Binds a list of DrawerItem rows, each an icon and a label, into inflated RecyclerView rows.
 * Clicks on clickable rows go to the listener set through setListener. With no listener set,
 * clicks do nothing.
 */
package com.github.shadowsocks.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fool.android.R
import com.github.shadowsocks.utils.setIconFont

class DrawerAdapter(
    private val items: MutableList<DrawerItem>,
) : RecyclerView.Adapter<PayViewHolder>() {
    interface OnDrawerItemClickListener {
        fun onItemClick(item: DrawerItem)
    }

    private var listener: OnDrawerItemClickListener? = null

    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        val item: DrawerItem = items[position]
        val itemView: ViewGroup = holder.container
        val drawableText = itemView.findViewById<TextView>(R.id.drawable_text)
        val drawableIcon = itemView.findViewById<TextView>(R.id.drawable_start_icon)
        setIconFont(drawableIcon, item.icon)
        drawableText.text = item.label
        // Non-clickable items only get isClickable set to false. Clickable ones get a lambda that
        // reads listener when the click happens, so setListener may be called after rows are
        // bound.
        if (!item.clickable) itemView.isClickable =
            false else itemView.setOnClickListener { listener?.onItemClick(item) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.recylerview_list_drawable,
                    parent,
                    false) as ViewGroup
        return PayViewHolder(itemView)
    }

    fun setListener(onDrawerItemClickListener: OnDrawerItemClickListener) {
        listener = onDrawerItemClickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holds one row's data; clickable defaults to true and tag to an empty string.
     */
    class DrawerItem(val icon: Int,
        val label: String,
        val clickable: Boolean = true,
        action: Int = R.drawable.ic_black_right,
        val tag: String = ""
    )
}
