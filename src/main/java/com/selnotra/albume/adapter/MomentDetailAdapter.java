/*
 * Shows the items of a moment or favorite as a list: item 0 fills a header row with a large image,
 * title, place, time range and count, and the other items fill rows of three image cells. getCount
 * and getItemViewType work out the rows and pick a layout for each one. getView then binds paths
 * and bitmaps and tags each image view with its path, so that onBitmapLoaded can find the view
 * when a bitmap arrives later. When any item lacks both paths, the constructor calls init, which
 * starts a preload thread. A favorite source also starts a load thread, and MomentHandler redraws
 * the list.
 */
package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.boxop.MetadataThumbnailTask;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.datasource.FavoriteEntity;
import com.selnotra.albume.model.datasource.IEntity;
import com.selnotra.albume.model.datasource.IEntityManager;
import com.selnotra.albume.model.datasource.IUIFavorite;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.view.imageview.MyImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MomentDetailAdapter extends BaseAdapter implements
		BitmapLoadCallback {

	private static final String TAG = MomentDetailAdapter.class
			.getSimpleName();

	private LayoutInflater inflater;
	/**
	 * Every element is cast to IUIMetadata; element 0 goes in the header and the rest fill the
	 * grid rows in order.
	 */
	List items;
	List extraItems;
	private ListView listView;
	// 缩放的图片大小
	private List pointSizes;
	/**
	 * Square as wide as the screen, used to scale the header image.
	 */
	private Point thumbSize;
	/**
	 * Square two thirds of the screen width, used for every grid cell.
	 */
	private Point smallSize;

	/**
	 * Maps a row position to its layout type, so a row keeps the same random layout each time it
	 * is drawn again.
	 */
	private HashMap viewTypes;

	private IEntityManager entityManager;
	// Moment或者Favorite
	int sourceType;

	/**
	 * getCount uses this, but getView handles a fixed three cells per row.
	 */
	private final int columnCount = 3;

	Context context;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MomentDetailAdapter(Context context, ListView listView,
			List items, IEntityManager entityManager, int viewMode) {
		this.entityManager = entityManager;
		this.viewMode = viewMode;
		this.items = items;
		this.extraItems = new ArrayList();

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.pointSizes = new ArrayList();
		this.thumbSize = new Point(MyApplication.getScreenWidth(),
				MyApplication.getScreenWidth());
		this.smallSize = new Point(MyApplication.getScreenWidth() * 2 / 3,
				MyApplication.getScreenWidth() * 2 / 3);
		this.listView = listView;
		// The loader is shared, so clearing it here also drops bitmaps cached by earlier screens.
		this.imageLoader.clearCache();

		// 每个位置对应的viewType
		this.viewTypes = new HashMap();

		// 从moment列表还是favorite列表 (1: moment, 2: favorite)
		if (IUIMoment.class.isInstance(this.entityManager)) {
			// Any manager that is not an IUIMoment is treated as a favorite and cast to
			// IUIFavorite.
			sourceType = 1;
		} else {
			sourceType = 2;
			loadFavorite((IUIFavorite) entityManager);
		}

		// Fills three null slots so that getView can later call set(0..2) without an index error.
		for (int j = 0; j < columnCount; j++) {
			pointSizes.add(null);
		}

		// Starts init only when some item has neither a thumbnail nor a local path.
		refreshIfMissing();
		handler = new MomentHandler(this);
	}

	/**
	 * Reuses convertView through its HeaderHolder tag, or inflates the header and caches its child
	 * views.
	 */
	private View buildHeader(View convertView) {
		IEntity entity = (IEntity) entityManager;
		HeaderHolder holder = null;
		if (null == convertView) {
			holder = new HeaderHolder(this);
			convertView = inflater.inflate(R.layout.moment_detail_header, null);
			holder.mainImage = (MyImageView) convertView
					.findViewById(R.id.im_moment_mainImg);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_moment_title);
			holder.location = (TextView) convertView
					.findViewById(R.id.tv_moment_location);
			holder.timeRange = (TextView) convertView
					.findViewById(R.id.tv_moment_timeRange);
			holder.num = (TextView) convertView.findViewById(R.id.tv_moment_num);
			holder.playIcon = (ImageView) convertView
					.findViewById(R.id.play_iv);

			thumbSize.set(MyApplication.getScreenWidth(),
					MyApplication.getScreenWidth());
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		String videoLocalPath = (items.size() > 0) ? ((IUIMetadata) items.get(0))
				.getLocalPath() : null;
		holder.mainImage.setTag(videoLocalPath);

		// 地理位置
		String location = "";
		if (IUIMoment.class.isInstance(entityManager)) {
			MomentEntity moment = (MomentEntity) (entityManager);
			location = moment.getLocation();
		} else {
			FavoriteEntity favorite = (FavoriteEntity) (entityManager);
			location = favorite.getLocation();
		}
		// Item type 1 is the case that shows a play icon; the grid cells use the same test.
		holder.playIcon.setVisibility((items.size() > 0 && ((IUIMetadata)items.get(0)).getType() == 1) ? View.VISIBLE : View.GONE);
		// 当前又多少张照片
		String timeRange;
		int num;
		// With no items the count is 0; a moment asks its entity for the range, and a favorite
		// shows today's date.
		if (null == items || items.size() == 0) {
			num = 0;
			holder.location.setVisibility(View.GONE);
			if (IUIMoment.class.isInstance(entityManager)) {
				MomentEntity moment = (MomentEntity) (entityManager);

				timeRange = moment.getTimeRange(items);
			} else {
				timeRange = DateUtil2.formatDate(new Date());
			}
		} else {
			Date dpStart;
			Date dpEnd;

			if (items.size() == 1) {
				num = 1;
				dpStart = DateUtil2.parseWithStyle(((IUIMetadata)items.get(0)).getDatetime(),DateStyle.YYYYMMDD);
				timeRange = DateUtil2.formatDate(dpStart);
			} else {
				num = items.size();
				dpStart = DateUtil2.parseWithStyle(((IUIMetadata)items.get(0)).getDatetime(),DateStyle.YYYYMMDD);
				dpEnd = DateUtil2.parseWithStyle(((IUIMetadata)items.get(items.size() - 1)).getDatetime(),DateStyle.YYYYMMDD);

				if (dpStart.equals(dpEnd)) {
					timeRange = DateUtil2.formatDate(dpEnd);
				} else {
					// The last item's date comes first, so a list running from day 5 back to day 2
					// shows "day 2 ~ day 5".
					timeRange = DateUtil2.formatDate(dpEnd) + " ~ "
							+ DateUtil2.formatDate(dpStart);
				}
			}
		}
		if (location != null && !"".equals(location)) {
			holder.location.setVisibility(View.VISIBLE);
			// Only the text before the first comma is shown.
			holder.location.setText(location.split(",")[0]);
		}
		holder.num.setText(num + "");

		int id = MyApplication.getConstantValue(entity.getTitle());
		// A title with a known constant id is shown as a localized string, but only when the
		// unique id is one character long.
		if (id > 0 && entity.getUniqueId().length()==1) {
			holder.title.setText(MyApplication.getAppContext().getString(id));
		} else {
			holder.title.setText(entity.getTitle());
		}
		holder.timeRange.setText(timeRange);
		if (items.size() > 0) {
			holder.mainImage.setOnClickListener(new ItemClickListener(this, 0));
			// Uses the thumbnail path when it is non-empty, otherwise the local path.
			String imageUrl = (((IUIMetadata)items.get(0)).getThumbnailPath() != null && !((IUIMetadata)items
					.get(0)).getThumbnailPath().equals("")) ? ((IUIMetadata)items.get(0))
					.getThumbnailPath() : (((IUIMetadata)items.get(0)).getLocalPath());
			if (null != imageUrl && !"".equals(imageUrl)) {
				// The tag must equal the requested path so onBitmapLoaded can find this view once
				// an async load finishes.
				holder.mainImage.setTag(imageUrl);
				Bitmap bitmap = imageLoader.loadBitmap(null, imageUrl,
						thumbSize, this);
				if (null != bitmap) {
					holder.mainImage.setImageBitmap(bitmap);
				} else {
					holder.mainImage.setImageBitmap(null);
				}
			} else {
				holder.mainImage.setImageBitmap(null);
			}
		} else {
			holder.mainImage.setImageBitmap(null);
		}

		return convertView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String imagePath) {
		// Looks up the view by tag; if the view has since been recycled to another path, nothing
		// matches and the bitmap is ignored.
		ImageView imageView = (ImageView) listView.findViewWithTag(imagePath);
		if (null != bitmap && null != imageView) {
			imageView.setImageBitmap(bitmap);
		}
	}

	int viewMode;

	MetadataThumbnailTask 				thumbnailTask;
	ExecutorService 					threadPool;
	BoxPool 						loader;
	long 					 			deviceId;
	Handler								handler;

	/**
	 * Loads on a new thread and reports through FavoriteCallback.
	 */
	public void loadFavorite(IUIFavorite favorite) {
		FavoriteCallback callback = new FavoriteCallback(this);
		FavoriteLoadTask task = new FavoriteLoadTask(this, favorite, callback);
		new Thread(task).start();
	}

	/**
	 * Returns true at the first item whose thumbnail and local path are both null or empty; an
	 * empty list gives false.
	 */
	public boolean hasMissingThumbnails() {
		for (Iterator iterator = this.items.iterator(); iterator.hasNext();) {
			IUIMetadata metadata = (IUIMetadata) (iterator.next());
			String localPath = (metadata.getThumbnailPath() != null && !metadata
					.getThumbnailPath().equals("")) ? metadata
					.getThumbnailPath() : (metadata.getLocalPath());
			if (localPath == null || "".equals(localPath))
				return true;
		}

		return false;
	}

	public void refreshIfMissing() {
		if (hasMissingThumbnails()) {

			init();
		}
	}

	public void init() {
		deviceId = Preference.getLong(Preference.SharedPreferencesKey.DeviceId);
		// Sets up a pool of 10 threads and a BoxPool, then starts the preload on its own thread.
		threadPool = Executors.newFixedThreadPool(10);
		loader = new BoxPool();

		Thread preloadTread = new Thread(new PreloadTask(this));
		preloadTread.start();
	}

	@Override
	public int getCount() {
		// Item 0 takes a row of its own and the rest need three per row: 7 items give ceil(6/3)+1
		// = 3 rows. With 0 or 1 item, ceil gives 0, so only the header row is shown.
		return (int) (Math.ceil((items.size() - 1) / (columnCount * 1.0)) + 1);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		if (position == 0) {
			// Type 3 is used for the header only.
			viewTypes.put(position, 3);
			return 3;
		} else if (position == getCount() - 1) {
			// The last row always uses layout 0 and is not stored in viewTypes.
			return type;
		}

		// 如果已经计算过了位置的type
		if (viewTypes.containsKey(position)) {
			type = (Integer) viewTypes.get(position);
		} else {
			// Math.random()*2.9 truncates to 0, 1 or 2.
			type = (int) (Math.random() * 2.9);

			int preType = 0;

			if (position == 1) {
				preType = 0;
			} else {
				if (viewTypes.containsKey(position - 1)) {
					preType = (Integer) viewTypes.get(position - 1);
				}
			}

			// Two neighbouring rows can never both use a non-zero layout: if row 4 has type 2, row
			// 5 is forced to 0.
			if (preType > 0 && type > 0) {
				type = 0;
			}

			viewTypes.put(position, type);
		}
		
		Logger.debug(TAG, "getItemViewType:"+position+"type is: "+type);
		return type;
	}

	@Override
	public int getViewTypeCount() {
		Logger.debug(TAG,"getViewTypeCount");
		// Larger than the four types in use (0 to 3).
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Logger.debug(TAG,"getView:"+position);
		ItemHolder holder = null;

		int offsetPosition = 0;

		if (position == 0) {
			convertView = buildHeader(convertView);
			return convertView;
		} else {
			if (null == convertView) {
				holder = new ItemHolder(this);

				int type = getItemViewType(position);
				switch (type) {
				case 0:
					convertView = inflater.inflate(
							R.layout.moment_detail_item_111, null);
					pointSizes.set(0, smallSize);
					pointSizes.set(1, smallSize);
					pointSizes.set(2, smallSize);
					break;
				case 1:
					convertView = inflater.inflate(
							R.layout.moment_detail_item_211, null);
					pointSizes.set(0, smallSize);
					pointSizes.set(1, smallSize);
					pointSizes.set(2, smallSize);
					break;
				default:
					convertView = inflater.inflate(
							R.layout.moment_detail_item_112, null);
					pointSizes.set(0, smallSize);
					pointSizes.set(1, smallSize);
					pointSizes.set(2, smallSize);
					break;
				}

				holder.imageViews[0] = (ImageView) convertView
						.findViewById(R.id.moment_detail_item_img1);
				holder.imageViews[1] = (ImageView) convertView
						.findViewById(R.id.moment_detail_item_img2);
				holder.imageViews[2] = (ImageView) convertView
						.findViewById(R.id.moment_detail_item_img3);

				holder.playIcons[0] = (ImageView) convertView
						.findViewById(R.id.play_iv_1);
				holder.playIcons[1] = (ImageView) convertView
						.findViewById(R.id.play_iv_2);
				holder.playIcons[2] = (ImageView) convertView
						.findViewById(R.id.play_iv_3);

				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			// A recycled row may have had these cells hidden; cell 0 always has an item, because
			// every row before the end starts below items.size().
			holder.imageViews[2].setVisibility(View.VISIBLE);
			holder.imageViews[1].setVisibility(View.VISIBLE);

			// Row p covers items 3(p-1)+1 to 3(p-1)+3; row 2, for example, covers items 4, 5 and
			// 6.
			offsetPosition = (position - 1) * 3;

			int[] currPositions = new int[3];
			currPositions[0] = offsetPosition + 1;
			currPositions[1] = offsetPosition + 2;
			currPositions[2] = offsetPosition + 3;

			String[] imgPaths = new String[3];
			Bitmap bitmap = null;

			for (int i = 0; i < currPositions.length; i++) {

				// 当前位置没有 只有在后面几个位置依次减少，变n,n-1，n-2
				if (currPositions[i] < items.size()) {

					imgPaths[i] = (((IUIMetadata)items.get(currPositions[i]))
							.getThumbnailPath() != null && !((IUIMetadata)items
							.get(currPositions[i])).getThumbnailPath().equals("")) ? ((IUIMetadata)items
							.get(currPositions[i])).getThumbnailPath() : (((IUIMetadata)items
							.get(currPositions[i])).getLocalPath());

					// For type 1 only the thumbnail is used; if it is empty, displayMetadata fills
					// the cell and the bitmap step below is skipped.
					if (((IUIMetadata)items.get(currPositions[i])).getType() == 1) {
						imgPaths[i] = ((IUIMetadata)items
								.get(currPositions[i])).getThumbnailPath();

						if (imgPaths[i] != null && !imgPaths[i].equals("")) {
							bitmap = imageLoader.loadBitmap(null, imgPaths[i],
									(Point) pointSizes.get(i),this);
						} else {
							imageLoader.displayMetadata(holder.imageViews[i],
									(MetadataEntity) items
											.get(currPositions[i]));
						}
					} else {
						bitmap = imageLoader.loadBitmap(null, imgPaths[i],
								(Point) pointSizes.get(i),this);
					}

					// Shows the bitmap from the cache, or clears the cell so that a recycled image
					// is not left on screen.
					if (((IUIMetadata)items.get(currPositions[i])).getType() != 1
							|| (imgPaths[i] != null && !imgPaths[i].equals(""))) {
						if (null != bitmap) {
							holder.imageViews[i].setImageBitmap(bitmap);
						} else {
							holder.imageViews[i].setImageBitmap(null);
						}
					}

					holder.playIcons[i].setVisibility((((IUIMetadata)items
							.get(currPositions[i])).getType() == 1) ? View.VISIBLE
							: View.GONE);

					// Keyed by path so onBitmapLoaded can update this cell later; the click
					// listener gets the item's index.
					holder.imageViews[i].setTag(imgPaths[i]);
					holder.imageViews[i]
							.setOnClickListener(new ItemClickListener(this,
									currPositions[i]));
				} else {
					// INVISIBLE rather than GONE, so the remaining cells keep their place in the
					// layout.
					holder.imageViews[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		return convertView;
	}
}
