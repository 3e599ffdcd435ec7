/*
 * Binds each HomeRecommendBean to a visit row showing the name, a round avatar with a default
 * fallback, an authentication badge, and a summary line of age, height and district. Two views
 * take taps, and each reports the row's adapter position to its own listener. The content layout
 * goes to the content listener, and the time view goes to the stealth listener. The host calls
 * setContext before binding and sets both listeners before the first tap, since the click handlers
 * dereference them with !!.
 */
package com.callevo.love.adapter.visit

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callevo.love.R
import com.callevo.love.entity.homepage.HomeRecommendBean
import com.callevo.love.utlis.DateUtils
import com.radish.framelibrary.utils.StringUtils
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager

class MineVisitAdapter : BaseQuickAdapter<HomeRecommendBean?, BaseViewHolder> {

    var mContext: Context? = null

    constructor() : super(R.layout.item_layout_visit_like)

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean?) {

        holder.getView<TextView>(R.id.tvMessageUserName).text = item!!.getName()

        val ivHandImg = holder.getView<ImageView>(R.id.ivHandImg)
        // 头像
        if (StringUtils.isNotEmpty(item.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mContext, item.getAvatarUrl(), ivHandImg, 150)
        } else {
            // An empty or missing avatar URL falls back to the bundled default head drawable, with
            // the same 150 argument.
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_default_head, ivHandImg, 150)
        }

        val tvNameAuthentication = holder.getView<TextView>(R.id.tvNameAuthentication)
        // The literal is on the left, and Kotlin's == handles null, so a null status simply fails
        // the match and hides the badge. Only the exact string "2" shows it. Visibility is set in
        // both branches so a recycled row drops a stale badge.
        if ("2" == item.getAvatarAuthenticationStatus()) {
            tvNameAuthentication.visibility = View.VISIBLE
        } else {
            tvNameAuthentication.visibility = View.GONE
        }

        val tvMessage = holder.getView<TextView>(R.id.tvMessage)

        // Joins the fields that are present with "|". An age of 25, height "170" and a district
        // give "25岁|170|" followed by the district.
        val stringBuffer = StringBuilder()
        if (StringUtils.isNotEmpty(item.getBirthday())) {
            stringBuffer.append(DateUtils.getAge(item.getBirthday(), "yyyy-MM-dd"))
                .append("岁")
        }
        if (StringUtils.isNotEmpty(item.getHeight())) {
            if (stringBuffer.isNotEmpty()) stringBuffer.append("|")
            stringBuffer.append(item.getHeight())
        }
        // With only a district present, no "|" is added before it, because the buffer is still
        // empty at that point.
        if (StringUtils.isNotEmpty(item.getDistrict())) {
            if (stringBuffer.isNotEmpty()) stringBuffer.append("|")
            stringBuffer.append(item.getDistrict())
        }
        tvMessage.text = stringBuffer.toString()

        // The position is read when the tap happens, so it reflects the row's current place in the
        // list.
        holder.getView<LinearLayout>(R.id.content)
            .setOnClickListener {
                onItemContentClickListener!!.onItemClick(holder.position)
            }

        // A tap on the time view goes to the stealth listener, not the content listener, and
        // throws if none has been set.
        holder.getView<TextView>(R.id.tvMessageTime).setOnClickListener {
            onItemStealthClickListener!!.onItemClick(holder.position)
        }
    }

    /**
     * Stays null until setOnItemStealthClickListener is called. Only the time view's click handler
     * reads it.
     */
    private var onItemStealthClickListener: OnItemStealthClickListener? = null

    fun setOnItemStealthClickListener(onItemStealthClickListener: OnItemStealthClickListener) {
        this.onItemStealthClickListener = onItemStealthClickListener
    }

    interface OnItemStealthClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Stays null until setOnItemContentClickListener is called. Only the content layout's click
     * handler reads it.
     */
    private var onItemContentClickListener: OnItemContentClickListener? = null

    fun setOnItemContentClickListener(onItemContentClickListener: OnItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener
    }

    interface OnItemContentClickListener {
        fun onItemClick(position: Int)
    }

}
