/*
 * Binds a list of media URL strings to picture cells. Each cell loads its image and shows a play
 * marker when the file type is video. Taps are reported by row position to one listener, and the
 * context and that listener are supplied through setters.
 */
package com.callevo.love.adapter.group

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callevo.love.R
import com.callevo.love.utlis.FormatUtils
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager

class GroupPictureDetailsAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_layout_dynamic_picture) {
    var mContext: Context? = null
    private var onItemContentClickListener: OnItemContentClickListener? = null

    fun setContext(context: Context) {
        mContext = context
    }

    override fun convert(holder: BaseViewHolder, item: String?) {
        val ivPicture: ImageView = holder.getView(R.id.id_iv_picture)
        val idIvSuspend = holder.getView<ImageView>(R.id.id_iv_suspend)

        ImageLoaderManager.loadImage(mContext, item, ivPicture)
        //如果是视频
        if ("video" == FormatUtils.getFileType(item)) {
            // Both branches set visibility because a recycled holder keeps the previous row's
            // marker state.
            idIvSuspend.visibility = View.VISIBLE
        } else {
            idIvSuspend.visibility = View.GONE
        }

        holder.getView<RelativeLayout>(R.id.content).setOnClickListener {
            // The position is read at tap time, and the listener is dereferenced with !!, so it
            // must be set before the first tap.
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
