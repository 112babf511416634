/*
 * Shows selectable rows, each an image, a name and a check mark, and keeps the tags of checked
 * rows in selected. Binding brings selected in line with each item's checked flag and loads the
 * matching check image with Glide. Tapping a row's tool area flips checked, updates selected,
 * passes the list to the listener and swaps the image.
 */
package com.github.shadowsocks.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fool.android.R

class LikeAdapter(
        val items: MutableList<LikeItem>,
) : RecyclerView.Adapter<PayViewHolder>() {
    /**
     * Receives the selected tags after each tap.
     */
    interface LikeListener {
        fun onSelectionChanged(selected: MutableList<String>): Unit
    }

    private var listener: LikeListener? = null
    /**
     * Tags of checked rows, each once: binding a checked row again does not add its tag again.
     */
    val selected: MutableList<String> = mutableListOf()

    /**
     * Passes the live list rather than a copy, so the listener also sees later changes to it.
     */
    private fun publishSelection(selected: MutableList<String>) {
        listener?.onSelectionChanged(selected)
    }

    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        val item = items[position]
        val itemView: ViewGroup = holder.container
        val image = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(com.fool.android.R.id.name)
        val checkbox = itemView.findViewById<ImageView>(R.id.checkbox)
        val tool = itemView.findViewById<LinearLayout>(com.fool.android.R.id.tool)
        Glide.with(image).load(item.icon).into(image)
        Glide.with(checkbox).load(
            if (item.checked) {
                com.fool.android.R.drawable.ic_check_yes

            } else {
                com.fool.android.R.drawable.ic_check_no
            }
        ).into(checkbox)
        name.text = item.name
        // This bind-time sync does not notify the listener; only taps do.
        if (item.checked) {
            if (items[position].tag !in selected) selected.add(items[position].tag)
            Glide.with(checkbox).load(com.fool.android.R.drawable.ic_check_yes).into(checkbox)
        } else {
            selected.remove(items[position].tag)
            Glide.with(checkbox).load(com.fool.android.R.drawable.ic_check_no).into(checkbox)
        }
        // Each tap flips the item captured here, so repeated taps alternate between removing and
        // adding its tag. For example, an unchecked item tagged "a" gets "a" added and
        // ic_check_yes shown on the first tap, and loses both on the second.
        tool.setOnClickListener {
            if (item.checked) {
                selected.remove(items[position].tag)
                publishSelection(selected)
                Glide.with(checkbox).load(com.fool.android.R.drawable.ic_check_no).into(checkbox)
                item.checked = false
            } else {
                selected.add(items[position].tag)
                publishSelection(selected)
                Glide.with(checkbox).load(com.fool.android.R.drawable.ic_check_yes).into(checkbox)
                item.checked = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(com.fool.android.R.layout.recylerview_item_like, parent, false) as ViewGroup
        return PayViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setListener(likeListener: LikeListener) {
        listener = likeListener
    }

    /**
     * checked is mutable because taps flip it in place; tag is the value stored in selected.
     */
    class LikeItem(
        val name: String,
        val icon: Int,
        var checked: Boolean = false,
        val tag: String = ""
    )
}
