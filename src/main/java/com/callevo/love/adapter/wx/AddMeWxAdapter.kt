/*
 * Binds a list of incoming WeChat-exchange requests (WeChatBean rows) into item views. Each row
 * shows the sender's name, avatar, time, an age/height/district summary, and either the
 * agree/refuse area or a result line, depending on applyStatus. The host supplies a context and
 * three position-based click listeners through the setters. convert wires each row's content,
 * refuse and agree areas to those listeners. The adapter never changes applyStatus itself; it only
 * reflects the value in the bound data.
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
 * 描    述: 加我微信列表
 */
class AddMeWxAdapter : BaseQuickAdapter<WeChatBean?, BaseViewHolder>(R.layout.item_layout_add_me_wx) {
    /**
     * Each action has a single listener slot, and each setter overwrites it, so only the most
     * recently set listener receives taps.
     */
    private var onItemRefuseClickListener: OnItemRefuseClickListener? = null
    private var onItemAgreeWithClickListener:OnItemAgreeWithClickListener? = null
    private var onItemContentClickListener:OnItemContentClickListener? = null
    /**
     * Context handed to ImageLoaderManager for avatar loading; it is public, so it can be set
     * through setContext or assigned directly.
     */
    var mContext: Context? = null

    /**
     * All three listener interfaces report only the adapter position, so the host looks up the
     * WeChatBean itself.
     */
    interface OnItemRefuseClickListener {
        fun onItemClick(position: Int)
    }
    interface OnItemAgreeWithClickListener {
        fun onItemClick(position: Int)
    }
    interface OnItemContentClickListener {
        fun onItemClick(position: Int)
    }

    fun setContext(context: Context) {
        mContext = context
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WeChatBean?) {
        // item!! requires every list entry to be non-null despite the nullable type; every later
        // use of item relies on this assertion.
        val tvMessageUserName:TextView = holder.getView(R.id.tvMessageUserName)
        tvMessageUserName.text = item!!.name


        val ivHandImg: ImageView = holder.getView(R.id.ivHandImg)
        // An empty avatarUrl falls back to the bundled default head image, with the same rounding
        // argument in both branches.
        if (StringUtils.isNotEmpty(item.avatarUrl)){
            ImageLoaderManager.loadRoundImage(mContext, item.avatarUrl, ivHandImg, 15)
        }else {
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_default_head, ivHandImg, 15)
        }

        val tvRefuseApplication:TextView = holder.getView(R.id.tvRefuseApplication)
        val llSituation:LinearLayout = holder.getView(R.id.llSituation)
        //applyStatus:true 同意 false拒绝 null 未处理
        when {
            StringUtils.isEmpty(item.applyStatus) -> {
                tvRefuseApplication.visibility = View.GONE
                llSituation.visibility = View.VISIBLE
            }
            "true" == item.applyStatus -> {
                tvRefuseApplication.visibility = View.VISIBLE
                llSituation.visibility = View.GONE
                tvRefuseApplication.text = "你同意了Ta的交换微信申请"
            }
            "false" == item.applyStatus -> {
                tvRefuseApplication.visibility = View.VISIBLE
                llSituation.visibility = View.GONE
                tvRefuseApplication.text = "你拒绝了Ta的交换微信申请"
            }
        }

        val tvMessageTime:TextView = holder.getView(R.id.tvMessageTime)
        tvMessageTime.text = DateTimeUtil.getTimeFormatText(Date(item.createTime))

        val tvMessage:TextView = holder.getView(R.id.tvMessage)
        // Joins age, height and district with "|". For example, "25岁|170|X", and with no birthday
        // "170|X".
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

        val content: LinearLayout = holder.getView(R.id.content)
        // The listener and the holder position are both read when the row is tapped, not when it
        // is bound, so setOnItemContentClickListener must have been called before any tap reaches
        // the !!.
        content.setOnClickListener {
            onItemContentClickListener!!.onItemClick(holder.getPosition())
        }

        val llRefuse:LinearLayout = holder.getView(R.id.llRefuse)
        // Refuse and agree taps only report the position. The row shows a new status only after
        // the host updates the item's applyStatus and the row is bound again.
        llRefuse.setOnClickListener {
            onItemRefuseClickListener!!.onItemClick(holder.getPosition())
        }
        val llAgreeWith:LinearLayout = holder.getView(R.id.llAgreeWith)
        llAgreeWith.setOnClickListener {
            onItemAgreeWithClickListener!!.onItemClick(holder.getPosition())
        }
    }

    /**
     * Same precondition as the content listener: set before the first refuse tap.
     */
    fun setOnItemRefuseClickListener(onItemRefuseClickListener: OnItemRefuseClickListener) {
        this.onItemRefuseClickListener = onItemRefuseClickListener
    }
    /**
     * Same precondition: set before the first agree tap.
     */
    fun setOnItemAgreeWithClickListener(onItemAgreeWithClickListener: OnItemAgreeWithClickListener) {
        this.onItemAgreeWithClickListener = onItemAgreeWithClickListener
    }
    fun setOnItemContentClickListener(onItemContentClickListener: OnItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener
    }
}
