/*
 * Fills a banner's title, button label, button colour and background drawables from one BannerData
 * item. The title and colour are chosen by litype, and the drawables mostly by litype. The button
 * label checks type before litype. Each check is an if/else chain with a final else branch, so
 * every view gets a value for any input.
 */
package com.syvovik.parent.model

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.net.BannerData
import com.hjq.shape.view.ShapeButton

object BannerDataHelper {

    fun setBannerData(
        btLogout: ShapeButton,
        bannerTitle: TextView,
        banner12Bg: RelativeLayout,
        coverImage: ImageView,
        coverView: RelativeLayout,
        shadow: ImageView,
        data: BannerData,
        context: Context
    ) {

        // The order matters because litype 2 appears twice: type 4 with litype 2 gets the
        // corrected message before the generic daily message is tried. Any litype other than 1 or
        // 2 falls to the "generated" text.
        if (data.litype == 1) {//周

            bannerTitle.text = "本周周作业已布置，请督促孩子及时完成～"

        } else if (data.type == 4 && data.litype == 2) {

            bannerTitle.text =
                "《" + data.workeName + "》" + "已完成批改,请及时督促孩子订正哦~"

        } else if (data.litype == 2) {

            bannerTitle.text =
                "今日" + data.subjectName + "作业: 《" + data.workeName + "》" + "请督促孩子及时完成~"

        } else {
            bannerTitle.text = "《" + data.workeName + "》" + "已生成，请及时督促孩子练习哦～"
        }

        // type is checked before litype, so data with type 4 and litype 3 shows "查看作答结果", not the
        // error-set label.
        if (data.type == 3) {
            btLogout.text = "查看作业"
        } else if (data.type == 4) {
            btLogout.text = "查看作答结果"
        } else if (data.litype == 3) {
            btLogout.text = "查看错题集"
        } else if (data.litype == 4) {
            btLogout.text = "查看分层复习"
        } else {
            btLogout.text = "查看作业"
        }

        // The colour depends on litype alone; litype 1 and any unlisted value share the last
        // colour.
        if (data.litype == 2) {
            btLogout.setTextColor(Color.parseColor("#178385"))
        } else if (data.litype == 3) {
            btLogout.setTextColor(Color.parseColor("#EF7369"))
        } else if (data.litype == 4) {
            btLogout.setTextColor(Color.parseColor("#6A47F4"))
        } else {
            btLogout.setTextColor(Color.parseColor("#3C68F5"))
        }

        // Only litype 1, 2 and 3 have their own branches; litype 4 and any other value get the
        // layered-review drawables.
        if (data.litype == 1) {

            banner12Bg.background =
                context.getDrawable(R.drawable.shape_banner_view)


            coverImage.setImageDrawable(context.getDrawable(R.drawable.week))
            coverView.background = context.getDrawable(R.drawable.banner_cover)
            shadow.setImageDrawable(context.getDrawable(R.drawable.shadow_blue))

        } else if (data.litype == 2) {

            //1,今日作业
            banner12Bg.background =
                context.getDrawable(R.drawable.shape_banner_1_view)

            coverImage.setImageDrawable(context.getDrawable(R.drawable.banner_day))
            coverView.background = context.getDrawable(R.drawable.banner_jiaofu_cover)
            shadow.setImageDrawable(context.getDrawable(R.drawable.shadow_green))
        } else if (data.litype == 3) {

            //2,错题集
            banner12Bg.background =
                context.getDrawable(R.drawable.shape_banner_2_view)

            coverImage.setImageDrawable(context.getDrawable(R.drawable.cuotiji))
            coverView.background = context.getDrawable(R.drawable.banner_cuoti_cover)
            shadow.setImageDrawable(context.getDrawable(R.drawable.shadow_red))

        } else {

            //3分层复习
            banner12Bg.background =
                context.getDrawable(R.drawable.shape_banner_3_view)

            coverImage.setImageDrawable(context.getDrawable(R.drawable.fencengfuxi))
            coverView.background = context.getDrawable(R.drawable.banner_fenceng_cover)
            shadow.setImageDrawable(context.getDrawable(R.drawable.shadow_blue))
        }
    }
}
