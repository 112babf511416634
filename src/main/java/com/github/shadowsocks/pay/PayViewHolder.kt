/*
 * Holds a pay row's root view, which PayAdapter casts to CardView.
 */
package com.github.shadowsocks.pay

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PayViewHolder (val container:ViewGroup): RecyclerView.ViewHolder(container){

}
