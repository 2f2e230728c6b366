/*
 * Permission-explanation dialog: bt_setting calls the optional listener's sure() and then
 * dismisses, while tv_cancle only dismisses. setPermisstip picks one of four fixed messages by
 * type. The context is kept in tcontext and cast for loadGGNative on fy_perr, so it must be an
 * Activity.
 */
package com.garnemex.ffghbc

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.dialog_permission_tip_show.*

class HHDBJDNW(context: Context):HHDBJDNO(context) {
    private val tcontext=context

    // Nothing? narrows the return type, so null is the only possible value and there is no enter
    // or exit animation.
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override val contentViewId: Int = R.layout.dialog_permission_tip_show

    override fun init() {
        (tcontext as Activity).loadGGNative(fy_perr,  1)
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            listener?.sure( )
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()

        }

    }
     var   listener:OnSelectQuitListener?=null
    interface OnSelectQuitListener{
       fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    /**
     * 0读取相册权限提示
     * 1存储权限提示
     * 2拍摄权限提示
     * 3定位权限提示
     * @param type
     */
    fun setPermisstip( type:Int){
        // Types 0 and 1 both ask for storage access, 2 asks for the camera and 3 asks for
        // location. Any other value leaves the text as it is, and the ?. skips the update if the
        // view is absent.
        when(type){
            0->{
                findViewById<TextView>(R.id.tv_permission_content)?.setText("需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限")
            }
            1->{
                findViewById<TextView>(R.id.tv_permission_content)?.setText("需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限")
            }
            2->{
                findViewById<TextView>(R.id.tv_permission_content)?.setText("需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能")
            }
            3->{
                findViewById<TextView>(R.id.tv_permission_content)?.setText("需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限")
            }
        }
    }

}
