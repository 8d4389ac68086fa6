/*
 * Rebuilds a paged list response around a new element list, keeping its paging fields and subject
 * name.
 */
@file:JvmName("BaseDataKt")

package com.weltario.sxchatapp.bean

fun <T, R> ListResponse<T>.copy1(newList: List<R>?): ListResponse<R> {
    // A null newList yields a null list.
    return ListResponse(
        pageSize = this.pageSize,
        pages = this.pages,
        pageNum = this.pageNum,
        total = this.total,
        list = newList?.toMutableList(),
        subjectName = this.subjectName
    )
}
