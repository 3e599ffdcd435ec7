/*
 * Renders the users the current user has liked, each with a name, a rounded avatar, a
 * verified-avatar label, the date of the like and a summary of age, height and district. Binding
 * and click handling follow the same pattern as LikeMineAdapter, but without permission-based
 * blurring. The context and the one position-based click listener are set through setters, and
 * convert assumes non-null items.
 */
package com.callevo.love.adapter.like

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

class MineLikeAdapter :
    BaseQuickAdapter<HomeRecommendBean, BaseViewHolder>(R.layout.item_layout_mine_like) {
    var mContext: Context? = null
    private var onItemContentClickListener: OnItemContentClickListener? = null

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean?) {
        //用户名字
        val tvMessageUserName = holder.getView<TextView>(R.id.tvMessageUserName)
        tvMessageUserName.text=item!!.name
        //头像
        val ivHandImg = holder.getView<ImageView>(R.id.ivHandImg)
        if (StringUtils.isNotEmpty(item.avatarUrl)) {
            // The avatar is loaded from its URL when one is present; otherwise the bundled default
            // head is used with the same radius.
            ImageLoaderManager.loadRoundImage(mContext, item.avatarUrl, ivHandImg, 150)
        } else {
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_default_head, ivHandImg, 150)
        }
        val tvNameAuthentication = holder.getView<TextView>(R.id.tvNameAuthentication)
        //2已认证
        if ("2"==item.avatarAuthenticationStatus) {
            tvNameAuthentication.visibility =View.VISIBLE
        }else{
            tvNameAuthentication.visibility =View.GONE
        }
        //时间
        holder.getView<TextView>(R.id.tvMessageTime).text=DateUtils.convertToString(item.clickLikeTime,"yyyy-MM-dd")
        val tvMessage = holder.getView<TextView>(R.id.tvMessage)
        // Age, height and district are joined by "|" and empty parts are skipped. For example, age
        // 25 and district "East" with no height give "25岁|East".
        val stringBuilder = StringBuilder()
        if (StringUtils.isNotEmpty(item.birthday)){
            stringBuilder.append(DateUtils.getAge(item.birthday,"yyyy-MM-dd"))
            stringBuilder.append("岁")
        }
        if (StringUtils.isNotEmpty(item.height)){
            if (stringBuilder.isNotEmpty()) stringBuilder.append("|")
            stringBuilder.append(item.height)
        }
        if (StringUtils.isNotEmpty(item.district)){
            if (stringBuilder.isNotEmpty()) stringBuilder.append("|")
            stringBuilder.append(item.district)
        }
        tvMessage.text=stringBuilder.toString()
        holder.getView<LinearLayout>(R.id.content).setOnClickListener {
            // The listener is dereferenced with !!, so it must be set before the first tap, and
            // the row position is resolved at tap time.
            onItemContentClickListener!!.onItemClick(holder.position)
        }
    }

    interface OnItemContentClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemContentClickListener(onItemContentClickListener: OnItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener
    }
}
