/*
 * Holds one page of a paged list with its counts, and its companion builds pages: mock fills one
 * from a per-index factory, emptyMock gives an empty page, and create wraps an existing list.
 */
package com.weltario.sxchatapp.bean

/**
 * description: 列表的数据格式
 */
data class ListResponse<T>(
    var pageSize: Int = 0,
    var pages: Int = 0,
    var pageNum: Int = 0,
    var total: Int = 0,
    var list: MutableList<T>? = ArrayList(),
    var subjectName : String? = "",
) {
    companion object {
        /**
         * The list gets exactly pageSize items, while pages and total keep their defaults, so
         * pageSize 10 gives 10 items but total 1000.
         */
        inline fun <T> mock(
            pageSize: Int = 10,
            pages: Int = 99,
            pageNum: Int = 0,
            total: Int = 1000,
            create : (i: Int)-> T
        )
                = ListResponse(
            pageSize = pageSize,
            pages = pages,
            pageNum = pageNum,
            total = total,
            list = ArrayList<T>().apply {
                // A pageSize of zero or less leaves the list empty.
                for(index in 0 until pageSize) add(create(index))
            }
        )
        
        inline fun <T> emptyMock(
            pageSize: Int = 0,
            pageNum: Int = 0
        ) = ListResponse<T>(
            pageSize = pageSize,
            pages = 0,
            total = 0,
            pageNum = pageNum,
            list = ArrayList<T>()
        )
        
        /**
         * Sets pages to pageNum and total to the list size, so pageNum 2 with 5 items gives pages
         * 2 and total 5.
         */
        fun <T> create(
            pageSize: Int = 0,
            pageNum: Int = 0,
            list: List<T>
        ) = ListResponse(
            pageSize = pageSize,
            pages = pageNum,
            total = list.size,
            pageNum = pageNum,
            list = list.toMutableList()
        )
    }
}
