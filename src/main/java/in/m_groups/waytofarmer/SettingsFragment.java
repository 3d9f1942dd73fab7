package in.m_groups.waytofarmer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.b.o;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

public class SettingsFragment extends o {
    CardView signOut,privacyPolicy,changePassword,updateDetails;
    FirebaseAuth auth;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_settings, container, false);
        auth=FirebaseAuth.a();
        changePassword=(CardView)rootView.findViewById(R.id.changePwd);
        updateDetails=(CardView)rootView.findViewById(R.id.updateDetails);
        privacyPolicy=(CardView)rootView.findViewById(R.id.privacyP);
        signOut=(CardView)rootView.findViewById(R.id.signOutD);
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.firebase.ui.auth.a_2.a()
                        .a(j())
                        .a(new com.google.android.gms.d.a_2<Void>() {
                            @Override
                            public void a(com.google.android.gms.d.e_2<Void> task) {

                                Intent intent = new Intent(i(), MainActivity.class);
                                SettingsFragment.this.a(intent);

                            }
                        });
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri url = Uri.parse("http://cropboard.example/Privacy-Policy.php");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, url);
                a(launchBrowser);
            }
        });
        updateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(i(), "COMMING SOON",Toast.LENGTH_LONG).show();
                Snackbar.a(v,"COMING SOON", Snackbar.LENGTH_LONG).a();
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(i(), "COMMING SOON",Toast.LENGTH_LONG).show();
                Snackbar.a(v,"COMING SOON", Snackbar.LENGTH_LONG).a();
            }
        });
        return rootView;

    }

}
