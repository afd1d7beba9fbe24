/*
 * Lists saved snapshots, each read from a JSON file in AppConfig.snapshotJsonDir, and reloads them
 * on every onResume. An empty result shows a placeholder, and its button acts by the "key_source"
 * extra: 2 opens SelectCardsActivity and 1 finishes. The right image enters the adapter's edit
 * mode and the right button leaves it. Tapping a row opens CloudWebviewActivity with that snapshot
 * as an extra.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.R;
import com.selnotra.albume.adapter.SnapShotAdapter;
import com.selnotra.albume.bean.SnapShot;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SnapShotListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Defaults to 1 when the extra is missing.
     */
    private int source;
    public static final String simpleName = SnapShotListActivity.class
            .getSimpleName();

    private TextView titleView;
    private TextView rightButton;
    private ImageView leftImage;
    private ImageView rightImage;
    private ListView listView;
    private LinearLayout emptyLayout;
    private List filePaths;
    private List snapShots;
    /**
     * Holds the last snapshot built while parsing; loadSnapShots tests it for the empty state.
     */
    private SnapShot snapShot;
    private FileInputStream inputStream;
    private JsonReader jsonReader;
    private SnapShotAdapter adapter;
    private Button shareButton;

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.my_snapshot);

        leftImage = (ImageView) this.findViewById(R.id.img_left);
        leftImage.setImageResource(R.drawable.back_btn_selector);
        leftImage.setOnClickListener(this);

        rightImage = (ImageView) this.findViewById(R.id.img_right);
        rightImage.setImageResource(R.drawable.favorite_edit_right_selector);
        rightImage.setOnClickListener(this);
        rightButton = (TextView) this.findViewById(R.id.btn_right);
        rightButton.setText(R.string.sharing_done);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.snap_shot_list);
        listView.setOnItemClickListener(this);
        emptyLayout = (LinearLayout) this.findViewById(R.id.nodata_ll);
        shareButton = (Button) this.findViewById(R.id.shai_btn);

        Intent intent = getIntent();
        source = intent.getIntExtra("key_source", 1);
    }

    private void loadSnapShots() {
        // New lists on each load, so repeated resumes do not duplicate rows.
        filePaths = new ArrayList<String>();
        snapShots = new ArrayList<SnapShot>();
        collectFiles(AppConfig.snapshotJsonDir);

        parseSnapShotFiles();

        if (snapShot == null || snapShots.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // The placeholder's share button is wired only when the list is empty.
            shareButton.setOnClickListener(this);
            rightImage.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new SnapShotAdapter(snapShots, listView, this);
            listView.setAdapter(adapter);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    private void parseSnapShotFiles() {
        // Any exception ends the whole loop; snapshots added before it stay in the list.
        try {
            for (String path : (List<String>) filePaths) {
                inputStream = new FileInputStream(path);
                jsonReader = new JsonReader(new InputStreamReader(inputStream,
                        "UTF-8"));
                jsonReader.beginObject();

                // Expects the keys in the fixed order thumPath, title, time, url
                while (jsonReader.hasNext()) {
                    // Each pass reads four names in order. If a name does not match, its value is
                    // left unread and the next nextName throws, which ends parsing through the
                    // catch.
                    snapShot = new SnapShot();
                    if (jsonReader.nextName().equals("thumPath")) {
                        snapShot.setThumnailPath(jsonReader.nextString());
                    }

                    if (jsonReader.nextName().equals("title")) {
                        snapShot.setTitle(jsonReader.nextString());
                    }

                    if (jsonReader.nextName().equals("time")) {
                        snapShot.setTime(jsonReader.nextString());
                    }

                    if (jsonReader.nextName().equals("url")) {
                        snapShot.setUrl(jsonReader.nextString());
                    }
                }
                jsonReader.endObject();
                jsonReader.close();
                // Added once per file after endObject, so each file contributes the last SnapShot
                // built from it.
                snapShots.add(snapShot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void collectFiles(String path) {
        File file = new File(path);
        // listFiles returns null when the path is not a readable directory, and its order is not
        // defined.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            // Subdirectories are skipped, not searched.
            if (f.isFile()) {
                filePaths.add(f.getPath());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right:
                if (snapShots == null || snapShots.size() == 0) {
                    return;
                }
                // Edit mode is entered only when there are snapshots, so adapter is set.
                adapter.setEditMode(true);
                rightImage.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_right:
                adapter.setEditMode(false);
                rightButton.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
                // After edit mode, a list with no rows left switches to the empty placeholder.
                if (adapter.getCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    shareButton.setOnClickListener(this);
                }
                break;
            case R.id.shai_btn:
                // Source values other than 1 and 2 do nothing.
                if(2 == source){
                    Intent intent = new Intent(this, SelectCardsActivity.class);
                    startActivity(intent);
                }else if(1 == source){
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snap_shot_list);
        // Loading is left to onResume, which runs after onCreate and on every return to the
        // screen.
        initViews();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long parentId) {
        Intent intent = new Intent(this, CloudWebviewActivity.class);
        // The snapshot is passed as a Serializable extra, so SnapShot must implement Serializable
        // or this cast throws.
        intent.putExtra("snapShot", (Serializable) snapShots.get(position));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSnapShots();
    }

}
