/*
 * Shows a list of Ad objects in a RecyclerView. Each row comes from ads_item and shows its title,
 * its crop name and a picture fetched by name from the upload folder. The adapter reads the
 * caller's list as it stands, so changes to that list show only after the adapter is told of them.
 */
package in.m_groups.waytofarmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {
    Context context;
    List<Ad> ads;
    public AdsAdapter(Context context,List<Ad> ads){
        this.context=context;
        this.ads=ads;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView adTitle,cropName;
        ImageView imageView;
        ViewHolder(View itemView){
            super(itemView);
            adTitle=(TextView)itemView.findViewById(R.id.adTitle);
            cropName=(TextView)itemView.findViewById(R.id.crop_name);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ads_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Ad item=ads.get(position);
        holder.adTitle.setText(item.title);
        holder.cropName.setText(item.cropName);
        // The stored picture is a bare file name joined to a fixed upload URL, so "p.jpg" loads
        // from .../uploads/p.jpg. The shared ImageLoader loads it in the background and must
        // already be configured when a row binds.
        ImageLoader.getInstance().displayImage("http://cropboard.example/uploads/"+item.picture,holder.imageView);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
