/*
 * Extension helpers that show a DialogFragment of type T on an activity's supportFragmentManager,
 * tagged with T's simple class name. Each helper first synchronously removes any existing fragment
 * with that tag. Then, if the activity is not finishing, it calls closeInput before showing.
 * showDialogFragment hands the manager and tag to the caller's lambda, while showDialogSimple
 * builds the dialog with a factory and calls show itself. A null receiver, or a context that is
 * not a FragmentActivity, yields null.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

// Any dialog already tagged with T's simple name is removed before the new one is shown.
inline fun <reified T:DialogFragment>Context?.showDialogFragment(
    show:(FragmentManager, String)-> T?
):T?{
    if(this==null)return null
    if(this is FragmentActivity){
        val name=T::class.java.simpleName
        val oldDlg=this.supportFragmentManager.findFragmentByTag(name) as T?
        if(oldDlg!=null){
            val trans=this.supportFragmentManager.beginTransaction()
            trans.remove(oldDlg)
            // Committing now means the removal is done before show reuses the tag. Allowing state
            // loss avoids the exception commit would raise after the activity has saved its state.
            trans.commitNowAllowingStateLoss()
        }
        // oldDlg is still non-null after removal. Its isAdded check, now false, is what lets a
        // replaced dialog through.
        if(!this.isFinishing && (oldDlg==null || !oldDlg.isAdded)){
            closeInput(this)
            return show(this.supportFragmentManager,name) as T?
        }
    }
    return null
}
/**
 * Same flow as the Context variant, without the FragmentActivity type check.
 */
inline fun <reified T:DialogFragment>FragmentActivity?.showDialogFragment(show:(FragmentManager, String)-> T?):T?{
    if(this==null)return null
    val name=T::class.java.simpleName
    val oldDlg=this.supportFragmentManager.findFragmentByTag(name) as T?
    if(oldDlg!=null){
        val trans=this.supportFragmentManager.beginTransaction()
        trans.remove(oldDlg)
        trans.commitNowAllowingStateLoss()
    }
    if(!this.isFinishing && (oldDlg==null || !oldDlg.isAdded)){
        closeInput(this)
        return show(this.supportFragmentManager,name) as T?
    }
    return null
}
inline fun <reified T:DialogFragment>Context?.showDialogSimple(createDialog:()->T): T? {
    if(this==null)return null
    if(this is FragmentActivity) {
        val name=T::class.java.simpleName
        val oldDlg = this.supportFragmentManager.findFragmentByTag(name) as T?
        if (oldDlg != null) {
            val trans = this.supportFragmentManager.beginTransaction()
            trans.remove(oldDlg)
            trans.commitNowAllowingStateLoss()
        }
        if (!this.isFinishing && (oldDlg == null || !oldDlg.isAdded)) {
            closeInput(this)
            val dialog= createDialog()
            dialog.show(this.supportFragmentManager, name)
            return dialog
        }
        return null
    }
    return null
}
inline fun <reified T:DialogFragment>Fragment.showDialogSimple(createDialog:()->T): T? {
    // requireContext throws if this fragment is not attached, instead of returning null like the
    // nullable Context variant.
    val activity=this.requireContext()
    if(activity is FragmentActivity) {
        val name=T::class.java.simpleName
        val oldDlg = activity.supportFragmentManager.findFragmentByTag(name) as T?
        if (oldDlg != null) {
            val trans = activity.supportFragmentManager.beginTransaction()
            trans.remove(oldDlg)
            trans.commitNowAllowingStateLoss()
        }
        if (!activity.isFinishing && (oldDlg == null || !oldDlg.isAdded)){
            closeInput(activity)
            val dialog= createDialog()
            dialog.show(activity.supportFragmentManager, name)
            return dialog
        }
        return null
    }
    return null
}
