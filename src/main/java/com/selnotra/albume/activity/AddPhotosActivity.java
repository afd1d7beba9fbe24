/*
 * Shows a grid of photos the user can tick, and returns the unique ids of the ticked photos when
 * the back button is pressed. loadData picks the source list from the "operation_type" extra:
 * either the favorite manager's default list, or the needed-to-add list of the favorite at the
 * "position" extra. It then drops every item whose unique id appears in the "noList" extra. Each
 * tap toggles three things kept in step: the item's own selected flag, the check mark view and
 * selectedList. The result intent carries selectedList under "selectedList" with RESULT_OK.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IFavoriteManager;
import com.selnotra.albume.model.datasource.IUIFavorite;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AddPhotos Activity
 * 
 */
public class AddPhotosActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{

    private DataWorker dataWorker = DataWorker.getInstance();

    GridView gridView;

    List metadataList;

    LayoutInflater inflater;

    private IFavoriteManager favoriteManager;

    private String operationType;

    private List selectedList;

    /**
     * The square's side is the integer quarter of the screen width, so a 1080 px wide screen gives
     * 270 by 270.
     */
    Point thumbSize = new Point((MyApplication.getScreenWidth() / 4), (MyApplication.getScreenWidth() / 4));

    private ImageView leftImage;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_add_delete_photo);
        initViews();
        loadData();
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.title);
        leftImage = (ImageView) findViewById(R.id.img_left);
        leftImage.setImageResource(R.drawable.back_btn_selector);
        leftImage.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.add_photo_gridview);
        titleView.setText(R.string.add_Photos);
        gridView.setOnItemClickListener(this);
    }

    private void loadData()
    {
        selectedList = new ArrayList();
        Intent intent = getIntent();
        favoriteManager = dataWorker.getFavoriteManager();
        operationType = intent.getStringExtra("operation_type");
        ArrayList<MetadataEntity> noList = intent
                .getParcelableArrayListExtra("noList");

        // Calling equals on the constant means a missing extra (null) goes to the else branch
        // instead of throwing.
        if ("Add".equals(operationType))
        {
            metadataList = favoriteManager.getDefault();
        }
        else
        {
            // With no "position" extra, the first favorite in the manager's list is used.
            int position = intent.getIntExtra("position", 0);
            IUIFavorite favorite = (IUIFavorite) favoriteManager.getList().get(position);
            metadataList = favorite.getNeedAddedMetadtaList();
        }
        // Matches are collected first and removed after the loop, because removing from
        // metadataList while the for-each walks it would throw ConcurrentModificationException. An
        // item matched by duplicate ids is simply listed twice, which removeAll handles.
        List theRemoveList = new ArrayList();
        for (IUIMetadata data : (List<IUIMetadata>) metadataList)
        {
            for (MetadataEntity noEntity : noList)
            {
                if (data.getUniqueId().equals(noEntity.getUniqueId()))
                {
                    theRemoveList.add(data);
                }
            }
        }

        metadataList.removeAll(theRemoveList);
        gridView.setAdapter(new PhotoGridAdapter2(this));

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_left:
                Intent intent = new Intent();
                // The ArrayList made in loadData is Serializable, so the cast holds. The list is
                // returned even when empty.
                intent.putExtra("selectedList", (Serializable) selectedList);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ImageView mark_check = (ImageView) view.findViewById(R.id.img_favorite_addphoto_scted);
        IUIMetadata data = (IUIMetadata) metadataList.get(position);
        // The data object's flag, not the view's state, decides which way the toggle goes.
        if (data.isSelected())
        {
            mark_check.setSelected(false);
            ((IUIMetadata) metadataList.get(position)).setSelected(false);
            // remove(Object) drops the first entry equal to this id.
            selectedList.remove(((IUIMetadata) metadataList.get(position)).getUniqueId());
        }
        else
        {
            mark_check.setSelected(true);
            ((IUIMetadata) metadataList.get(position)).setSelected(true);
            selectedList.add(((IUIMetadata) metadataList.get(position)).getUniqueId());
        }
    }

}
