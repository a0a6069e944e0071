/*
 * Pager adapter that builds one page per image path. Each page holds a PhotoView for the full
 * image, a small placeholder image with its layout, and a progress bar. instantiateItem inflates a
 * page and stores it and its ViewHolder in maps keyed by position. mySetView then tries cached
 * bitmaps for a quick placeholder and asks MyImageDownLoader for the full image, swapping the
 * placeholder for the photo when loading completes. Taps, long presses and nearing the end of the
 * list go to abstract hooks that the owning screen supplies.
 */
package com.cytador.nbpa.activity.showBigImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cytador.nbpa.R;
import com.cytador.nbpa.widget.photoview.PhotoView;
import com.cytador.nbpa.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalneria.image.MyImageDownLoader;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载大图显示
 */
public abstract class ShowBigImageAdapter extends PagerAdapter {
	private Activity mActivity = null;
	private ArrayList<String> mListData = null;

	/**
	 * Keyed by page position. Instantiating a position again overwrites its entries, and
	 * destroyItem leaves them in place.
	 */
	private Map<Integer, View> viewList;
	private Map<Integer, ViewHolder> holderView;

	public ShowBigImageAdapter(Activity activity) {
		this.mActivity = activity;
		this.mListData = new ArrayList<String>();
		this.viewList = new HashMap<Integer, View>();
		this.holderView = new HashMap<Integer, ShowBigImageAdapter.ViewHolder>();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, then makes the pager rebuild its pages.
	 */
	public void mySetListData(ArrayList<String> listData) {
		this.mListData = listData;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return this.mListData.size();
	}

	/**
	 * POSITION_NONE makes every notifyDataSetChanged destroy and recreate all live pages, so new
	 * data always shows.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * Removes the page view stored for this position. The guard only skips the removal while no
	 * page has been created yet.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (viewList.size() > 0)
			container.removeView(viewList.get(position));
	}

	/**
	 * Inflates the page and registers it and its holder under position before loading, because the
	 * loader callbacks look the holder up by position.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = mActivity.getLayoutInflater().inflate(
				R.layout.viewpager_item_picture_browsing, container, false);
		viewList.put(position, imageLayout);

		final ViewHolder holder = new ViewHolder();
		holder.photoView = (PhotoView) imageLayout
				.findViewById(R.id.viewpager_item_picture_browing_image);
		holder.imageSmallLayout = (LinearLayout) imageLayout
				.findViewById(R.id.viewpager_item_pager_ll_image);
		holder.imageSmallPic = (ImageView) imageLayout
				.findViewById(R.id.viewpager_item_pager_image);
		holder.bar = (ProgressBar) imageLayout
				.findViewById(R.id.viewpager_item_picture_browing_Progress);

		// The placeholder stays hidden unless the cache supplies a bitmap for it in mySetView.
		holder.imageSmallLayout.setVisibility(View.INVISIBLE);
		holder.imageSmallPic.setVisibility(View.INVISIBLE);

		holderView.put(position, holder);

		MyLog.d(this, "position = " + position + ", pic = " + mListData.get(position));

		mySetView(position, holder);
		myOnClick(position, holder);

		// Calls addPhotoData when at most 5 pages remain from this one. For example, with 10
		// images position 5 gives 10 - 5 = 5 and triggers it, while position 4 gives 6 and does
		// not.
		if (getCount() - position <= 5) {
			addPhotoData();// 显示图片快到了最后5张则addPhotoData();
		}

		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	/**
	 * An empty path loads nothing, and the page keeps its inflated state with the placeholder
	 * hidden.
	 */
	private void mySetView(final int position, ViewHolder holder) {
		if (!MyString.isEmptyStr(mListData.get(position))) {

			// The photo stays hidden until the full image finishes loading.
			holderView.get(position).photoView.setVisibility(View.INVISIBLE);

			// When the first cache lookup gives nothing, lookups 1 and then 2 are tried for a
			// placeholder bitmap, which may still be null.
			if (MyImageDownLoader.getCacheBitmap(mListData.get(position),
					holderView.get(position).photoView,
					0) == null) {

				// 1,先看缓存中是否有小图--->有，显示
				Bitmap bitmap = MyImageDownLoader.getCacheBitmap(
						mListData.get(position),
						holderView.get(position).imageSmallPic,
						1);
				if (bitmap == null) {
					// 2,找不到小图，则取缓存中的另一种缩略图
					bitmap = MyImageDownLoader.getCacheBitmap(
							mListData.get(position),
							holderView.get(position).imageSmallPic,
							2);
				}

				// photoView was made invisible just above, so this check passes here and the
				// placeholder is shown.
				if (!holderView.get(position).photoView.isShown()) {
					// 设置小图
					holderView.get(position).imageSmallPic
							.setImageBitmap(bitmap);
					// 显示小图
					holderView.get(position).imageSmallPic
							.setVisibility(View.VISIBLE);
					holderView.get(position).imageSmallLayout
							.setVisibility(View.VISIBLE);
				}
			}

			// 3,联网获取大图
			MyImageDownLoader.displayImage(mListData.get(position),
					holderView.get(position).photoView,
					MyImageDownLoader.getNoDefaultPic(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holderView.get(position).photoView
									.setVisibility(View.INVISIBLE);

							if (holderView.get(position).bar != null) {
								holderView.get(position).bar
										.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							if (holderView.get(position).bar != null) {
								holderView.get(position).bar
										.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							// Stays null for any failure type not listed, and is logged as null.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							MyLog.e(this, message);

							if (holderView.get(position).bar != null) {
								holderView.get(position).bar
										.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// 隐藏缩略图
							holderView.get(position).imageSmallLayout
									.setVisibility(View.INVISIBLE);
							holderView.get(position).imageSmallPic
									.setVisibility(View.INVISIBLE);

							holderView.get(position).photoView
									.setVisibility(View.VISIBLE);

							if (holderView.get(position).bar != null) {
								holderView.get(position).bar
										.setVisibility(View.INVISIBLE);
							}
						}
					}, 0, false, false);
		}
	}

	/**
	 * A tap on the photo, on the area around it, or on the placeholder goes to onPhotoClick.
	 */
	private void myOnClick(int position, ViewHolder holder) {
		// Taps on the photo, the area around it, or the placeholder all lead to onPhotoClick.
		holder.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			public void onPhotoTap(View view, float x,
					float y) {
				onPhotoClick();// 单击事件
			}
		});

		holder.photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			public void onViewTap(View view, float x, float y) {
				onPhotoClick();// 单击事件
			}
		});

		holder.imageSmallLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onPhotoClick();// 单击事件
			}
		});
		holder.imageSmallPic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onPhotoClick();// 单击事件
			}
		});
		// Returning false leaves the long press unconsumed after onPhotoLongClick runs.
		holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				onPhotoLongClick();
				return false;
			}
		});
	}

	/**
	 * 封装了的成员
	 */
	class ViewHolder {
		/**
		 * The full-size zoomable image, kept invisible until it has loaded.
		 */
		public PhotoView photoView;
		/**
		 * Container of the cached placeholder, shown only while the full image is still loading.
		 */
		public LinearLayout imageSmallLayout;
		public ImageView imageSmallPic;
		/**
		 * Loading spinner; the callbacks check it for null before using it.
		 */
		public ProgressBar bar;
	}

	/**
	 * 预加载事件
	 */
	public abstract void addPhotoData();

	/**
	 * 单击事件
	 */
	public abstract void onPhotoClick();

	/**
	 * 长按事件
	 */
	public abstract void onPhotoLongClick();
}
