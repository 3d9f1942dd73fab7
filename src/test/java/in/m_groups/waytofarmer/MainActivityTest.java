/*
 * Robolectric test of the first screen: it checks the category grid, the bottom bar and the intent
 * a tile tap starts.
 */
package in.m_groups.waytofarmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsCategoriesAndBarAndOpensTappedCategory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // One tile per entry in the category array; index 2 is Vegetables.
        assertEquals(24, grid.getAdapter().getCount());
        TextView third = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.textView);
        assertEquals("Vegetables", third.getText().toString());
        BottomNavigationView bar = (BottomNavigationView) activity.findViewById(R.id.navigation);
        // Five bar items, with My Ads third.
        assertEquals(5, bar.getMenu().size());
        assertEquals("My Ads", bar.getMenu().getItem(2).getTitle().toString());

        // Position and id are both 3; the listener reads only the position.
        grid.performItemClick(null, 3, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(listings.class.getName(), started.getComponent().getClassName());
        // The extra holds the tile's name without encoding, spaces included.
        assertEquals("category=Plantation Crops", started.getStringExtra("listings"));
    }
}
