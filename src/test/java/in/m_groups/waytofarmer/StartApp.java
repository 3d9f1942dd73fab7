package in.m_groups.waytofarmer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.GridView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: the API stand-in on stubs/data.json (or, with -Dapi.port=N, the one already
 * running on that port), a user signed in through the sign-in stand-in, and MainActivity under
 * Robolectric; prints what its first screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Integer.getInteger reads the system property and gives 0 when it is not set.
        int port = Integer.getInteger("api.port", 0);
        // Calling Api.use loads Api, which starts its own server and points the proxy at it. The
        // call's argument is applied after that, so with api.port the proxy ends on that port.
        Api.use(port > 0 ? port : Api.server.getAddress().getPort());
        // Signs the user in before the activity is built, so screens that read the current user
        // find one.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ravi Kumar"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs main-thread work that was posted during setup before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle() + " (signed in: " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName() + ")");
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Reads each tile's title straight from the adapter's GridItem.
            System.out.println("[category] " + ((GridItem) grid.getAdapter().getItem(i)).title);
        }
        BottomNavigationView bar = (BottomNavigationView) activity.findViewById(R.id.navigation);
        StringBuilder items = new StringBuilder("[bar]");
        for (int i = 0; i < bar.getMenu().size(); i++) {
            items.append(" | ").append(bar.getMenu().getItem(i).getTitle());
        }
        System.out.println(items);
    }
}
