/*
 * Settings screen of four cards, all wired in onCreateView. Sign-out goes through FirebaseUI's
 * AuthUI, and only after its task completes does the fragment start MainActivity. The privacy card
 * hands a fixed page to whatever app handles ACTION_VIEW. The update-details and change-password
 * cards only show a notice.
 */
package in.m_groups.waytofarmer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

public class SettingsFragment extends Fragment {
    CardView signOut,privacyPolicy,changePassword,updateDetails;
    FirebaseAuth auth;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_settings, container, false);
        auth=FirebaseAuth.getInstance();
        changePassword=(CardView)rootView.findViewById(R.id.changePwd);
        updateDetails=(CardView)rootView.findViewById(R.id.updateDetails);
        privacyPolicy=(CardView)rootView.findViewById(R.id.privacyP);
        signOut=(CardView)rootView.findViewById(R.id.signOutD);
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.firebase.ui.auth.AuthUI.getInstance()
                        .signOut(getActivity())
                        .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                SettingsFragment.this.startActivity(intent);

                            }
                        });
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri url = Uri.parse("http://cropboard.example/Privacy-Policy.php");
                // ACTION_VIEW with an http Uri lets the system choose a browser. If no app can
                // handle it, startActivity throws ActivityNotFoundException.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, url);
                startActivity(launchBrowser);
            }
        });
        updateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Toast and a Snackbar anchored to the clicked card both show the notice. The
                // changePassword handler below does exactly the same.
                Toast.makeText(getActivity(), "COMMING SOON",Toast.LENGTH_LONG).show();
                Snackbar.make(v,"COMING SOON", Snackbar.LENGTH_LONG).show();
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "COMMING SOON",Toast.LENGTH_LONG).show();
                Snackbar.make(v,"COMING SOON", Snackbar.LENGTH_LONG).show();
            }
        });
        return rootView;

    }

}
