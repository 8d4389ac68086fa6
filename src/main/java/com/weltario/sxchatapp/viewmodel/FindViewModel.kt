/*
 * Keeps the paging state and tab setup for the discovery and note screens. The loaders update a
 * page counter and fetch one page of short videos or notes through FindRepository, and the init
 * block builds fixed tab titles with matching fragments. getVideos, getNotes and getMyNotes all
 * read and write the same pageIndex, so a refresh in one list resets paging for the others, and
 * loading more in one list moves the page for another. Each title list lines up by index with the
 * SparseArray of fragments that follows it.
 */
package com.weltario.sxchatapp.viewmodel

import android.util.SparseArray

import androidx.fragment.app.Fragment

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseViewModel
import com.weltario.sxchatapp.bean.RedNoteBean
import com.weltario.sxchatapp.bean.ShortVideoResp
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.repository.FindRepository
import com.weltario.sxchatapp.ui.fragments.mian.FindMainFragment
import com.weltario.sxchatapp.ui.fragments.note.MyNoteListFragment
import com.weltario.sxchatapp.utils.toStringValue

class FindViewModel : BaseViewModel(){
    private val repo : FindRepository by lazy { FindRepository() }


    /**
     * Starts at 0, so a first call without refresh asks for page 1. A refresh sets it to 1 and
     * each later non-refresh call adds 1; for example, a refresh followed by two more loads asks
     * for page 3.
     */
    var pageIndex = 0
    /**
     * All three loaders send this size, so each request asks for 30 items unless a caller changes
     * it.
     */
    var pageSize = 30
    /**
     * getNotes declares its own type parameter, which shadows this property, so its request uses
     * the argument.
     */
    var type = 1

    suspend fun getVideos(isRefresh: Boolean = false) :Resource<ShortVideoResp> {
        isRefresh.apply {
            if (this){
                pageIndex = 1
            } else {
                pageIndex++
            }
        }
        return launchAwait { repo.getVideos(pageIndex, pageSize) }
    }
    /**
     * Here refresh defaults to true, unlike in getVideos, so a call with no arguments always asks
     * for page 1 of type 1.
     */
    suspend fun getNotes(isRefresh: Boolean =true, type: Int = 1) : Resource<RedNoteBean> {
        isRefresh.apply {
            if (this){
                pageIndex = 1
            } else {
                pageIndex++
            }
        }
        return launchAwait { repo.getNotes(pageIndex, pageSize, type) }
    }

    suspend fun addNote(params: HashMap<String, Any>) = launchAwait { repo.addNote(params) }

    /**
     * Has no defaults, so callers must choose both refresh and type.
     */
    suspend fun getMyNotes(isRefresh: Boolean, type: Int): Resource<RedNoteBean> {
        isRefresh.apply {
            if (this){
                pageIndex = 1
            } else {
                pageIndex++
            }
        }
        return launchAwait { repo.getMyNotes(pageSize, pageIndex, type) }
    }

    /**
     * These are declared above init so they already exist when init fills them, because Kotlin
     * runs property initializers and init blocks in source order.
     */
    var mProjectTabs: MutableList<String> = ArrayList()
    val mArrayTabFragments = SparseArray<Fragment>()

    var mMyNoteTabs: MutableList<String> = ArrayList()
    val mMyNoteFragments = SparseArray<Fragment>()


    init {
        mProjectTabs.add(toStringValue(R.string.tab_find))
        mProjectTabs.add(toStringValue(R.string.friend))
        mProjectTabs.add(toStringValue(R.string.one_city))

        // Keys 0 to 2 match the title positions, and each fragment gets index + 1, so the three
        // tabs receive 1, 2 and 3.
        mProjectTabs.forEachIndexed { index, _ ->
            mArrayTabFragments.append(index, FindMainFragment.newInstance(index + 1))
        }

        mMyNoteTabs.add(toStringValue(R.string.note))
        mMyNoteTabs.add(toStringValue(R.string.note_in_review))
        mMyNoteTabs.add(toStringValue(R.string.note_not_pass))
        // Keys 0, 1 and 2 match the three note titles. The first key reuses FindMainFragment with
        // 0, and the others use MyNoteListFragment with 0 and -1.
        mMyNoteFragments.append(0, FindMainFragment.newInstance(0))
        mMyNoteFragments.append(1, MyNoteListFragment.newInstance(0))
        mMyNoteFragments.append(2, MyNoteListFragment.newInstance(-1))

    }
}
