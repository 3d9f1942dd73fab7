/*
 * Shows the full details of one ad, fetched by the id passed in the launching Intent. onCreate
 * binds the views, builds a progress dialog and starts AdFetchTask, which downloads the ad's JSON
 * off the UI thread and then fills the value views on the UI thread. After that, the ad's crop
 * type and role pass through translate and fillFieldsForCategory, which swap the caption labels to
 * suit that combination. The translation step relies on parallel English and Telugu arrays and on
 * two index fields that storeIndex writes and translate reads right after.
 */
package in.m_groups.waytofarmer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen works with two groups of TextViews: caption labels (productView to quantityView) and
 * value views (adTitleView onward). The fetched ad fills the value views, while
 * fillFieldsForCategory rewrites only the captions.
 */
public class listing_full extends AppCompatActivity {
    TextView productView;
    TextView cropNameView;
    TextView cropVarietyView;
    TextView cropStageView;
    TextView expectedPriceView;
    TextView quantityView;
    TextView adTitleView;
    TextView nameView;
    TextView mobileNoView;
    TextView addressView;
    TextView cropTypeView;
    TextView subCategoryView;
    TextView youAreView;
    TextView productDetailView;
    TextView cropNameDetailView;
    TextView varietyView;
    TextView cropStageDetailView;
    TextView expectedPriceDetailView;
    TextView quantityDetailView;
    TextView messageView;
    TextView mailView;
    TextView stateView;
    TextView districtView;
    TextView mandalView;
    TextView adDateView;
    ViewPager viewPager;
    /**
     * Loaded from the R.array.category resource in onCreate. fillFieldsForCategory compares
     * against positions 0 to 17, so this array must hold at least 18 entries, in the same order as
     * the category arrays below.
     */
    String[] categoryNames;
    /**
     * Set from the ad's PICTURE1 and PICTURE2 fields, then handed to the image pager adapter as a
     * two-element array.
     */
    String picture1Url;
    String picture2Url;
    ProgressDialog progressDialog;
    /**
     * Null until showAdDetails stores the ad's MOBILE_NO, and goToDialer reads it from there.
     */
    String phoneNumber;
    ImagePagerAdapter imageAdapter;
    String language;
    /**
     * Scratch results written by storeIndex and read by translate right after. Each call sets only
     * one of the two indexes, so the other keeps whatever value an earlier call left.
     */
    int categoryIndex;
    int youAreIndex;
    /**
     * Parallel to teluguCategories: both hold 24 entries, and an entry at index i in one is the
     * same category as index i in the other. That position-for-position match is what lets
     * translate swap languages by index alone.
     */
    String[] englishCategories = {"Crops", "Fruits", "Vegetables", "Plantation Crops", "Flowers", "Fisheries", "Nurseries", "Fodder and Animal Feed", "Birds and Animals", "Timber", "Fertilizers", "Irrigations", "Agriculture Labour", "Land Sell or Lease", "Machines and Vehicles", "Spare Parts", "Planting Metiteal", "Seeds", "Agri Products", "Jobs", "Medicinal Crops", "Spice Crops", "Hi-Tech Agriculture", "Service"};
    String[] teluguCategories = {"\u0c2a\u0c02\u0c1f\u0c32\u0c41", "\u0c2a\u0c02\u0c21\u0c4d\u0c32\u0c41",
            "\u0c15\u0c42\u0c30\u0c17\u0c3e\u0c2f\u0c32\u0c41",
            "\u0c2a\u0c4d\u0c32\u0c3e\u0c02\u0c1f\u0c47\u0c37\u0c28\u0c4d \u0c15\u0c4d\u0c30\u0c3e\u0c2a\u0c4d\u0c38\u0c4d",
            "\u0c2b\u0c4d\u0c32\u0c35\u0c30\u0c4d\u0c38\u0c4d", "\u0c2b\u0c3f\u0c37\u0c30\u0c40\u0c38\u0c4d",
            "\u0c28\u0c30\u0c4d\u0c38\u0c30\u0c40\u0c32\u0c41",
            "\u0c2e\u0c47\u0c24 \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c2a\u0c36\u0c41\u0c17\u0c4d\u0c30\u0c3e\u0c38",
            "\u0c2a\u0c15\u0c4d\u0c37\u0c41\u0c32\u0c41 \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c1c\u0c02\u0c24\u0c41\u0c35\u0c41\u0c32\u0c41",
            "\u0c15\u0c32\u0c2a", "\u0c0e\u0c30\u0c41\u0c35\u0c41\u0c32\u0c41",
            "\u0c07\u0c30\u0c3f\u0c17\u0c47\u0c37\u0c28\u0c4d",
            "\u0c35\u0c4d\u0c2f\u0c35\u0c38\u0c3e\u0c2f \u0c15\u0c3e\u0c30\u0c4d\u0c2e\u0c3f\u0c15",
            "\u0c2d\u0c42\u0c2e\u0c3f \u0c05\u0c2e\u0c4d\u0c2e\u0c15\u0c02 \u0c32\u0c47\u0c26\u0c3e \u0c32\u0c40\u0c1c\u0c4d",
            "\u0c2f\u0c02\u0c24\u0c4d\u0c30\u0c3e\u0c32\u0c41 \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c35\u0c3e\u0c39\u0c28\u0c3e\u0c32\u0c41",
            "\u0c35\u0c3f\u0c21\u0c3f \u0c2d\u0c3e\u0c17\u0c3e\u0c32\u0c41", "\u0c28\u0c3e\u0c1f\u0c21\u0c02 Metiteal",
            "\u0c35\u0c3f\u0c24\u0c4d\u0c24\u0c28\u0c3e\u0c32\u0c41",
            "\u0c05\u0c17\u0c4d\u0c30\u0c3f \u0c09\u0c24\u0c4d\u0c2a\u0c24\u0c4d\u0c24\u0c41\u0c32\u0c41",
            "\u0c09\u0c26\u0c4d\u0c2f\u0c4b\u0c17\u0c3e\u0c32\u0c41",
            "\u0c14\u0c37\u0c27 \u0c2a\u0c02\u0c1f\u0c32\u0c41",
            "\u0c38\u0c4d\u0c2a\u0c46\u0c56\u0c38\u0c4d \u0c2a\u0c02\u0c1f\u0c32\u0c41",
            "\u0c05\u0c24\u0c4d\u0c2f\u0c3e\u0c27\u0c41\u0c28\u0c3f\u0c15 \u0c38\u0c3e\u0c02\u0c15\u0c47\u0c24\u0c3f\u0c15 \u0c2a\u0c30\u0c3f\u0c1c\u0c4d\u0c1e\u0c3e\u0c28\u0c02 \u0c35\u0c4d\u0c2f\u0c35\u0c38\u0c3e\u0c2f",
            "\u0c38\u0c30\u0c4d\u0c35\u0c40\u0c38\u0c4d"};
    /**
     * Parallel to teluguYouAre: both hold 10 role entries at matching positions, which translate
     * relies on when it looks up youAreIndex.
     */
    String[] englishYouAre = {"Farmer", "Trader", "Customer", "Customer / Farmer", "Door Delivery", "Wage Seekers", "Repair Mechanics", "Company", "Applicant", "Labour Supplyres"};
    String[] teluguYouAre = {"\u0c30\u0c46\u0c56\u0c24\u0c41", "\u0c35\u0c4d\u0c2f\u0c3e\u0c2a\u0c3e\u0c30\u0c3f",
            "\u0c15\u0c4a\u0c28\u0c41\u0c17\u0c4b\u0c32\u0c41\u0c26\u0c3e\u0c30\u0c41",
            "\u0c15\u0c38\u0c4d\u0c1f\u0c2e\u0c30\u0c4d / \u0c15\u0c3e\u0c2a\u0c41",
            "\u0c21\u0c4b\u0c30\u0c4d \u0c21\u0c46\u0c32\u0c3f\u0c35\u0c30\u0c40",
            "\u0c35\u0c47\u0c24\u0c28 \u0c38\u0c40\u0c15\u0c30\u0c4d\u0c38\u0c4d",
            "\u0c2e\u0c30\u0c2e\u0c4d\u0c2e\u0c24\u0c41 \u0c2e\u0c46\u0c15\u0c3e\u0c28\u0c3f\u0c15\u0c4d\u0c38\u0c4d",
            "\u0c15\u0c02\u0c2a\u0c46\u0c28\u0c40", "\u0c05\u0c2d\u0c4d\u0c2f\u0c30\u0c4d\u0c25\u0c3f",
            "\u0c35\u0c4d\u0c2f\u0c35\u0c38\u0c3e\u0c2f \u0c15\u0c3e\u0c30\u0c4d\u0c2e\u0c3f\u0c15"};

    private Tracker analyticsTracker;

    // Tells which of the four lists (English/Telugu categories or "you are" roles) contains the string
    public String categoryKind(String str) {
        // Returns one of four tags, or null when the text is in none of the arrays. Callers use
        // equals on the result, so the input has to be one of the listed texts.
        String lanString = null;
        boolean a = Arrays.asList(englishCategories).contains(str);
        boolean b = Arrays.asList(teluguCategories).contains(str);
        boolean c = Arrays.asList(teluguYouAre).contains(str);
        boolean d = Arrays.asList(englishYouAre).contains(str);
        // Checks run in a fixed order (English categories, Telugu categories, Telugu roles,
        // English roles), so a text found in more than one list gets the first matching tag.
        if(a){
            lanString="enCategory";
        }else if(b){
            lanString="teCategory";
        }else if(c){
            lanString="teYouAre";
        }else if(d){
            lanString="enYouAre";
        }

        return lanString;
    }
    // Relabels the detail captions to suit the ad's category and the poster's role
    public void fillFieldsForCategory(String category, String youAre){
        // Captions are matched by exact text against categoryNames and the localized string
        // resources, so both arguments must already be in the device language. translate takes
        // care of that before this call. Any category and role pair not listed here leaves the
        // layout's default captions in place.
        if (category.equals(categoryNames[0])){
            if (youAre.equals(getStringResource("trader"))){
                cropStageView.setText(getStringResource("shop_name"));
            }
        }else if (category.equals(categoryNames[1])){
            // Fruits: either a farmer or a trader gets the fruit-name caption, and a trader also
            // gets the shop-name caption in the crop-stage slot.
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Fruits_Name"));
            }
            else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Fruits_Name"));
                cropStageView.setText(getStringResource("shop_name"));
            }
        }
        else if (category.equals(categoryNames[2])){
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Vegetable_Name"));
            }
            else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Vegetable_Name"));
                cropStageView.setText(getStringResource("shop_name"));
            }else if (youAre.equals(getStringResource("DoorDelivery"))){
                cropNameView.setText(getStringResource("Vegetable_Name"));
            }
        }
        else if (category.equals(categoryNames[3])){
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Plantation_Name"));

            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Plantation_Name"));
                cropStageView.setText(getStringResource("shop_name"));
            }
        }
        else if (category.equals(categoryNames[4])){
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Flower_Name"));
            }
            else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Flower_Name"));
                cropStageView.setText(getStringResource("shop_name"));
            }
        }
        else if (category.equals(categoryNames[5])){
            Log.v("fish", categoryNames[5]);
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Fish_Name"));

            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Fish_Name"));
                cropStageView.setText(getStringResource("shop_name"));
            }
        }
        else if (category.equals(categoryNames[6])){
            // Nurseries: for example, a trader's ad relabels three captions (plant name, number of
            // plants, and nursery name in the variety slot), while a farmer's ad relabels only the
            // first two.
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Plants_Name"));
                quantityView.setText(getStringResource("No_Plants"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Plants_Name"));
                quantityView.setText(getStringResource("No_Plants"));
                cropVarietyView.setText(getStringResource("Nursery_Name"));
            }
        }
        else if (category.equals(categoryNames[7])){
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Grass_Name"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Grass_Name"));
            }
        }
        else if (category.equals(categoryNames[8])){
            if (youAre.equals(getStringResource("farmer"))) {
                Log.v("fish", categoryNames[9]);
                cropNameView.setText(getStringResource("Animals_Birds_Name"));
                quantityView.setText(getStringResource("Animals_Birds_No"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Animals_Birds_Name"));
                quantityView.setText(getStringResource("Animals_Birds_No"));
            }
        }
        else if (category.equals(categoryNames[9])){
            if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Timber_Name"));
                cropStageView.setText(getStringResource("shop_name"));
            }
        }
        else if (category.equals(categoryNames[10])){
            // From this branch on, some categories key on the CustomerFarmer, Customer,
            // WageSeekers or RepairMechanics resources instead of farmer, so the role text must
            // equal that resource exactly.
            if (youAre.equals(getStringResource("CustomerFarmer"))){
                cropNameView.setText(getStringResource("Fertilizer_Name"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Fertilizer_Name"));
                cropVarietyView.setText(getStringResource("shop_name"));
            }
        }
        else if (category.equals(categoryNames[11])){
            if (youAre.equals(getStringResource("CustomerFarmer"))){
                quantityView.setText(getStringResource("No_Products"));
                cropNameView.setText(getStringResource("Product_Name"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Product_Name"));
                expectedPriceView.setText(getStringResource("Price"));
            }
        }
        else if (category.equals(categoryNames[12])){
            // Agriculture labour gets the same two captions (daily wage and number of wage
            // seekers) whether the poster is a farmer or a wage seeker.
            if (youAre.equals(getStringResource("farmer"))){
                expectedPriceView.setText(getStringResource("Wage_For_Day"));
                quantityView.setText(getStringResource("No_Wage_Seekers"));
            }else if (youAre.equals(getStringResource("WageSeekers"))){
                expectedPriceView.setText(getStringResource("Wage_For_Day"));
                quantityView.setText(getStringResource("No_Wage_Seekers"));
            }
        }
        else if (category.equals(categoryNames[13])){
            // Land sell or lease: both roles get identical relabelling of the name, variety and
            // quantity captions to location, landmark and acreage.
            if (youAre.equals(getStringResource("farmer"))){
                cropNameView.setText(getStringResource("Land_Location"));
                cropVarietyView.setText(getStringResource("Land_Mark"));
                quantityView.setText(getStringResource("No_Acers"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Land_Location"));
                cropVarietyView.setText(getStringResource("Land_Mark"));
                quantityView.setText(getStringResource("No_Acers"));
            }
        }else if (category.equals(categoryNames[14])){
            Log.v("called","Machines and Vehicles Rent");
            if (youAre.equals(getStringResource("CustomerFarmer"))){
                cropNameView.setText(getStringResource("Company_Name"));
                cropVarietyView.setText(getStringResource("Brand_Model"));
                quantityView.setText(getStringResource("Sell_Rent"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("shop_name"));
                cropVarietyView.setText(getStringResource("Brand_Model"));
                quantityView.setText(getStringResource("Sell_Rent"));
            }
        }else if (category.equals(categoryNames[15])){
            if (youAre.equals(getStringResource("CustomerFarmer"))){
                cropNameView.setText(getStringResource("Company_Name"));
                cropVarietyView.setText(getStringResource("Vehicle_Machine_Name"));
                cropVarietyView.setText(getStringResource("Spare_Part_Name"));
                quantityView.setText(getStringResource("Vehicle_Model"));
            }else if (youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("shop_name"));
                cropVarietyView.setText(getStringResource("Spare_Part_Name"));
                expectedPriceView.setText(getStringResource("Price"));
            }
        }else if (category.equals(categoryNames[16])){
            if (youAre.equals(getStringResource("Customer"))){
                cropNameView.setText(getStringResource("Company_Name"));
                cropVarietyView.setText(getStringResource("Vehicle_Machine_Name"));
                quantityView.setText(getStringResource("Problem_Name"));
            }else if (youAre.equals(getStringResource("RepairMechanics"))){
                cropNameView.setText(getStringResource("shop_name"));
                cropVarietyView.setText(getStringResource("Work_Name"));
                quantityView.setText(getStringResource("Variety"));
            }
        }else if(category.equals(categoryNames[17])){
            if(youAre.equals(getStringResource("trader"))){
                cropNameView.setText(getStringResource("Timber_Name"));
            }
        }
    }
    /**
     * Finds the position of a category or role text in its own array and stores it in
     * categoryIndex or youAreIndex. For example, "Vegetables" is tagged enCategory, and the loop
     * stops at i = 2, so categoryIndex becomes 2. Only the index that matches the tag is written.
     */
    public void storeIndex(String str){
        // The tag decides which array gets searched. That array is known to contain the text,
        // because categoryKind found it there.
        String lan=categoryKind(str);
        Log.v("lan",lan);
        if(lan.equals("enCategory")){
            for (int i=0;i<englishCategories.length;i++){
                if (englishCategories[i].equals(str)){
                    categoryIndex=i;
                    Log.v("enCategory","hi "+i);
                    break;
                }
            }
        }else if(lan.equals("teCategory")){
            for (int i=0;i<teluguCategories.length;i++){
                if(teluguCategories[i].equals(str)){
                    categoryIndex=i;
                    Log.v("teCategory","hi " + i);
                    break;
                }
            }
        }else if(lan.equals("teYouAre")){
            for(int i=0;i<teluguYouAre.length;i++){
                if (teluguYouAre[i].equals(str)){
                    youAreIndex=i;
                    Log.v("teYouAre","hi "+i);
                    break;
                }
            }
        }else if(lan.equals("enYouAre")){
            for(int i=0;i< englishYouAre.length;i++){
                if (englishYouAre[i].equals(str)){
                    youAreIndex=i;
                    Log.v("enYouAre","hi "+teluguCategories[i]);
                    break;
                }
            }
        }
    }
    // Returns the same category or role in the device's language: Telugu, else English as the resources
    public String translate(String str){
        // Any device language other than Telugu is treated as English.
        String lan=getLanguage().equals("te") ? "te" : "en";
        String lstr=null;
        String categoryKind=categoryKind(str);
        // Must run before the lookups below, because they read the categoryIndex or youAreIndex
        // this call has just set.
        storeIndex(str);
        // The category branches differ only in the source language, and both pick the target by
        // index. For example, "Trader" is enYouAre with youAreIndex 1, so a Telugu device gets
        // teluguYouAre[1], and an English device gets "Trader" back unchanged.
        if(categoryKind.equals("enCategory")){
            if(lan.equals("en")){
                lstr=englishCategories[categoryIndex];
            }else if(lan.equals("te")){
                lstr=teluguCategories[categoryIndex];
            }
        }else if(categoryKind.equals("teCategory")){
            if(lan.equals("en")){
                lstr=englishCategories[categoryIndex];
            }else if(lan.equals("te")){
                lstr=teluguCategories[categoryIndex];
            }
        }else if(categoryKind.equals("enYouAre")){
            if(lan.equals("en")){
                lstr=englishYouAre[youAreIndex];
                Log.v("lstr","hi " + lstr);
            }else if(lan.equals("te")){
                lstr=teluguYouAre[youAreIndex];
                Log.v("lstr","hi " + lstr);
            }
        }else if(categoryKind.equals("teYouAre")){
            if(lan.equals("en")){
                lstr=englishYouAre[youAreIndex];
                Log.v("lstr","hi " + lstr);
            }else if(lan.equals("te")){
                lstr=teluguYouAre[youAreIndex];
                Log.v("lstr","hi " + lstr);
            }
        }
        return lstr;
    }

    /**
     * Looks up a string resource by its name at runtime. getIdentifier returns 0 when no string of
     * that name exists in the package, and getString then throws Resources.NotFoundException, so
     * every name passed in must exist in the string resources.
     */
    public String getStringResource(String name){
        Log.v("lstring",name);
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        Log.v("resId","hi"+resId);
        return getString(resId);

    }
    /**
     * Opens the dialer with the ad's number pre-filled, but does not place the call. Before the ad
     * has loaded, phoneNumber is null, and the concatenation yields the text "tel:null".
     */
    public  void goToDialer(View v){
        Uri uri= Uri.parse("tel:"+phoneNumber);
        Intent intent=new Intent(Intent.ACTION_DIAL,uri);
        startActivity(intent);
    }

    /**
     * Returns the language code of the default locale, such as "te" or "en", which translate uses
     * to choose the target array.
     */
    public String getLanguage() {
        Locale current = Locale.getDefault();
        String lan = current.getLanguage();
        return lan;
    }
    /**
     * Raw AsyncTask whose single parameter is the ad id. doInBackground runs the download off the
     * UI thread, and onPreExecute and onPostExecute run on the UI thread, where they touch the
     * dialog and views.
     */
    class AdFetchTask extends AsyncTask{

        @Override
        protected void onPreExecute() {
            // Shown before the download starts and made non-cancelable, so the user stays on the
            // dialog until showAdDetails dismisses it, whether the load succeeds or fails.
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute gets a String[], which fills the Object... parameter as the array itself, so
            // the cast back to String[] holds.
            return download((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // download always returns a String, either the response or its fallback text, so this
            // cast holds.
            showAdDetails((String) result);
        }

        protected String download(String... ids) {
            // Fallback returned when the connection or read fails. It is not valid JSON, so
            // showAdDetails hits its JSONException path and only closes the dialog.
            String urlString="hi";
            InputStream in;
            HttpURLConnection conn;

            try {
                // Only the first id is used, and it is appended to the query string as-is.
                URL url = new URL("http://agrilistings.example/api/full_view_api.php?id="+ids[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                in = conn.getInputStream();
                StringBuffer output = new StringBuffer();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
                String line = "";
                // readLine drops the line breaks, so the response is joined into one line. That
                // does no harm to JSON, where line breaks between tokens are insignificant.
                while ((line = buffer.readLine()) != null) {
                    output.append(line);
                }
                buffer.close();
                conn.disconnect();
                // Only reached when the whole body was read. An exception at any earlier step
                // skips it and leaves the fallback text in place.
                urlString=output.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return urlString;
        }

        protected void showAdDetails(String result){

            try {
                // The response is expected to be a JSON array, and only its first object is used
                // as the ad.
                JSONArray jsonArray=new JSONArray(result);
                JSONObject jsonObject= jsonArray.getJSONObject(0);
                // getString throws JSONException if a key is missing. Every view after that point
                // then keeps its old text, and the captions are not relabelled.
                String title=jsonObject.getString("TITLE_AD").toString();
                String name=jsonObject.getString("NAME").toString();
                String mobileNo=jsonObject.getString("MOBILE_NO").toString();
                String address=jsonObject.getString("ADDRESS").toString();
                String cropType=jsonObject.getString("CROP_TYPE").toString();
                String subCategory=jsonObject.getString("SUB_CATEGORY").toString();
                String youAre=jsonObject.getString("YOU_ARE").toString();
                String product=jsonObject.getString("PRODUCT").toString();
                String cropName=jsonObject.getString("CROP_NAME").toString();
                String variety=jsonObject.getString("VARIETY").toString();
                String cropStage=jsonObject.getString("CROP_STAGE").toString();
                String expectedPrice=jsonObject.getString("EXPECTED_PRICE").toString();
                String quantity=jsonObject.getString("QUANTITY").toString();
                String message=jsonObject.getString("MESSAGE").toString();
                String mail=jsonObject.getString("MAIL").toString();
                String state=jsonObject.getString("STATE").toString();
                String district=jsonObject.getString("DISTRICT").toString();
                String mandal=jsonObject.getString("MANDAL").toString();
                String picture1=jsonObject.getString("PICTURE1").toString();
                String picture2=jsonObject.getString("PICTURE2").toString();
                String adDate=jsonObject.getString("ADDATE").toString();
                // Stored so that goToDialer can dial the number shown on screen.
                phoneNumber=mobileNo;
                picture1Url=picture1;
                picture2Url=picture2;
                // The pager always gets exactly two URLs, in PICTURE1 then PICTURE2 order,
                // whatever their values.
                String[] urls={picture1Url,picture2Url};
                // Uses viewPager, which onCreate assigns at the end, so that field has to be set
                // before the result is displayed.
                imageAdapter=new ImagePagerAdapter(getApplicationContext(),urls);
                viewPager.setAdapter(imageAdapter);
                adTitleView.setText(title);
                nameView.setText(name);
                mobileNoView.setText(mobileNo);
                addressView.setText(address);
                cropTypeView.setText(cropType);
                subCategoryView.setText(subCategory);
                youAreView.setText(youAre);
                productDetailView.setText(product);
                cropNameDetailView.setText(cropName);
                varietyView.setText(variety);
                cropStageDetailView.setText(cropStage);
                expectedPriceDetailView.setText(expectedPrice);
                quantityDetailView.setText(quantity);
                messageView.setText(message);
                mailView.setText(mail);
                stateView.setText(state);
                districtView.setText(district);
                mandalView.setText(mandal);
                adDateView.setText(adDate);
                // The server's CROP_TYPE and YOU_ARE texts may be in either language. Translating
                // them into the device language makes them comparable with categoryNames and the
                // localized role strings inside fillFieldsForCategory.
                String lCropType=translate(cropType);
                String lYouAre=translate(youAre);
                fillFieldsForCategory(lCropType,lYouAre);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Placed after the try/catch, so the dialog closes on both the success path and the
            // parse-failure path.
            progressDialog.hide();
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or the lookups find no views.
        setContentView(R.layout.activity_listing_full);
        language=Locale.getDefault().getLanguage();
        // These are the caption labels that fillFieldsForCategory may relabel later, unlike the
        // value views bound further down.
        productView=(TextView)findViewById(R.id.gproduct);
        cropNameView=(TextView)findViewById(R.id.gcropName);
        cropVarietyView=(TextView)findViewById(R.id.gcropVariety);
        cropStageView=(TextView)findViewById(R.id.gcropStage);
        expectedPriceView=(TextView)findViewById(R.id.gexpectedPrice);
        quantityView=(TextView)findViewById(R.id.gquantity);
        Resources res = getResources();
        // Localized category names, compared position by position against the translated crop
        // type.
        categoryNames = res.getStringArray(R.array.category);

        //fetch intent data
        String id=getIntent().getStringExtra("id");
        // Built before the task starts, because onPreExecute shows this dialog immediately.
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please Wait....");
        //set View to resource
        adTitleView=(TextView)findViewById(R.id.adTitle);
        mobileNoView=(TextView)findViewById(R.id.MOBILE_NO);
        nameView=(TextView)findViewById(R.id.name);
        addressView=(TextView)findViewById(R.id.ADDRESS);
        cropTypeView=(TextView)findViewById(R.id.CROP_TYPE);
        subCategoryView=(TextView)findViewById(R.id.SUB_CATEGORY);
        youAreView=(TextView)findViewById(R.id.YOU_ARE);
        productDetailView=(TextView)findViewById(R.id.PRODUCT);
        cropNameDetailView=(TextView)findViewById(R.id.CROP_NAME);
        varietyView=(TextView)findViewById(R.id.VARIETY);
        cropStageDetailView=(TextView)findViewById(R.id.CROP_STAGE);
        expectedPriceDetailView=(TextView)findViewById(R.id.EXPECTED_PRICE);
        quantityDetailView=(TextView)findViewById(R.id.QUANTITY);
        messageView=(TextView)findViewById(R.id.MESSAGE);
        mailView=(TextView)findViewById(R.id.MAIL);
        stateView=(TextView)findViewById(R.id.STATE);
        districtView=(TextView)findViewById(R.id.DISTRICT);
        mandalView=(TextView)findViewById(R.id.MANDAL);
        adDateView=(TextView)findViewById(R.id.adDate);
        // Started only after the value views are bound, since showAdDetails writes into all of
        // them.
        new AdFetchTask().execute(new String[]{id});

        //add google analytics
        analyticsTracker=((AnalyticsApplication)getApplication()).getDefaultTracker();
        analyticsTracker.setScreenName("Full Ad of "+adTitleView);
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Bound last, after the task has started. showAdDetails sets the image adapter on this
        // field.
        viewPager=(ViewPager) findViewById(R.id.viewPager2);
    }
}
