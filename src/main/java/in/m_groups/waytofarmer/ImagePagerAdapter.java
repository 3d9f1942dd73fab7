package in.m_groups.waytofarmer;

import android.content.Context;
import android.support.v4.view.aa;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.b.d_2;

public class ImagePagerAdapter extends aa {
    String[] urls;
    Context context;
    LayoutInflater inflater;
    public ImagePagerAdapter(Context context, String[] urls) {
        this.context=context;
        this.urls=urls;
    }


    @Override
    public int a() {
        return urls.length;
    }

    @Override
    public boolean a(View view, Object object) {
        return view == ((LinearLayout) object);
    }


    @Override
    public Object a(ViewGroup container, int position) {
        Log.v("urls",urls[0]);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.swipe_layout, container, false);
        ImageView imageView = (ImageView)itemView.findViewById(R.id.image_view);
        String uri = "http://cropboard.example/uploads/"+urls[position];
        d_2.a().a(uri,imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
