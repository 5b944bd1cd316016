/*
 * Tests paging in the main wallpaper grid: a first page of 30, the next page loaded once the last
 * row is scrolled to, a pull refresh that starts over at 30, and failure then retry for both the
 * first and the next page. Each test builds MainActivity with launch() and waits on adapter counts
 * with Idle.until. ApiStandIn.stop() inside a try block makes loads fail, and restart() in the
 * finally block brings it back before the retry is clicked.
 */
package calreria.shwallpapers.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpapersFragmentTest {

    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid is looked up once per launch, and the helpers below read its adapter live.
        grid = activity.findViewById(R.id.recyclerview);
    }

    private View lastRow() {
        // Scrolled again each round: a page may arrive meanwhile.
        Idle.until(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            // The wait ends only once the last position has a bound holder, so the read below it
            // is not null.
            return grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1) != null;
        });
        return grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
    }

    @Test
    public void firstPageThenTheNextOnScrollAndRefreshStartsOver() {
        launch();
        // A first page holds 30 cards.
        Idle.until(() -> grid.getAdapter().getItemCount() == 30);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        // Only non-empty text is checked, since the names of this page's wallpapers may differ.
        assertFalse(((TextView) card.findViewById(R.id.name)).getText().toString().isEmpty());
        assertFalse(((TextView) card.findViewById(R.id.author)).getText().toString().isEmpty());

        // Scrolling to the last row is what triggers the load of the next page.
        lastRow();
        // The stand-in's 40 wallpapers: 10 more on page 2, and the footer gone again.
        Idle.until(() -> grid.getAdapter().getItemCount() == 40);
        assertFalse(((TextView) lastRow().findViewById(R.id.name)).getText().toString().isEmpty());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // Set to refreshing first, so the wait below, which needs the spinner off again, proves
        // the refresh ran to its end.
        swipe.setRefreshing(true);
        // Calls the private refresh listener directly instead of making a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A refresh drops page 2 and reloads only the first 30.
        Idle.until(() -> grid.getAdapter().getItemCount() == 30 && !swipe.isRefreshing());
    }

    @Test
    public void aFailedNextPageShowsTheFooterErrorAndItsRetryLoadsIt() {
        launch();
        Idle.until(() -> grid.getAdapter().getItemCount() == 30);
        // With loads failing, the scroll below asks for page 2 and gets an error.
        ApiStandIn.stop();
        try {
            lastRow();
            // 31 is the 30 cards plus the footer row, which shows its error layout once the page
            // request fails.
            Idle.until(() -> grid.getAdapter().getItemCount() == 31
                    && lastRow().findViewById(R.id.loadmore_errorlayout).getVisibility() == View.VISIBLE);
            // The footer shows either progress or error, and here the progress is hidden.
            assertEquals(View.GONE, lastRow().findViewById(R.id.loadmore_progress).getVisibility());
        } finally {
            ApiStandIn.restart();
        }
        // The footer's retry, now with ApiStandIn running again, loads the 10 missing wallpapers.
        lastRow().findViewById(R.id.loadmore_retry).performClick();
        Idle.until(() -> grid.getAdapter().getItemCount() == 40);
    }

    @Test
    public void aFailedFirstPageShowsTheErrorLayoutAndItsRetryLoads() {
        ApiStandIn.stop();
        try {
            launch();
            // With no first page, the whole-screen error layout shows instead of the footer.
            Idle.until(() -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        } finally {
            ApiStandIn.restart();
        }
        activity.findViewById(R.id.error_btn_retry).performClick();
        // Retry loads the first page and hides the error layout.
        Idle.until(() -> grid.getAdapter().getItemCount() == 30);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }
}
