/*
 * Shows a list of Listing objects in a RecyclerView. Each row is one TextView that holds all of a
 * user's details as labelled lines.
 */
package in.m_groups.waytofarmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class UserDetailsAdapter extends RecyclerView.Adapter<UserDetailsAdapter.ViewHolder> {
    Context context;
    List<Listing> details;
    public UserDetailsAdapter(Context context,List<Listing> details){
        this.context=context;
        this.details=details;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView detailsView;
        ViewHolder(TextView detailsView){
            super(detailsView);
            this.detailsView=detailsView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of user_details_item must itself be a TextView, or this cast fails.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.user_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Listing item=details.get(position);
        // Six "Label : value" lines joined by newlines in this fixed order; name is left out. A
        // null field prints as "null".
        holder.detailsView.setText("E-Mail : "+item.email+"\nMobile No : "+item.mobileNo+"\nAddress : "+item.address
                +"\nState : "+item.state+"\nDistrict : "+item.district+"\nMandal : "+item.mandal);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
