/*
 * Lists a fixed set of print templates in a vertical RecyclerView. initData reads the
 * "from_private" and "album_name" extras and attaches TemplateAdapter to the still empty templates
 * list. It then fills that same list from getTemplates, has each template look up its price
 * through obtionPrice, and refreshes the adapter. Item clicks go to SelectTemClickHandler, built
 * with this activity; the back button just finishes.
 */
package com.selnotra.albume.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectTemActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Handed to each template's obtionPrice in initData.
	 */
	private List prices;
	List templates;
	private RecyclerView temsRv;
	private TemplateAdapter templateAdapter;
	boolean fromPrivate;
	String albumName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_tem);

		initViews();
		initData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.select_template);

		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		temsRv = (RecyclerView) findViewById(R.id.tems_rv);
	}

	private void initData() {
		fromPrivate = getIntent().getBooleanExtra("from_private", false);
		albumName = getIntent().getStringExtra("album_name");
		templates = new ArrayList();
		temsRv.setHasFixedSize(true);
		temsRv.setLayoutManager(new LinearLayoutManager(SelectTemActivity.this));
		// The adapter holds the same list object that is filled below, which is why
		// notifyDataSetChanged is needed once the items are added.
		templateAdapter = new TemplateAdapter(SelectTemActivity.this, templates);
		templateAdapter.setOnItemClickListener(new SelectTemClickHandler(SelectTemActivity.this));
		temsRv.setAdapter(templateAdapter);

		if (templates == null) {
			templates = new ArrayList();
		}

		templates.addAll(getTemplates());

		// Each entity is given the prices list to get its own price before the adapter redraws.
		for (TemEntity mEntity : (List<TemEntity>) templates) {
			mEntity.obtionPrice(prices);
		}

		templateAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a new list of six fixed TemEntity entries on every call, each pairing an id, a
	 * display name, a thumbnail drawable and an xml file name with the numbers shown.
	 */
	public List getTemplates() {
		List items = new ArrayList();

		items.add(new TemEntity("tpl_8x8_1", "模板一", 39, R.drawable.print_tem_thum01, 180, 180, "Tem_1.xml"));
		items.add(new TemEntity("tpl_8x8_2", "模板二", 34, R.drawable.print_tem_thum02, 180, 180, "Tem_2.xml"));
		items.add(new TemEntity("tpl_8x8_3", "模板三", 39, R.drawable.print_tem_thum03, 180, 180, "Tem_3.xml"));
		items.add(new TemEntity("tpl_b5_1", "模板四", 56, R.drawable.print_tem_thum04, 176, 250, "Tem_4.xml"));
		items.add(new TemEntity("tpl_b5_2", "模板五", 37, R.drawable.print_tem_thum05, 176, 250, "Tem_5.xml"));
		items.add(new TemEntity("tpl_b5_3", "模板六", 47, R.drawable.print_tem_thum06, 176, 250, "Tem_6.xml"));

		return items;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_left:
			finish();
			break;
		default:
			break;
		}
	}
}
