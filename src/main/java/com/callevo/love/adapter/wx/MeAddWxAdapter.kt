/*
 * Binds a list of WeChat-exchange requests that the user sent, showing name, avatar, an
 * age/height/district summary, a status line and the send time. It offers no agree or refuse
 * actions; the only interaction is a tap on the row's content area, reported by position to the
 * host's listener. The host supplies a context for avatar loading through setContext and the
 * listener through its setter.
 */
package com.callevo.love.adapter.wx

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callevo.love.R
import com.callevo.love.entity.chat.WeChatBean
import com.callevo.love.utlis.DateUtils
import com.radish.framelibrary.utils.StringUtils
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager
import com.tencent.qcloud.tuicore.util.DateTimeUtil

import java.util.Date

/**
 * 描    述: 我加TA微信 列表
 */
class MeAddWxAdapter : BaseQuickAdapter<WeChatBean?, BaseViewHolder>(R.layout.item_layout_me_add_wx) {
    private var onItemContentClickListener:OnItemContentClickListener? = null
    /**
     * Context passed to ImageLoaderManager when loading avatars.
     */
    var mContext: Context? = null

    interface OnItemContentClickListener {
        fun onItemClick(position: Int)
    }

    fun setContext(context: Context) {
        mContext = context
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WeChatBean?) {
        val tvMessageUserName:TextView = holder.getView(R.id.tvMessageUserName)
        // item!! requires non-null entries; the later uses of item rely on this assertion.
        tvMessageUserName.text = item!!.name


        val ivHandImg: ImageView = holder.getView(R.id.ivHandImg)
        // An empty avatarUrl uses the bundled default head image instead.
        if (StringUtils.isNotEmpty(item.avatarUrl)){
            ImageLoaderManager.loadRoundImage(mContext, item.avatarUrl, ivHandImg, 15)
        }else {
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_default_head, ivHandImg, 15)
        }

        val tvMessage:TextView = holder.getView(R.id.tvMessage)
        // Joins age, height and district with "|". For example, "25岁|170|X".
        val sb = StringBuilder()
        if (StringUtils.isNotEmpty(item.birthday)){
            sb.append(DateUtils.getAge(item.birthday, "yyyy-MM-dd"))
            sb.append("岁")
        }
        if (StringUtils.isNotEmpty(item.height)){
            if (sb.isNotEmpty()) sb.append("|")
            sb.append(item.height)
        }
        if (StringUtils.isNotEmpty(item.district)){
            if (sb.isNotEmpty()) sb.append("|")
            sb.append(item.district)
        }
        tvMessage.text = sb.toString()

        val tvRefuseApplication:TextView = holder.getView(R.id.tvRefuseApplication)
        //applyStatus:true 同意 false拒绝 null 未处理
        when {
            StringUtils.isEmpty(item.applyStatus) -> {
                tvRefuseApplication.visibility = View.VISIBLE
                tvRefuseApplication.text = "Ta未处理了你的交换微信申请"
            }
            "true" == item.applyStatus -> {
                tvRefuseApplication.visibility = View.VISIBLE
                tvRefuseApplication.text = "Ta同意了你的交换微信申请"
            }
            "false" == item.applyStatus -> {
                tvRefuseApplication.visibility = View.VISIBLE
                tvRefuseApplication.text = "Ta拒绝了你的交换微信申请"
            }
        }

        val content: LinearLayout = holder.getView(R.id.content)


        val tvMessageTime:TextView = holder.getView(R.id.tvMessageTime)
        tvMessageTime.text = DateTimeUtil.getTimeFormatText(Date(item.createTime))


        // The listener and the position are read at tap time, so setOnItemContentClickListener
        // must be called before the user taps a row.
        content.setOnClickListener {
            onItemContentClickListener!!.onItemClick(holder.getPosition())
        }
    }


    /**
     * Overwrites any listener set earlier.
     */
    fun setOnItemContentClickListener(onItemContentClickListener: OnItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener
    }
}
