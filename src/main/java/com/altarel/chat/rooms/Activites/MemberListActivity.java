/*
 * Builds the member list from the string array R.array.members and shows it in a RecyclerView
 * through MemberListAdapter, which opens the chat when a thumbnail is tapped; the back image
 * closes the screen.
 */
package com.altarel.chat.rooms.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altarel.chat.rooms.Adapters.MemberListAdapter;
import com.altarel.chat.rooms.Pojos.User;
import com.altarel.chat.rooms.R;
import com.altarel.chat.rooms.Utilities.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bundled members; tapping a member's thumbnail opens the chat with that member.
 */
public class MemberListActivity extends AppCompatActivity {

    @BindView(R.id.rvMembers)
    RecyclerView rvMembers;
    @BindView(R.id.civBackImage)
    CircleImageView civBackImage;
    @BindView(R.id.loading_spinner)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        ButterKnife.bind(this);

        // The spinner is shown while the list is built synchronously in this method and hidden
        // once the adapter is set, so it is GONE when onCreate returns.
        progressBar.setVisibility(View.VISIBLE);
        // A member's id is its position in the bundled list.
        String[] names = getResources().getStringArray(R.array.members);
        List<User> members = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // For example, "Ben" at index 1 becomes User("1", "Ben", Constants.DEFAULT), and "1"
            // is the id the chat screen receives.
            members.add(new User(String.valueOf(i), names[i], Constants.DEFAULT));
        }
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(new MemberListAdapter(this, members));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * finish() ends only this activity, so the screen that started it shows again.
     */
    @OnClick(R.id.civBackImage)
    public void onCivBackImageClicked() {
        finish();
    }
}
