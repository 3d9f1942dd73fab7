/*
 * Screen that narrows a listings query to one place. It takes the query from the URL the listings
 * screen passed, then on search opens listings again with the typed place added as a location.
 */
package in.m_groups.waytofarmer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Search extends AppCompatActivity {
    String query;//The list's query, without a place

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        // The listings screen's location item sends LRT "l"; any other value keeps the layout's
        // title.
        if ("l".equals(intent.getStringExtra("LRT"))) {
            setTitle("Search by location");
        }
        //The extra is the full list_api URL; listings encodes its query again
        String url = intent.getStringExtra("category");
        try {
            // Keeps what follows the first '?' and decodes it, so
            // ".../list_api?category=Plantation%20Crops" gives "category=Plantation Crops". With
            // no '?', indexOf gives -1 and the whole string is decoded.
            query = URLDecoder.decode(url.substring(url.indexOf('?') + 1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void search(View v) {
        String place = ((EditText) findViewById(R.id.place)).getText().toString();
        Intent intent = new Intent(this, listings.class);
        // The place is added as it was typed, so "Guntur" gives "category=Crops&location=Guntur";
        // an empty field adds "&location=".
        intent.putExtra("listings", query + "&location=" + place);
        startActivity(intent);
    }
}
