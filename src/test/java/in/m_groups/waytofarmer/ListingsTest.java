/*
 * Robolectric tests of the listings screen against the local API server. The helpers open listings
 * either through the category grid or with a raw query extra, and listOf waits until the answer
 * has been shown. The tests cover the rows, the tap that opens a full ad and sends an analytics
 * event, narrowing by location through Search, an ad that lacks a key, and the toasts for an empty
 * answer and for no network.
 */
package in.m_groups.waytofarmer;

import static in.m_groups.waytofarmer.Api.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListingsTest {
    static {
        Api.server.getAddress(); // starts the API stand-in before the first screen fetches
    }

    /** Opens listings as the category grid does, for the grid's entry at that position. */
    static listings openCategory(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // performItemClick runs the grid's listener, which only starts an intent; the listings
        // activity is then built from that intent.
        main.gridView.performItemClick(null, position, position);
        return Robolectric.buildActivity(listings.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static listings open(String extra) {
        return Robolectric.buildActivity(listings.class, new Intent().putExtra("listings", extra)).setup().get();
    }

    static ListView listOf(listings activity) throws InterruptedException {
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // An adapter with the progress dialog closed marks a finished fetch. On an empty answer no
        // adapter is ever set, so this would time out.
        waitUntil(() -> list.getAdapter() != null && !activity.progressDialog.isShowing());
        return list;
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTappedCategorysAdsWithPictures() throws InterruptedException {
        // Category 0 is Crops, which has two ads in the data.
        ListView list = listOf(openCategory(0));
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Titles show in upper case in the list, and quantity and price get their labels and unit.
        assertEquals("SONA MASOORI RICE", text(first, R.id.adTitle));
        assertEquals("Paddy", text(first, R.id.crop_name));
        assertEquals("Quantity : 40 Quintals", text(first, R.id.crop_quantity));
        assertEquals("Price : 2200", text(first, R.id.crop_price));
        assertEquals("BASMATI PADDY", text(list.getAdapter().getView(1, null, list), R.id.adTitle));
        ImageView picture = (ImageView) first.findViewById(R.id.imageView);
        // The picture loads in the background, so a null drawable right after binding is expected.
        waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void tappedAdSendsEventAndOpensItsFullView() throws InterruptedException {
        // Category 1 is Fruits.
        listings activity = openCategory(1);
        ListView list = listOf(activity);
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(listing_full.class.getName(), started.getComponent().getClassName());
        // The full view gets the ad's id as a string extra.
        assertEquals("2", started.getStringExtra("id"));
        Tracker tracker = ((AnalyticsApplication) RuntimeEnvironment.getApplication()).getDefaultTracker();
        // The Tracker keeps every hit it sent in hits; the tap's event is taken to be the last
        // one.
        Map<String, String> event = tracker.hits.get(tracker.hits.size() - 1);
        // &ec, &ea and &cd are Google Analytics hit keys for event category, event action and
        // screen name.
        assertEquals("Full Details", event.get("&ec"));
        assertEquals("BANGANAPALLI MANGOES", event.get("&ea"));
        assertEquals("Ads of Fruits", event.get("&cd"));
    }

    @Test
    public void locationItemSearchesTheCategoryInOnePlace() throws InterruptedException {
        listings activity = openCategory(0);
        listOf(activity);
        // The menu item is sent straight to the handler; no options menu is opened.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.locationItem));
        Intent toSearch = shadowOf(activity).getNextStartedActivity();
        assertEquals("l", toSearch.getStringExtra("LRT"));
        Search search = Robolectric.buildActivity(Search.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.place)).setText("Guntur");
        // search never reads its View argument, so null is enough.
        search.search(null);
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals("category=Crops&location=Guntur", again.getStringExtra("listings"));
        ListView list = listOf(Robolectric.buildActivity(listings.class, again).setup().get());
        // Only one Crops ad is in Guntur, so the location narrowed the list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("SONA MASOORI RICE", text(list.getAdapter().getView(0, null, list), R.id.adTitle));
    }

    @Test
    public void queryReachesTheServerAsSent() throws InterruptedException {
        // A space and a second parameter are sent, and exactly one ad comes back, so the server
        // received both as they were.
        ListView list = listOf(open("category=Plantation Crops&location=Hanamkonda"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("COCONUT SEEDLINGS", text(list.getAdapter().getView(0, null, list), R.id.adTitle));
    }

    @Test
    public void adMissingAKeyEndsTheListAfterTheAdsBeforeIt() throws Exception {
        File data = File.createTempFile("data", ".json");
        String ad = "{\"id\":\"%s\",\"TITLE_AD\":\"t%s\",\"CROP_TYPE\":\"Crops\",\"CROP_NAME\":\"c\",\"PICTURE1\":\"p\","
                + "\"EXPECTED_PRICE\":\"1\",\"QUANTITY\":\"1\"%s}";
        Files.write(data.toPath(), ("{\"users\":[],\"ads\":[" + String.format(ad, 1, 1, ",\"QUANTITY_MES\":\"Kg\"") + ","
                + String.format(ad, 2, 2, "") + "," + String.format(ad, 3, 3, ",\"QUANTITY_MES\":\"Kg\"") + "]}")
                .getBytes(StandardCharsets.UTF_8));
        // Starting a second server points the proxy at it, so the screen reads this data.
        HttpServer other = Api.start(data);
        try {
            ListView list = listOf(open("category=Crops"));
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("T1", text(list.getAdapter().getView(0, null, list), R.id.adTitle));
        } finally {
            // The shared server is still running; only the proxy has to point back to it.
            other.stop(0);
            Api.use(Api.server.getAddress().getPort());
            data.delete();
        }
    }

    @Test
    public void emptyAnswerAndLostNetworkAreToldByToast() throws InterruptedException {
        // The data has no Service ads, so the answer is empty.
        listings activity = open("category=Service");
        waitUntil(() -> "NO RESULTS".equals(ShadowToast.getTextOfLatestToast()));
        // An empty answer leaves the adapter null.
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows a toast at once and does not fetch, so no wait
        // is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = open("category=Crops");
        // The text is matched exactly as the app spells it.
        assertEquals("Internet Not Avaialable", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
    }
}
