/*
 * All constructors chain into the three-argument one, which installs a TextDelegate and blanks the
 * text keyed "2". setDownloadCount then either shows a positive count and plays, or stops on the
 * first frame.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate

/**
 * 动态修改LottieView中的文字
 */
class CustomLottieView:LottieAnimationView {
    private val TAG="CustomLottieView"

    private val textDelegate:TextDelegate = TextDelegate(this)
    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet:AttributeSet?):this(context,attributeSet,0)
    constructor(context: Context,attributeSet:AttributeSet?,defStyleAttrs:Int):super(context,attributeSet,defStyleAttrs){

        setTextDelegate(textDelegate)
        textDelegate.setText("2","")
    }

    fun setDownloadCount(count:Int){
        if(count>0){
            textDelegate.setText("2",count.toString())
            // Skipping playAnimation while the animation is running lets a new count swap only the
            // text.
            if(!isAnimating){
                playAnimation()
            }
        }else{
            // The delegate keeps the last count, so after counts 3 and then 0 the text keyed "2"
            // still holds 3.
            cancelAnimation()
            setFrame(0)
        }
    }
}
