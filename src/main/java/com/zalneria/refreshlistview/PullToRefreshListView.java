/*
 * Runs a small state machine over touch events: a drag that starts at, or reaches, the top item
 * moves a hidden header down by a third of the finger distance, and letting go past the header's
 * height enters the refreshing state and calls the refresh listener. The header is hidden by a
 * negative top padding equal to its measured height. A clickable footer, separate from the pull,
 * starts loading more. Both stay busy until the owner calls the matching complete method.
 */
package com.zalneria.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.zalneria.Times.MyTimes;

/**
 * 下拉刷新、点击底部加载更多的ListView。列表在顶部时向下拉过头部的高度再松开，开始刷新并调用
 * OnRefreshListener；点击底部调用 OnLoadMoreListener。刷新或加载结束后调用 onRefreshComplete /
 * onLoadMoreComplete。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 手指移动距离与头部下移距离之比 */
	private static final int RATIO = 3;

	/**
	 * DONE hides the header, PULL_TO_REFRESH and RELEASE_TO_REFRESH follow the finger, and
	 * REFRESHING keeps the header fully shown until onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View mHeadView = null;
	private ImageView mIvArrow = null;
	private ProgressBar mPbHead = null;
	private TextView mTvTips = null;
	private TextView mTvLastUpdated = null;
	private int mIntHeadHeight = 0;

	private TextView mTvLoadMore = null;
	private ProgressBar mPbLoadMore = null;

	private int mState = DONE;
	/**
	 * Set while the current gesture counts as a pull, that is, once it has been seen with the
	 * first visible item at index 0; mStartY is the y where it began.
	 */
	private boolean mIsRecord = false;
	private float mStartY = 0;
	/**
	 * Updated by onScroll; only index 0, the header row, lets a pull begin.
	 */
	private int mFirstItemIndex = 0;
	private boolean mCanLoadMore = false;
	private boolean mIsLoadingMore = false;

	private OnRefreshListener mRefreshListener = null;
	private OnLoadMoreListener mLoadMoreListener = null;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeadView = inflater.inflate(R.layout.head, null);
		mIvArrow = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mPbHead = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTvTips = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mTvLastUpdated = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured with no constraints before any layout, so its height is known for
		// hiding it with negative padding.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mIntHeadHeight = mHeadView.getMeasuredHeight();
		// The false argument makes the header row, and the footer row below, not selectable.
		addHeaderView(mHeadView, null, false);

		View footView = inflater.inflate(R.layout.listfooter_more, null);
		mTvLoadMore = (TextView) footView.findViewById(R.id.load_more);
		mPbLoadMore = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
		mTvLoadMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click is ignored when there is no more data, a load is already running, a
				// refresh is running or no listener is set; the flag is set before the callback,
				// so a second click does nothing.
				if (mCanLoadMore && !mIsLoadingMore && mState != REFRESHING && mLoadMoreListener != null) {
					mIsLoadingMore = true;
					changeFootView();
					mLoadMoreListener.onLoadMore();
				}
			}
		});
		addFooterView(footView, null, false);

		setOnScrollListener(this);
		changeHeadView();
		changeFootView();
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
	}

	/** 是否还有更多数据可以加载 */
	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		changeFootView();
	}

	public void onRefreshComplete() {
		if (mState == REFRESHING) {
			mTvLastUpdated.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
					+ MyTimes.getCalendarFromMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		}
		// The time is stamped only when a refresh was running; in every case the header goes back
		// to hidden.
		mState = DONE;
		changeHeadView();
	}

	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
		changeFootView();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only if the list is at its top when the finger goes down; otherwise
			// ACTION_MOVE can start one later, measured from where the top was reached.
			mIsRecord = mFirstItemIndex == 0;
			mStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsRecord && mFirstItemIndex == 0) {
				mIsRecord = true;
				mStartY = event.getY();
			}
			if (mIsRecord && mState != REFRESHING) {
				// The cast applies before the division: a 590 px drag gives 590 / 3 = 196, which
				// with a 150 px header means RELEASE_TO_REFRESH and a top padding of 46. A 300 px
				// drag gives 100, PULL_TO_REFRESH and a padding of -50. Dragging up gives DONE.
				int offset = (int) (event.getY() - mStartY) / RATIO;
				mState = offset >= mIntHeadHeight ? RELEASE_TO_REFRESH : offset > 0 ? PULL_TO_REFRESH : DONE;
				changeHeadView();
				if (mState != DONE) {
					mHeadView.setPadding(0, offset - mIntHeadHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is handled like a lift, so it also starts a refresh when the pull is past the
		// threshold.
		case MotionEvent.ACTION_CANCEL:
			mIsRecord = false;
			if (mState == RELEASE_TO_REFRESH) {
				mState = REFRESHING;
				changeHeadView();
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			} else if (mState == PULL_TO_REFRESH) {
				mState = DONE;
				changeHeadView();
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling goes on.
		return super.onTouchEvent(event);
	}

	private void changeHeadView() {
		mIvArrow.setVisibility(mState == PULL_TO_REFRESH || mState == RELEASE_TO_REFRESH ? View.VISIBLE : View.GONE);
		mIvArrow.setRotation(mState == RELEASE_TO_REFRESH ? 180 : 0);
		mPbHead.setVisibility(mState == REFRESHING ? View.VISIBLE : View.GONE);
		switch (mState) {
		case PULL_TO_REFRESH:
			mTvTips.setText(R.string.p2refresh_pull_to_refresh);
			break;
		case RELEASE_TO_REFRESH:
			mTvTips.setText(R.string.p2refresh_release_refresh);
			break;
		case REFRESHING:
			mTvTips.setText(R.string.p2refresh_doing_head_refresh);
			// Refreshing pins the whole header in view.
			mHeadView.setPadding(0, 0, 0, 0);
			break;
		default:
			mTvTips.setText(R.string.p2refresh_pull_to_refresh);
			// DONE puts the header fully above the list again.
			mHeadView.setPadding(0, -mIntHeadHeight, 0, 0);
			break;
		}
	}

	private void changeFootView() {
		mPbLoadMore.setVisibility(mIsLoadingMore ? View.VISIBLE : View.GONE);
		if (mIsLoadingMore) {
			mTvLoadMore.setText(R.string.p2refresh_doing_end_refresh);
		} else {
			// When idle, the footer text says whether more can be loaded, as set by
			// setCanLoadMore.
			mTvLoadMore.setText(mCanLoadMore ? R.string.p2refresh_end_click_load_more : R.string.p2refresh_no_more_data);
		}
	}
}
