/*
 * Robolectric tests of the full-ad screen. openAd builds listing_full from an intent and waits for
 * the ad's data to load. The first test follows the real path: category grid, listings, then a
 * tap, then checks every field, both pictures and the call button. The second test opens ads by id
 * under different device languages to check that captions follow the ad's category and role.
 */
package in.m_groups.waytofarmer;

import static in.m_groups.waytofarmer.Api.waitUntil;
import static in.m_groups.waytofarmer.ListingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListingFullTest {
    /**
     * A set phoneNumber with the progress dialog closed is taken as the sign that the ad's answer
     * has been shown.
     */
    static listing_full openAd(Intent intent) throws InterruptedException {
        listing_full activity = Robolectric.buildActivity(listing_full.class, intent).setup().get();
        waitUntil(() -> activity.phoneNumber != null && !activity.progressDialog.isShowing());
        return activity;
    }

    static listing_full openAd(String id) throws InterruptedException {
        ListingsTest.open("category=Crops"); // sets up the image loader, as listings does before any full ad
        return openAd(new Intent().putExtra("id", id));
    }

    @Test
    public void tappedAdShowsAllFieldsPicturesAndCaptionsAndCalls() throws InterruptedException {
        // Position 0 is the Crops category; its first ad is the one the values below describe.
        listings list = ListingsTest.openCategory(0);
        ListingsTest.listOf(list).performItemClick(null, 0, 0);
        // The intent the listings screen started for the tapped ad, so its id extra is the one
        // listings chose.
        listing_full activity = openAd(shadowOf(list).getNextStartedActivity());
        View root = activity.findViewById(android.R.id.content);
        // ids and values pair by index, so the two arrays must keep the same length and order.
        int[] ids = {R.id.adTitle, R.id.name, R.id.MOBILE_NO, R.id.ADDRESS, R.id.CROP_TYPE, R.id.SUB_CATEGORY, R.id.YOU_ARE,
                R.id.PRODUCT, R.id.CROP_NAME, R.id.VARIETY, R.id.CROP_STAGE, R.id.EXPECTED_PRICE, R.id.QUANTITY, R.id.MESSAGE,
                R.id.MAIL, R.id.STATE, R.id.DISTRICT, R.id.MANDAL, R.id.adDate};
        String[] values = {"Sona Masoori rice", "Ravi Kumar", "9876500001", "12 Main Road", "Crops", "Grains", "Trader",
                "Rice", "Paddy", "Sona Masoori", "Harvested", "2200", "40", "Cleaned and dried.",
                "ravi@mail.example", "Andhra Pradesh", "Guntur", "Tenali", "2026-11-02"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(root, ids[i]));
        }
        // With a Trader ad the stage caption reads as a shop name, while the crop-name caption
        // keeps its default.
        assertEquals("Shop Name", text(root, R.id.gcropStage));
        assertEquals("Crop Name", text(root, R.id.gcropName));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager2);
        // Two pictures for this ad, so the pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // The pager builds page views lazily and the pictures load in the background, so both
        // views and both drawables are awaited.
        waitUntil(() -> pager.getChildCount() == 2 && pictureShown(pager, 0) && pictureShown(pager, 1));
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        View mobile = root.findViewById(R.id.MOBILE_NO);
        ViewGroup fields = (ViewGroup) mobile.getParent();
        // The view right after MOBILE_NO in its parent is taken as the call button; changing that
        // order in the layout breaks this test.
        fields.getChildAt(fields.indexOfChild(mobile) + 1).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number shown, prefixed with "tel:".
        assertEquals("tel:9876500001", dial.getDataString());
    }

    static boolean pictureShown(ViewPager pager, int page) {
        return ((ImageView) pager.getChildAt(page).findViewById(R.id.image_view)).getDrawable() != null;
    }

    @Test
    public void captionsFollowCategoryAndRoleAcrossLanguages() throws InterruptedException {
        // Telugu data (Birds and Animals, Farmer) on an English device
        listing_full activity = openAd("5");
        View root = activity.findViewById(android.R.id.content);
        assertEquals("Birds and Animals", activity.translate(text(root, R.id.CROP_TYPE)));
        assertEquals("Farmer", activity.translate(text(root, R.id.YOU_ARE)));
        assertEquals("Animal / Bird Name", text(root, R.id.gcropName));
        assertEquals("No. of Animals / Birds", text(root, R.id.gquantity));

        // English data (Timber, Trader) on a Telugu device
        RuntimeEnvironment.setQualifiers("te");
        activity = openAd("4");
        root = activity.findViewById(android.R.id.content);
        // Indexes 9 and 1 are where Timber and Trader sit in the activity's Telugu arrays.
        assertEquals(activity.teluguCategories[9], activity.translate("Timber"));
        assertEquals(activity.teluguYouAre[1], activity.translate("Trader"));
        assertEquals("Timber Name", text(root, R.id.gcropName));
        assertEquals("Shop Name", text(root, R.id.gcropStage));
        assertEquals("Quantity", text(root, R.id.gquantity));

        // Telugu data on a device in another language, whose resources are the English ones
        RuntimeEnvironment.setQualifiers("hi");
        activity = openAd("5");
        assertEquals("Birds and Animals", activity.translate(text(activity.findViewById(android.R.id.content), R.id.CROP_TYPE)));
        assertEquals("Animal / Bird Name", text(activity.findViewById(android.R.id.content), R.id.gcropName));
    }
}
