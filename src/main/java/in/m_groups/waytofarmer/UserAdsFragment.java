package in.m_groups.waytofarmer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.b.o;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.h;
import com.a.a.a.l;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAdsFragment extends o {
    private RecyclerView recyclerView;
    private RecyclerView.a_2 adapter;
    private List<Ad> ads;
    private ProgressDialog progressDialog;
    private FirebaseAuth auth;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_ads, container, false);
        progressDialog = new ProgressDialog(i());
        progressDialog.setTitle("Getting Your Ads");
        progressDialog.setMessage("PLEASE WAIT....!");
        progressDialog.show();
        auth=FirebaseAuth.a();
        ads=new ArrayList<>();
        c_2 options = new c_2.a_2().a(true).b(true).a();
        e_2 config = new e_2.a_2(rootView.getContext()).a(options).a();
        d_2.a().a(config);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(i(), 2));
        m queue= l.a(i());
        String url="http://www.cropboard.example/api/usrAds_api.php?uid="+auth.b().g();
        // request method 0 is GET
        h request=new h(0, url, null,
                new n.b_2<JSONArray>(){
                    @Override
                    public void a(JSONArray response) {
                        Log.v("UsrAds",response.toString());
                        try {
                            for(int i=0;i<response.length();i++){
                                JSONObject ad=response.getJSONObject(i);
                                Ad adv=new Ad(ad.getString("id"),ad.getString("TITLE_AD"),ad.getString("CROP_NAME"),ad.getString("PICTURE1"));
                                ads.add(adv);
                            }
                            adapter = new AdsAdapter(i(),ads);
                            recyclerView.setAdapter(adapter);
                            progressDialog.dismiss();

                        } catch (JSONException e) {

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
        return rootView;
    }

}
