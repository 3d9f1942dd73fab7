/*
 * Shows a list of classified ads for the query held in the intent extra "listings". onCreate turns
 * that extra into a request URL, records a screen view, sets up the shared image loader and starts
 * FetchTask only when a network is connected. FetchTask shows the progress dialog, downloads the
 * response on a background thread, then on the UI thread parses a JSON array into Ad objects in
 * listItems, which the adapter wraps. Tapping a row opens listing_full with that ad's id, and the
 * location menu item opens Search with the request URL.
 */
package in.m_groups.waytofarmer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listings extends android.support.v7.app.AppCompatActivity {

    String encodedCategory;
    ProgressDialog progressDialog;
    String categoryUrl;

    /**
     * Backing list shared with adapter, so items added after the adapter is built appear in the
     * ListView.
     */
    private ArrayList<Ad> listItems;
    private ListingAdapter adapter;

    String encodedQuery;
    com.google.android.gms.analytics.Tracker tracker;//Analytics tracker

    private ListView listView;//List to hold the ads

    /**
     * Logs an event whose action is the ad title, then passes only the ad id, under the key "id",
     * to the detail screen.
     */
    private void openDetails(Ad ad) {
        //Track and open full details of the Ad
        tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Full Details").setAction(ad.title).build());
        Intent fullDetail = new Intent(this, listing_full.class);
        fullDetail.putExtra("id",ad.id);
        this.startActivity(fullDetail);
    }

    /**
     * A missing active network counts as offline, so the fetch is skipped rather than failing
     * later.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }//Function to check the device is connected to the internet

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listings);
        progressDialog =new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please Wait....");
        //Get the query data from the intent
        Intent intent=getIntent();
        categoryUrl = intent.getStringExtra("listings").replace("category=","");

        //Tracker for static google analytics
        tracker = ((AnalyticsApplication)getApplication()).getDefaultTracker();
        tracker.setScreenName("Ads of " + categoryUrl);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        //encoding the extra to build the query string
        final String str=intent.getStringExtra("listings");
        try {
            encodedCategory = URLEncoder.encode(str, "UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // URLEncoder escapes the separators too, so '=' and '&' are restored to keep the query
        // structure, and an already escaped space, which encoding turns from %20 into %2520, is
        // set back to %20; for example "category=Wheat&state=Punjab" encodes to
        // "category%3DWheat%26state%3DPunjab" and returns to the original.
        encodedQuery = encodedCategory.replace("%3D","=");
        encodedQuery = encodedQuery.replace("%2520", "%20");
        encodedQuery = encodedQuery.replace("%26", "&");
        Log.v("lurl",encodedQuery);
        // This full URL is what the location menu later hands to Search.
        categoryUrl = "http://classifieds.example/api/list_api.php?" + encodedQuery;


        //Custom option for the image downloading
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();

        // Configures the process-wide ImageLoader singleton so every image load caches in memory
        // and on disk by default.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

        //Adapting the data to the list and running the listview
        listItems = new ArrayList<>();
        // Resource id 0 is passed, so the row layout comes from ListingAdapter itself.
        adapter = new ListingAdapter(this,0, listItems);
        listView = (ListView) findViewById(R.id.listView);

        if(isNetworkAvailable()){
            // The one-element array becomes the raw varargs array, which doInBackground casts back
            // to String[] and reads at index 0.
            new FetchTask().execute(new String[]{categoryUrl});
        }else{
            Toast.makeText(getApplicationContext(),"Internet Not Avaialable",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.listings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.locationItem){
            Intent intent=new Intent(this,Search.class);
            // Passes "l" under the key "LRT" together with the current request URL.
            intent.putExtra("LRT","l");
            intent.putExtra("category",categoryUrl);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public class FetchTask extends AsyncTask{
        /**
         * Reads the whole response body; lines are appended without separators, so newlines are
         * dropped, which leaves JSON intact.
         */
        protected String downloadString(String... params) {

            try {
                URL url = new URL(params[0]);
                Log.v("urlen",params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();//connectting to the url

                //Buffered Reader will read the data given by the api
                BufferedReader in;
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder sb = new StringBuilder();
                in = new BufferedReader(new InputStreamReader(inputStream));
                String s;
                //reading the data line by line and storing it in string builder
                while ((s = in.readLine()) != null) {
                    sb.append(s);
                }
                in.close();
                urlConnection.disconnect();
                return sb.toString();

            } catch (MalformedURLException e) {
                Toast.makeText(getApplicationContext(),"NO INTERNET",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an exception; this text is not empty, so showResults sends it to
            // the parsing branch.
            return "hi";
        }
        //Displaying the data in list
        protected void showResults(String result){
            Log.v("resu",result);
            // Only an empty body shows "NO RESULTS"; anything else is parsed as a JSON array.
            if (result.isEmpty()){
                progressDialog.hide();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"NO RESULTS",Toast.LENGTH_SHORT).show();
            }else {
                try {
                    //converting the data to the array and loading each item to the listview
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jb = jsonArray.getJSONObject(i);
                        String id = jb.getString("id").toString();
                        // Locale.ENGLISH keeps upper-casing independent of the device language.
                        String title = jb.getString("TITLE_AD").toString().toUpperCase(Locale.ENGLISH);
                        String expectedPrice = jb.getString("EXPECTED_PRICE").toString();
                        String picture1 = jb.getString("PICTURE1").toString();
                        String cropName = jb.getString("CROP_NAME").toString();
                        String quantity = jb.getString("QUANTITY").toString();
                        String qunit = jb.getString("QUANTITY_MES").toString();
                        // Each object must have all seven keys; a missing one throws
                        // JSONException, ending the loop with the earlier items already added.
                        listItems.add(new Ad(id, title , picture1, cropName, quantity, expectedPrice, qunit));
                        // Reassigns the same adapter and a listener on each pass; both read the
                        // shared list, so the row at position maps to listItems at that index.
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Ad item = adapter.getItem(position);
                                openDetails(item);
                            }
                        });
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged, and the dialog is still closed below.
                    e.printStackTrace();
                }
                // Closing the dialog on both branches keeps the non-cancelable dialog from
                // blocking the screen.
                progressDialog.hide();
                progressDialog.dismiss();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the background thread; the result is handed to onPostExecute on the UI
            // thread.
            return downloadString((String[]) params);
        }
        @Override
        protected void onPostExecute(Object o) {
            showResults((String) o);
        }
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // Made non-cancelable so the user cannot dismiss it before showResults closes it.
            progressDialog.setCancelable(false);
        }

    }
}
