/*
 * Lists the signed-in user's own ads in a two-column grid. onCreateView shows a progress dialog,
 * configures the global ImageLoader, and, if a Firebase user exists, sends a GET keyed by that
 * user's uid. The success callback turns each JSON object into an Ad, attaches an AdsAdapter over
 * the collected list and dismisses the dialog. Each path shown dismisses the dialog: no user, a
 * parse error and a network error alike.
 */
package in.m_groups.waytofarmer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAdsFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Ad> ads;
    private ProgressDialog progressDialog;
    private FirebaseAuth auth;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_ads, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Getting Your Ads");
        progressDialog.setMessage("PLEASE WAIT....!");
        progressDialog.show();
        auth=FirebaseAuth.getInstance();
        ads=new ArrayList<>();
        // ImageLoader is a process-wide singleton, so these memory and disk caching defaults also
        // apply to the other adapters that call ImageLoader.getInstance().
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(rootView.getContext()).defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recycler_view);
        // setHasFixedSize tells the RecyclerView that changes in adapter content don't change its
        // own size, so it can skip relaying out its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Without a signed-in user there is no uid to query, so the dialog is closed and the empty
        // grid is returned at once.
        if(auth.getCurrentUser()==null){
            progressDialog.dismiss();
            return rootView;
        }
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        String url="http://www.cropboard.example/api/usrAds_api.php?uid="+auth.getCurrentUser().getUid();
        JsonArrayRequest request=new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>(){
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.v("UsrAds",response.toString());
                        try {
                            // The adapter is created only after the loop. A JSONException on item
                            // i leaves the earlier items in ads but attaches no adapter; for a
                            // three-item array that fails at index 2, nothing is shown.
                            for(int i=0;i<response.length();i++){
                                JSONObject ad=response.getJSONObject(i);
                                Ad adv=new Ad(ad.getString("id"),ad.getString("TITLE_AD"),ad.getString("CROP_NAME"),ad.getString("PICTURE1"));
                                ads.add(adv);
                            }
                            adapter = new AdsAdapter(getActivity(),ads);
                            recyclerView.setAdapter(adapter);
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("UsrAdsError",error.toString());
                        progressDialog.dismiss();
                    }
                });
        queue.add(request);
        return rootView;
    }

}
