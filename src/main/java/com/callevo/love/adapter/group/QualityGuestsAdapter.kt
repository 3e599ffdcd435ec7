/*
 * Renders recommended guests as cards, each with a rounded avatar, a name, a summary of age,
 * height and zodiac, a marriage declaration and a verified badge. The context used for image
 * loading and the single position-based click listener are both set through setters, not the
 * constructor. convert dereferences each item with !!, so items must be non-null.
 */
package com.callevo.love.adapter.group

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

class QualityGuestsAdapter :
    BaseQuickAdapter<HomeRecommendBean, BaseViewHolder>(R.layout.item_layout_quality_guests) {
    var mContext: Context? = null
    private var onItemContentClickListener: OnItemContentClickListener? = null

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean?) {
        val mIvHeadPortrait: ImageView = holder.getView(R.id.mIvHeadPortrait)
        if (StringUtils.isNotEmpty(item!!.avatarUrl)) {
            // An empty avatar URL falls back to a bundled logo, and both paths pass the same
            // corner value of 25 so avatars match.
            ImageLoaderManager.loadRoundImage(mContext, item.avatarUrl, mIvHeadPortrait, 25)
        } else {
            ImageLoaderManager.loadRoundImage(
                mContext,
                R.mipmap.icon_share_logo,
                mIvHeadPortrait,
                25
            )
        }

        //用户名字
        holder.getView<TextView>(R.id.mTvName).text = item.name

        // A "|" is added only between parts that are present. For example, if getAge returns 29
        // and the zodiac is "Leo" but there is no height, the text is "29岁|Leo".
        val stringBuilder = StringBuilder()
        if (StringUtils.isNotEmpty(item.birthday)){
            stringBuilder.append(DateUtils.getAge(item.birthday,"yyyy-MM-dd"))
            stringBuilder.append("岁")
        }
        if (StringUtils.isNotEmpty(item.height)){
            if (stringBuilder.isNotEmpty()) stringBuilder.append("|")
            stringBuilder.append(item.height)
        }
        if (StringUtils.isNotEmpty(item.zodiac)){
            if (stringBuilder.isNotEmpty()) stringBuilder.append("|")
            stringBuilder.append(item.zodiac)
        }
        holder.getView<TextView>(R.id.mTvDetails).text = stringBuilder.toString()

        //婚姻宣言
        holder.getView<TextView>(R.id.mTvMarriageProclamation).text =item.marriageProclamation
        val mLlNameAuthentication = holder.getView<LinearLayout>(R.id.mLlNameAuthentication)
        //名字认证
        if( "2"==item.authenticaStatus){
            mLlNameAuthentication.visibility = View.VISIBLE
        }else{
            mLlNameAuthentication.visibility = View.GONE
        }

        holder.getView<LinearLayout>(R.id.content).setOnClickListener {
            // The listener must be set before any tap because it is dereferenced with !!, and the
            // position is looked up when the tap happens.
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
