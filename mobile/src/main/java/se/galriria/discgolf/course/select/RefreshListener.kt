package se.galriria.discgolf.course.select

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull on either of the list's layouts asks the screen to refresh the server's courses. */
class RefreshListener(private val fragment: SelectCourseFragment, private val layout: SwipeRefreshLayout) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        layout.isRefreshing = true
        fragment.onRefreshRequested()
    }
}
