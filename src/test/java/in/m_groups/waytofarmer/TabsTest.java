/*
 * Robolectric tests of the bottom bar's tabs. openTab optionally signs a user in, builds the first
 * screen and taps a bar item, then checks that the grid is hidden. The tests cover Home with and
 * without a user, My Ads and its dialog, returning from Chat to the grid, and the Settings
 * buttons. The signed-in user persists across tests, so it is signed out after each one.
 */
package in.m_groups.waytofarmer;

import static in.m_groups.waytofarmer.Api.click;
import static in.m_groups.waytofarmer.Api.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    static {
        Api.server.getAddress(); // starts the API stand-in before the first screen fetches
    }

    @After
    public void signOut() {
        // Without this a signed-in user carries over into the next test, including the tests that
        // expect nobody signed in.
        FirebaseAuth.getInstance().signOut();
    }

    /** Starts the app with Ravi signed in (or nobody) and taps the bar's item. */
    static MainActivity openTab(boolean signedIn, int item) {
        if (signedIn) {
            FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ravi Kumar"));
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Finds the bar's item view by its menu id and clicks it, which selects the item and runs
        // showTab.
        click(activity.findViewById(R.id.navigation), item);
        // The fragment transaction is committed asynchronously, so the main looper is run before
        // the fragment's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Every tab opened this way shows a fragment, so the grid must be hidden.
        assertEquals(View.GONE, activity.gridView.getVisibility());
        return activity;
    }

    @Test
    public void homeShowsTheSignedInUsersNameAndDetails() throws InterruptedException {
        MainActivity activity = openTab(true, R.id.navigation_home);
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.UserName)).getText().toString());
        RecyclerView details = (RecyclerView) activity.findViewById(R.id.UsrDtlsRV);
        // The details arrive in the background; the signed-in user has one details record.
        waitUntil(() -> details.getChildCount() == 1);
        String shown = ((TextView) details.getChildAt(0)).getText().toString();
        // Checked as start and end pieces, so the middle lines are not pinned.
        assertTrue(shown, shown.contains("E-Mail : ravi@mail.example\nMobile No : 9876500001\nAddress : 12 Main Road"));
        assertTrue(shown, shown.endsWith("District : Guntur\nMandal : Tenali"));
    }

    @Test
    public void homeWithNobodySignedInShowsNoDetails() {
        MainActivity activity = openTab(false, R.id.navigation_home);
        // With nobody signed in the name is empty and no adapter is set.
        assertEquals("", ((TextView) activity.findViewById(R.id.UserName)).getText().toString());
        assertNull(((RecyclerView) activity.findViewById(R.id.UsrDtlsRV)).getAdapter());
    }

    @Test
    public void myAdsShowsTheUsersAdsInTwoColumns() throws InterruptedException {
        MainActivity activity = openTab(true, R.id.navigation_ads);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title is checked right away, while the request is still running.
        assertEquals("Getting Your Ads", shadowOf(dialog).getTitle().toString());
        RecyclerView ads = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The signed-in user has three ads; the dialog must close once they are shown.
        waitUntil(() -> ads.getChildCount() == 3 && !dialog.isShowing());
        assertEquals(2, ((GridLayoutManager) ads.getLayoutManager()).getSpanCount());
        View first = ads.getChildAt(0);
        // The list above shows titles in upper case; this tab shows them as stored.
        assertEquals("Sona Masoori rice", ListingsTest.text(first, R.id.adTitle));
        assertEquals("Paddy", ListingsTest.text(first, R.id.crop_name));
        assertEquals("Banganapalli mangoes", ListingsTest.text(ads.getChildAt(1), R.id.adTitle));
        waitUntil(() -> ((ImageView) first.findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void myAdsClosesItsDialogWhenNobodyIsSignedInOrTheRequestFails() throws InterruptedException {
        openTab(false, R.id.navigation_ads);
        // With nobody signed in, no request is made and the dialog is already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Starting a server points the proxy at its port and then stopping it frees the port, so
        // requests are refused.
        Api.start(new File("stubs/data.json")).stop(0); // the proxy's port now refuses connections
        try {
            openTab(true, R.id.navigation_ads);
            Dialog dialog = ShadowDialog.getLatestDialog();
            waitUntil(() -> !dialog.isShowing());
        } finally {
            // Restores the proxy so later tests reach the shared server.
            Api.use(Api.server.getAddress().getPort());
        }
    }

    @Test
    public void chatTabOpens() {
        MainActivity activity = openTab(false, R.id.navigation_chat);
        // The Chat fragment's root view is a single TextView.
        assertEquals("Chat", ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getView()).getText().toString());
        // The categories item has no fragment, so showTab removes Chat and shows the grid again.
        click(activity.findViewById(R.id.navigation), R.id.navigation_categories);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(View.VISIBLE, activity.gridView.getVisibility());
    }

    @Test
    public void settingsSignsOutOpensPrivacyPolicyAndTellsComingSoon() {
        MainActivity activity = openTab(true, R.id.navigation_settings);
        click(activity.findViewById(R.id.container), R.id.updateDetails);
        // The toast and the snackbar spell the message differently; both are matched as the app
        // shows them.
        assertEquals("COMMING SOON", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("COMING SOON", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // Clears the earlier toast, so the next check can only pass on a new one.
        ShadowToast.reset();
        click(activity.findViewById(R.id.container), R.id.changePwd);
        assertEquals("COMMING SOON", ShadowToast.getTextOfLatestToast());

        // The privacy button opens the policy page through a VIEW intent.
        click(activity.findViewById(R.id.container), R.id.privacyP);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://cropboard.example/Privacy-Policy.php", browser.getDataString());

        click(activity.findViewById(R.id.container), R.id.signOutD);
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-out clears the user and restarts the first screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
