/*
 * Shows each TopUser as a leaderboard row with its rank, name, score and profile picture. The rank
 * is taken from the row's place in the list and not from the user data. The adapter holds the list
 * it was given, so changes appear only after the owner changes that list and notifies the adapter.
 */
package com.lanlaren.chieoboardreview.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.models.TopUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row per top user, ranked by list order. The list is the caller's own and is shown as it is
 * when notified.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list, held by reference. Changing it without a notify call leaves the
     * rows out of step with getItemCount.
     */
    private ArrayList<TopUser> topUsers;

    public LeaderBoardAdapter(Context context, ArrayList<TopUser> topUsers) {
        this.context = context;
        this.topUsers = topUsers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates the row with the parent's layout params but leaves adding it to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.row_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopUser topUser = topUsers.get(position);
        // The rank is one-based, so position 0 shows "1" and position 9 shows "10".
        holder.rankTextView.setText(String.valueOf(position + 1));
        holder.nameTextView.setText(topUser.getName());
        // The score is a String, so this call sets text and does not look up a string resource as
        // an int would.
        holder.scoreTextView.setText(topUser.getScore());
        // This uses the Picasso singleton that MainApplication sets. Loading into a reused view
        // replaces that view's earlier request, so a scrolled row does not end up with the wrong
        // picture.
        Picasso.get().load(topUser.getPickimage()).into(holder.profileImageView);
    }

    @Override
    public int getItemCount() {
        return topUsers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankTextView;
        ImageView profileImageView;
        TextView nameTextView;
        TextView scoreTextView;

        ViewHolder(View itemView) {
            super(itemView);
            rankTextView = itemView.findViewById(R.id.text_rank_at_leaderboard);
            profileImageView = itemView.findViewById(R.id.imageView_profile_at_leaderboard);
            nameTextView = itemView.findViewById(R.id.text_name_at_leaderboard);
            scoreTextView = itemView.findViewById(R.id.text_score_at_leaderboard);
        }
    }
}
