/*
 * Declares the view side of a paged list: its whole-page states and how loading more ends.
 */
package com.drasalia.basecommonlib.interfaces

/**
 * The pages a paged list can show besides its items.
 */
interface BaseLoadPageContract {

    interface View {
        fun showLoadingView()

        fun showNoDataView()

        fun showErrorView(msg: String?)

        fun loadMoreFail()

        fun loadMoreEnd()
    }
}
