/*
 * Binds each ConsumptionRecordsBean to a transaction row showing the other user's avatar and name,
 * a destination text and the amount with the 玫瑰 unit. The change type picks the sign and the
 * colour for both the sign view and the amount. setContext must be called before binding, since
 * the colours are read from the context with !!.
 */
package com.callevo.love.adapter.mine

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callevo.love.R
import com.callevo.love.entity.mine.ConsumptionRecordsBean
import com.radish.framelibrary.utils.StringUtils
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager

class ConsumptionRecordsAdapter : BaseQuickAdapter<ConsumptionRecordsBean?, BaseViewHolder> {

    var mContext: Context? = null

    constructor() : super(R.layout.item_layout_consumption_records)

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: ConsumptionRecordsBean?) {

        // 头像
        if (StringUtils.isNotEmpty(item!!.getTargetUserAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(
                mContext,
                item.getTargetUserAvatarUrl(),
                holder.getView<ImageView>(R.id.ivHandImg),
                10
            )
        } else {
            // With no avatar URL, the bundled default head drawable is loaded into the same view
            // instead.
            ImageLoaderManager.loadRoundImage(
                mContext,
                R.mipmap.icon_default_head,
                holder.getView<ImageView>(R.id.ivHandImg),
                15
            )
        }
        val tvChangeTypeDesc = holder.getView<TextView>(R.id.tvChangeTypeDesc)
        tvChangeTypeDesc.text = item.getChangeTypeDesc()

        val tvAmountOfMoney = holder.getView<TextView>(R.id.tvAmountOfMoney)
        // An amount of 30 is shown as "30玫瑰".
        tvAmountOfMoney.text = "${item.getAmountOfMoney()}玫瑰"

        holder.getView<TextView>(R.id.tvMessageUserName).text = item.getTargetUserName()
        holder.getView<TextView>(R.id.tvDestination).text = item.getDestination()

        // Only type 2 counts as outgoing and gets a red "-". Every other value, unknown ones
        // included, gets a green "+". Both branches set the colours, so a recycled row never keeps
        // the colour of its previous item.
        if (item.getChangeType() == 2) {
            tvChangeTypeDesc.setTextColor(mContext!!.getColor(R.color.colorRed))
            tvAmountOfMoney.setTextColor(mContext!!.getColor(R.color.colorRed))
            tvChangeTypeDesc.text = "-"
        } else {
            tvChangeTypeDesc.text = "+"
            tvChangeTypeDesc.setTextColor(mContext!!.getColor(R.color.green_2AA146))
            tvAmountOfMoney.setTextColor(mContext!!.getColor(R.color.green_2AA146))
        }

    }

}
