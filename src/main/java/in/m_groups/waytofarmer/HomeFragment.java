/*
 * Shows the signed-in user's name and a one-row details list. onCreateView reads the current
 * Firebase user, and only when one exists does it set the name, give the RecyclerView a vertical
 * layout and send a GET keyed by that user's uid. The response callback turns the first JSON
 * object into a Listing and adds it to details. Only then does it attach a UserDetailsAdapter, so
 * the list has no adapter until the request succeeds.
 */
package in.m_groups.waytofarmer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    TextView userName;
    private FirebaseAuth auth;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Listing> details;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_home, container, false);
        auth=FirebaseAuth.getInstance();
        userName=(TextView) rootView.findViewById(R.id.UserName);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.UsrDtlsRV);
        details=new ArrayList<>();
        // With no signed-in user nothing is fetched, and the name text and list keep their layout
        // defaults.
        if(auth.getCurrentUser()!=null){
            userName.setText(auth.getCurrentUser().getDisplayName());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RequestQueue queue= Volley.newRequestQueue(getActivity());
            String url="http://www.cropboard.example/api/usrDetails_api.php?uid="+auth.getCurrentUser().getUid();
            JsonArrayRequest request=new JsonArrayRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONArray>(){
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.v("UsrAds",response.toString());
                            try {
                                // Only index 0 is read. An empty array makes getJSONObject throw
                                // JSONException, which lands in the catch below and leaves the
                                // list without an adapter. A missing key such as MOBILE_NO fails
                                // the same way.
                                JSONObject ad=response.getJSONObject(0);
                                Listing adv=new Listing("hi",ad.getString("E_MAIL"),ad.getString("MOBILE_NO"),ad.getString("ADDRESS"),ad.getString("STATE"),ad.getString("DISTRICT"),ad.getString("MANDAL"));
                                details.add(adv);
                                adapter = new UserDetailsAdapter(getActivity(),details);
                                recyclerView.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP failures are only logged; the screen keeps the user
                            // name but shows no details.
                            Log.v("UsrAdsError",error.toString());
                        }
                    });
            queue.add(request);
        }

        return rootView;
    }

}
