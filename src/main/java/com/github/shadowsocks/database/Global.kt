/*
 * Holds app-wide shared state as LiveData fields on a companion object, so every caller reads and
 * observes the same instances for the life of the process. Each field except the questionnaire
 * starts with a non-null default, and because the fields are MutableLiveData, any component can
 * also replace their values.
 */
package com.github.shadowsocks.database

import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.model.AreaInfo
import com.github.shadowsocks.model.Good
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.model.Questionnaire
import com.github.shadowsocks.model.RedeemCode
import com.github.shadowsocks.model.SystemData
import com.github.shadowsocks.model.TunnelLists

class Global {
    companion object {
        // 存储区域列表
        val areaInfo = MutableLiveData<ArrayList<AreaInfo>>(arrayListOf())

        //系统信息
        val systemData = MutableLiveData<SystemData>(SystemData())

        //通知
        val notification = MutableLiveData<Notification>(Notification())

        //连接状态
        val connectionState = MutableLiveData<Int>(0)

        //选择分享的app
        val chosenAppToShare = MutableLiveData<String>("")

        //商品
        val goods = MutableLiveData<Good>(Good())

        /**
         * Starts as a default-constructed TunnelLists rather than null, so observers get a value
         * as soon as they subscribe.
         */
        val tunnelLists = MutableLiveData<TunnelLists>(TunnelLists())

        //问卷
        val questionnaire = MutableLiveData<Questionnaire?>(null)

        //兑换码
        val redeemCode = MutableLiveData<List<RedeemCode>>(emptyList())
    }
}
