/*
 * ArrayAdapter that renders each Ad as a listings_item row: title, crop name, quantity with its
 * unit, price, and a picture loaded by the shared ImageLoader from the server's uploads path. ads
 * is the same list handed to the superclass, so getCount and the position passed to getView refer
 * to the same entries.
 */
package in.m_groups.waytofarmer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListingAdapter extends ArrayAdapter<Ad> {
    List<Ad> ads;
    Context context;
    public ListingAdapter(Context context, int resource, List<Ad> objects) {
        super(context, resource, objects);
        ads=objects;
        this.context=context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Ad item= ads.get(position);
        LayoutInflater inflator= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root=inflator.inflate(R.layout.listings_item,null);
        TextView adName,crop,quantity,price;
        adName=(TextView)root.findViewById(R.id.adTitle);
        crop=(TextView)root.findViewById(R.id.crop_name);
        quantity=(TextView)root.findViewById(R.id.crop_quantity);
        price=(TextView)root.findViewById(R.id.crop_price);
        ImageView imageView=(ImageView)root.findViewById(R.id.imageView);
        String pictureUrl = "http://cropboard.example/uploads/"+item.picture;
        ImageLoader.getInstance().displayImage(pictureUrl,imageView);
        adName.setText(item.title);
        crop.setText(item.cropName);
        // Labels come from string resources. For example, quantity 50 with unit kg renders as the
        // Quantity label followed by " : 50 kg".
        quantity.setText(context.getString(R.string.Quantity)+" : "+item.quantity+" "+item.quantityUnit);
        // Price follows the same pattern, with no unit or currency added to the raw value.
        price.setText(context.getString(R.string.Price)+" : "+item.price);
        return root;
    }
}
