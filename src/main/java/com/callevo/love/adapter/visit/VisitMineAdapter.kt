/*
 * Binds each HomeRecommendBean to a row for a user who visited, showing the name, a round avatar
 * with a default fallback, the visit count and an age, height and district summary. Only the
 * content layout takes taps, and it reports the row's adapter position to the single content
 * listener. The host calls setContext before binding and sets the listener before the first tap.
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

class VisitMineAdapter : BaseQuickAdapter<HomeRecommendBean?, BaseViewHolder> {

    var mContext: Context? = null

    constructor() : super(R.layout.item_layout_visit_mine)

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean?) {

        holder.getView<TextView>(R.id.tvMessageUserName).text = item!!.getName()

        val ivHandImg = holder.getView<ImageView>(R.id.ivHandImg)
        // An empty or missing avatar URL falls back to the bundled default head drawable.
        if (StringUtils.isNotEmpty(item.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mContext, item.getAvatarUrl(), ivHandImg, 150)
        } else {
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_default_head, ivHandImg, 150)
        }

        // A visit count of 3 is shown as "3次".
        holder.getView<TextView>(R.id.tvAccess).text = "${item.getNumberOfVisits()}次"
        val tvMessage = holder.getView<TextView>(R.id.tvMessage)

        // Joins the fields that are present with "|". An age of 25 and a height of "170" give
        // "25岁|170".
        val stringBuffer = StringBuilder()
        if (StringUtils.isNotEmpty(item.getBirthday())) {
            stringBuffer.append(DateUtils.getAge(item.getBirthday(), "yyyy-MM-dd"))
                .append("岁")
        }
        if (StringUtils.isNotEmpty(item.getHeight())) {
            if (stringBuffer.isNotEmpty()) stringBuffer.append("|")
            stringBuffer.append(item.getHeight())
        }
        // The district gets a leading "|" only when age or height came first. A row with just a
        // district shows it alone.
        if (StringUtils.isNotEmpty(item.getDistrict())) {
            if (stringBuffer.isNotEmpty()) stringBuffer.append("|")
            stringBuffer.append(item.getDistrict())
        }
        tvMessage.text = stringBuffer.toString()

        // The listener is looked up at tap time, so it can be set after binding but must be set
        // before the first tap because of the !! dereference.
        holder.getView<LinearLayout>(R.id.content)
            .setOnClickListener {
                onItemContentClickListener!!.onItemClick(holder.position)
            }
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
