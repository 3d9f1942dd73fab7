package in.m_groups.waytofarmer;

import android.os.Bundle;
import android.support.v4.b.o;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.a.h;
import com.a.a.a.l;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends o {
    TextView userName;
    private FirebaseAuth auth;
    private RecyclerView recyclerView;
    private RecyclerView.a_2 adapter;
    private List<Listing> details;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_home, container, false);
        auth=FirebaseAuth.a();
        userName=(TextView) rootView.findViewById(R.id.UserName);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.UsrDtlsRV);
        details=new ArrayList<>();
        if(auth.b()!=null){
            userName.setText(auth.b().a());
            recyclerView.setLayoutManager(new LinearLayoutManager(i()));
            m queue= l.a(i());
            String url="http://www.cropboard.example/api/usrDetails_api.php?uid="+auth.b().g();
            // request method 0 is GET
            h request=new h(0, url, null,
                    new n.b_2<JSONArray>(){
                        @Override
                        public void a(JSONArray response) {
                            Log.v("UsrAds",response.toString());
                            try {
                                JSONObject ad=response.getJSONObject(0);
                                Listing adv=new Listing("hi",ad.getString("E_MAIL"),ad.getString("MOBILE_NO"),ad.getString("ADDRESS"),ad.getString("STATE"),ad.getString("DISTRICT"),ad.getString("MANDAL"));
                                details.add(adv);
                                adapter = new UserDetailsAdapter(i(),details);
                                recyclerView.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    },
                    new n.a_2() {
                        @Override
                        public void a(s error) {
                            Log.v("UsrAdsError",error.toString());
                        }
                    });
            queue.a(request);
        }

        return rootView;
    }

}
