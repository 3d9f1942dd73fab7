/*
 * Fragment that inflates the bn_chat layout and returns it as its view, with no further setup,
 * listeners or state of its own.
 */
package in.m_groups.waytofarmer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ChatFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bn_chat, container, false);
        return rootView;
    }
}
