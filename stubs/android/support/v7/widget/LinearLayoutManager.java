// Stand-in for the support library's LinearLayoutManager, named by BGARefreshLayout 1.1.7 (see
// RecyclerView beside it); never used.
package android.support.v7.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public int findFirstCompletelyVisibleItemPosition() {
        return -1;
    }

    public int findLastCompletelyVisibleItemPosition() {
        return -1;
    }
}
