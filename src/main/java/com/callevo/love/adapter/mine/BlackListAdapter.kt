/*
 * Binds each HomeRecommendBean in the list to a blocked-user row showing a round avatar, the name
 * and one summary line built from birthday, height and zodiac. Taps are not handled here. A tap on
 * the delete view or on the content layout is passed on as the row's adapter position to one of
 * two listener interfaces that the host sets. The host calls setContext before rows are bound,
 * because that context is what goes to the image loader.
 */
package com.callevo.love.adapter.mine

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callevo.love.R
import com.callevo.love.entity.homepage.HomeRecommendBean
import com.callevo.love.utlis.DateUtils
import com.radish.framelibrary.utils.StringUtils
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager

class BlackListAdapter : BaseQuickAdapter<HomeRecommendBean?, BaseViewHolder> {

    var mContext: Context? = null

    constructor() : super(R.layout.item_layout_black_list)

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean?) {

        // The item is asserted non-null, so a null entry in the list throws here before anything
        // is drawn. Unlike the other adapters, there is no fallback image for an empty avatar URL.
        ImageLoaderManager.loadRoundImage(mContext, item!!.getAvatarUrl(), holder.getView<ImageView>(R.id.ivHandImg), 15)

        val tvMessageUserName = holder.getView<TextView>(R.id.tvMessageUserName)
        val tvMessage = holder.getView<TextView>(R.id.tvMessage)


        tvMessageUserName.text = item.getName()

        // Joins the fields that are present with "|". An age of 25 and a height of "170" give
        // "25岁|170", and with no birthday "170". With no fields at all it is empty.
        val stringBuffer = StringBuilder()
        // The birthday is handed to DateUtils.getAge with the "yyyy-MM-dd" pattern and shown with
        // the 岁 suffix. When StringUtils.isNotEmpty rejects it, the age segment is skipped.
        if (StringUtils.isNotEmpty(item.getBirthday())) {
            stringBuffer.append(DateUtils.getAge(item.getBirthday(), "yyyy-MM-dd"))
                .append("岁")
        }
        if (StringUtils.isNotEmpty(item.getHeight())) {
            if (stringBuffer.isNotEmpty()) stringBuffer.append("|")
            stringBuffer.append(item.getHeight())
        }
        if (StringUtils.isNotEmpty(item.getZodiac())) {
            if (stringBuffer.isNotEmpty()) stringBuffer.append("|")
            stringBuffer.append(item.getZodiac())
        }
        tvMessage.text = stringBuffer.toString()


        // The listener is looked up when the tap happens, not when the row is bound, so setting it
        // later still takes effect. It must be set before the first tap on delete, because of the
        // !! dereference.
        holder.getView<TextView>(R.id.tvDelete).setOnClickListener {
            onItemRightClickListener!!.onItemClick(holder.position)
        }

        // Same rule for the content layout: the content listener must be set before any row is
        // tapped.
        holder.getView<RelativeLayout>(R.id.content).setOnClickListener {
            onItemContentClickListener!!.onItemClick(holder.position)
        }

    }


    /**
     * Stays null until setOnItemRightClickListener is called. Only the delete view's click handler
     * reads it.
     */
    private var onItemRightClickListener: OnItemRightClickListener? = null

    fun setOnItemRightClickListener(onItemRightClickListener: OnItemRightClickListener) {
        this.onItemRightClickListener = onItemRightClickListener
    }

    /**
     * Receives the position from holder.position, read at tap time.
     */
    interface OnItemRightClickListener {
        fun onItemClick(position: Int)
    }

    private var onItemContentClickListener: OnItemContentClickListener? = null

    fun setOnItemContentClickListener(onItemContentClickListener: OnItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener
    }

    interface OnItemContentClickListener {
        fun onItemClick(position: Int)
    }

}
