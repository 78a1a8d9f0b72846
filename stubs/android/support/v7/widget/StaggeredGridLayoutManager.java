// Stand-in for the support library's StaggeredGridLayoutManager, named by BGARefreshLayout 1.1.7
// (see RecyclerView beside it); never used.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return into;
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return into;
    }
}
