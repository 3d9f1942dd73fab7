/*
 * Pager adapter that shows one remote image per page. Each entry of urls is a file name appended
 * to the server's uploads path and loaded into a swipe_layout page through the shared ImageLoader.
 * instantiateItem adds the page to the container and returns the page view itself as its key.
 * isViewFromObject and destroyItem then cast that key back to LinearLayout.
 */
package in.m_groups.waytofarmer;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePagerAdapter extends PagerAdapter {
    String[] urls;
    Context context;
    LayoutInflater inflater;
    public ImagePagerAdapter(Context context, String[] urls) {
        this.context=context;
        this.urls=urls;
    }


    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because the key is the page view, an identity comparison is enough. The cast holds only
        // while swipe_layout's root is a LinearLayout.
        return view == ((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.v("urls",urls[0]);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.swipe_layout, container, false);
        ImageView imageView = (ImageView)itemView.findViewById(R.id.image_view);
        String uri = "http://cropboard.example/uploads/"+urls[position];
        ImageLoader.getInstance().displayImage(uri,imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
