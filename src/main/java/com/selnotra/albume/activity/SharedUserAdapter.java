/*
 * Lists users in a RecyclerView for sharing, with a parallel list of checked flags, one per user,
 * that starts all false. Each row shows the user's name and a selected or unselected icon. Tapping
 * a row goes to UserCheckClickListener, which flips that user's flag. getSelectedUsers walks both
 * lists together to return the checked users.
 */
package com.selnotra.albume.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.albume.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享用户适配器
 */
class SharedUserAdapter extends RecyclerView.Adapter {
    final SharedActivity activity;

    List users;
    /**
     * Must stay the same size and order as users; setUsers rebuilds it whenever the list is
     * replaced.
     */
    List  checkedStates;

    public SharedUserAdapter(SharedActivity activity, List users) {
        this.activity = activity;
        this.users = users;
        checkedStates = new ArrayList<>();

        for (int i = 0; i < this.users.size(); i++) {
            checkedStates.add(false);
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((SharedUserViewHolder) holder, position);
    }

    public void bindItem(SharedUserViewHolder holder, int position) {
        SharedUser user = (SharedUser) users.get(position);
        holder.nameView.setText(user.name);
        holder.selectView.setImageResource(
                (Boolean) checkedStates.get(position) ? R.drawable.share_seleted : R.drawable.share_unseleted);
        // A new listener is attached on every bind, so it always refers to the user this recycled
        // row now shows.
        holder.itemView.setOnClickListener(new UserCheckClickListener(this, user, holder));
    }

    public void setUsers(List users) {
        this.users = users;

        // Replacing the list clears every earlier selection, so a user checked before a refresh
        // comes back unchecked.
        checkedStates = new ArrayList<>();

        for (int i = 0; i < users.size(); i++) {
            checkedStates.add(false);
        }

        notifyDataSetChanged();
    }

    public SharedUserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new SharedUserViewHolder(activity,v);
    }

    public List getSelectedUsers() {
        List list = new ArrayList();

        // For example, users [A, B, C] with flags [false, true, true] give [B, C].
        for (int i = 0; i < users.size(); i++) {
            if ((Boolean) checkedStates.get(i)) {
                list.add((SharedUser) users.get(i));
            }
        }

        return list;
    }
}
