/*
 * Builds the first screen: a grid with one tile per category, which opens the listings screen with
 * a category query, and a bottom bar whose items put fragments into the container. The grid and
 * the container share the screen, so showTab hides the grid whenever a fragment shows. For an item
 * with no fragment it removes the current fragment and shows the grid again.
 */
package in.m_groups.waytofarmer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    GridView gridView;//Grid of the categories

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final so the click listener can use it; a tile's position is also its index in this
        // array.
        final String[] categories = getResources().getStringArray(R.array.category);
        ArrayList<GridItem> items = new ArrayList<>();
        for (String category : categories) {
            // Every tile uses the same icon; only the title differs.
            items.add(new GridItem(category, R.drawable.category));
        }
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new GridAdapter(this, items));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, listings.class);
                // The extra is a bare query string, not a URL: the tile at position 3 sends
                // "category=Plantation Crops". The category name is not encoded here.
                intent.putExtra("listings", "category=" + categories[position]);
                startActivity(intent);
            }
        });
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                showTab(item.getItemId());
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
    }

    // Shows the grid for Categories, or the tab's fragment in its place
    void showTab(int itemId) {
        // Stays null for any other id, such as the categories item, and that case shows the grid.
        Fragment tab = null;
        if (itemId == R.id.navigation_home) {
            tab = new HomeFragment();
        } else if (itemId == R.id.navigation_ads) {
            tab = new UserAdsFragment();
        } else if (itemId == R.id.navigation_chat) {
            tab = new ChatFragment();
        } else if (itemId == R.id.navigation_settings) {
            tab = new SettingsFragment();
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown = manager.findFragmentById(R.id.container);
        if (tab != null) {
            manager.beginTransaction().replace(R.id.container, tab).commit();
        } else if (shown != null) {
            manager.beginTransaction().remove(shown).commit();
        }
        gridView.setVisibility(tab == null ? View.VISIBLE : View.GONE);
    }
}
