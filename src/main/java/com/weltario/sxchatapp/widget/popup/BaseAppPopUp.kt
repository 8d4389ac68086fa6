/*
 * Base for the app's popups. Its constructor gets the subclass's view binding, sets it as the
 * content, and applies gravity, optional blur and extra options. After that, the library's
 * onViewCreated runs view setup and then listener setup.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.viewbinding.ViewBinding
import razerdp.basepopup.BasePopupWindow

abstract class BaseAppPopUp<VB : ViewBinding> (context: Context) :BasePopupWindow(context) ,
	View.OnClickListener{

	protected lateinit var mBinding: VB

	init {
		// These overrides run before the subclass's own property initializers, so they must not
		// rely on subclass fields.
		mBinding = getViewBinding()
		setContentView(mBinding.root)
		setPopupGravity(setPopUpGravityOnWindow())
		if (isNeedBlur()){
			setBlurBackgroundEnable(true)
		}
		setPopUpOptions()
	}

	open fun isNeedBlur(): Boolean{
		return false
	}

	open fun setPopUpOptions(){}
	 abstract fun getViewBinding(): VB

	open fun setPopUpGravityOnWindow(): Int{
		return Gravity.BOTTOM
	}

	override fun onViewCreated(contentView: View) {
		super.onViewCreated(contentView)
		initPopUpView()
		initListener()
	}

	open fun initPopUpView(){

	}

	open fun initListener(){
		//添加事件
	}

	/**
	 * Passes clicks from views that use this popup as their listener on to handleClick.
	 */
	override fun onClick(v: View?) {
		handleClick(v)
	}

	open fun handleClick(view: View?){

	}

}
