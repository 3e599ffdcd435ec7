/*
 * Renders the users who liked the current user, each with a name, a rounded avatar, liked-day and
 * visit counts, and a summary line. A row is obscured when the item lacks permission. On API 31
 * and later the whole row is blurred with a RenderEffect, while earlier versions show an overlay
 * image instead. The context and the single click listener come from setters and are read on every
 * bind.
 */
package com.callevo.love.adapter.like

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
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

class LikeMineAdapter :
    BaseQuickAdapter<HomeRecommendBean, BaseViewHolder>(R.layout.item_layout_like_mine) {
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
            ImageLoaderManager.loadRoundImage(mContext, item.avatarUrl, ivHandImg, 150)
        } else {
            // An empty avatar URL uses the default head image, and the radius of 150 matches
            // MineLikeAdapter.
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_default_head, ivHandImg, 150)
        }
        //Like
        holder.getView<TextView>(R.id.tvLike).text="${item.likedDays}天"
        //Access
        holder.getView<TextView>(R.id.tvAccess).text="${item.visits}次"
        val tvMessage = holder.getView<TextView>(R.id.tvMessage)
        // Uses the same format as the guest list, but with district last. For example, age 30 and
        // height "165" with no district give "30岁|165".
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

        val llLikeMine = holder.getView<LinearLayout>(R.id.llLikeMine)
        val mIvLikeMine = holder.getView<ImageView>(R.id.mIvLikeMine)
        //如果无权查看
        if (!item.isWithPermission){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                llLikeMine.setRenderEffect(RenderEffect.createBlurEffect(25f,25f,Shader.TileMode.CLAMP));
            }else{
                mIvLikeMine.visibility=View.VISIBLE
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The effect has to be cleared here because a recycled holder may still carry the
                // blur from a row that lacked permission.
                llLikeMine.setRenderEffect(null)
            }
            // The overlay is hidden on every API level, which also resets holders reused from the
            // pre-31 branch.
            mIvLikeMine.visibility=View.GONE
        }
        holder.getView<LinearLayout>(R.id.content).setOnClickListener {
            // The listener must be set before any tap because of !!, and the position is read when
            // the tap happens.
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
