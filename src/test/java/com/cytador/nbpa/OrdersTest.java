/*
 * Checks the orders tab (MainActivity) against the server's seeded orders: paging with load-more,
 * pull to refresh, the empty state, one order's detail and the picture viewer. rows and row hide
 * the list's header and footer views, so indices match order positions in the server's reply.
 * Pages load in the background, so the tests wait on list state instead of asserting at once.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytador.nbpa.activity.main.MainActivity;
import com.cytador.nbpa.activity.main.MyOrderAdapterTT;
import com.cytador.nbpa.activity.myorder.MyOrderActivity;
import com.cytador.nbpa.activity.showBigImage.ShowBigImageActivity;
import com.cytador.nbpa.javaBean.MyOrderJavaBean;
import com.zalneria.Times.MyTimes;
import com.zalneria.servlet.MyServletUrls;

import org.junit.Test;

import java.util.Collections;

/** The orders list, an order's detail and its pictures. */
public class OrdersTest extends AppTestBase {

	/** The list's order rows, headers and footers left out. */
	private static int rows(ListView list) {
		// The adapter's count includes header and footer views, so both are subtracted; for
		// example, 10 orders plus one footer give 11 - 0 - 1 = 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int index) {
		ListAdapter adapter = list.getAdapter();
		// The index is shifted past the headers so that 0 is the first order; passing a null
		// convertView builds a fresh view rather than returning the one on screen.
		return adapter.getView(index + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void theListPagesRefreshesAndShowsTheNewestOrderFirst() {
		MainActivity orders = orders(PHONE);
		ListView list = (ListView) orders.findViewById(R.id.activity_home_lv_orders);
		// The server pages ten orders at a time, so the first page fills exactly ten rows.
		waitUntil(() -> list.getVisibility() == View.VISIBLE && rows(list) == 10);
		View first = row(list, 0);
		// form/query sorts by serveTime newest first, so the first row is expected to be order
		// 1012.
		assertEquals("洗车", text(first, R.id.listview_item_order_name));
		assertEquals("浙B67890", text(first, R.id.listview_item_order_carId));
		assertEquals("1012", text(first, R.id.listview_item_order_danhao));
		// The expected date goes through the same MyTimes call, so it follows the JVM's time zone:
		// 1438387200000 plus twelve days of 86400000 ms.
		assertEquals(MyTimes.getCalendarFromMillis(1438387200000L + 12 * 86400000L, "yyyy-MM-dd HH:mm:ss"),
				text(first, R.id.listview_item_order_date));

		// A load-more that fails (an address the server doesn't know) leaves page 2 to the next one.
		String address = MyServletUrls.UrlAddress;
		// The server routes no such path and answers with an empty object and status 404, so the
		// load fails and the footer goes back to its prompt text; the address is restored before
		// the retry.
		MyServletUrls.UrlAddress = address + "missing/";
		click(orders, R.id.load_more);
		waitUntil(() -> "点击加载更多".equals(text(orders, R.id.load_more)));
		MyServletUrls.UrlAddress = address;
		click(orders, R.id.load_more);
		// The retry asks for page 2, which holds the two remaining orders: 10 + 2 = 12.
		waitUntil(() -> rows(list) == 12);
		// A third page comes back empty, so the footer shows its no-more text and the count stays
		// at 12.
		click(orders, R.id.load_more);
		waitUntil(() -> "没有更多数据了".equals(text(orders, R.id.load_more)));
		assertEquals(12, rows(list));

		// Pulling down reloads from page 1, dropping back to ten rows and resetting the footer's
		// text.
		pullDown(list);
		waitUntil(() -> rows(list) == 10);
		assertEquals("点击加载更多", text(orders, R.id.load_more));

		// A row scrolled off and reused for an order without car or number shows neither.
		MyOrderAdapterTT adapter = (MyOrderAdapterTT) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A view filled for a real order is reused for an empty MyOrderContent, to check that
		// getView clears the car and number fields instead of keeping the old values.
		View reused = adapter.getView(0, null, list);
		adapter.mySetList(Collections.singletonList(new MyOrderJavaBean.MyOrderContent()));
		adapter.getView(0, reused, list);
		assertEquals("", text(reused, R.id.listview_item_order_carId));
		assertEquals("", text(reused, R.id.listview_item_order_danhao));
	}

	@Test
	public void aShopWithoutOrdersShowsTheTips() {
		// The test expects this account to have no orders, so the no-data tip shows and the list
		// is hidden.
		MainActivity orders = orders("13800000002");
		waitUntil(() -> orders.findViewById(R.id.activity_main_home_tv_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, orders.findViewById(R.id.activity_home_lv_orders).getVisibility());
	}

	@Test
	public void aRowOpensTheOrdersDetailAndAPictureTheViewer() {
		MainActivity orders = orders(PHONE);
		ListView list = (ListView) orders.findViewById(R.id.activity_home_lv_orders);
		waitUntil(() -> rows(list) == 10);
		// Row 1 is the second newest order; the detail below shows order 1011.
		row(list, 1).performClick();
		MyOrderActivity detail = follow(MyOrderActivity.class);
		waitUntil(() -> text(detail, R.id.activity_myorder_tv_carID).length() > 0);
		assertEquals("浙B12345", text(detail, R.id.activity_myorder_tv_carID));
		assertEquals("免费洗车次数剩余3次", text(detail, R.id.activity_myorder_tv_remainWash));
		assertEquals("维修9折", text(detail, R.id.activity_myorder_tv_weixiu));
		assertEquals("保养8折", text(detail, R.id.activity_myorder_tv_baoyang));
		assertEquals("单号：1011", text(detail, R.id.activity_myorder_tv_danhao));
		assertEquals("第11单", text(detail, R.id.activity_myorder_et_note));
		GridView pictures = (GridView) detail.findViewById(R.id.activity_myorder_iv_pic);
		// The server rewrites each seeded imgUrl field to its own pic/ address, so both pictures
		// load from it.
		assertEquals(2, pictures.getAdapter().getCount());

		// Tapping the second picture opens the viewer at page index 1, with one dot for each
		// picture.
		pictures.getAdapter().getView(1, null, pictures).performClick();
		ShowBigImageActivity viewer = follow(ShowBigImageActivity.class);
		assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.activity_show_bigimg_view_pager)).getCurrentItem());
		View dots = viewer.findViewById(R.id.activity_show_bigimg_view_pager_point);
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(2, ((android.view.ViewGroup) dots).getChildCount());
		View photo = ((android.view.ViewGroup) viewer.findViewById(R.id.activity_show_bigimg_view_pager))
				.findViewById(R.id.viewpager_item_picture_browing_image);
		// The photo becomes visible only once its image has loaded, so the tap waits for it.
		waitUntil(() -> photo.getVisibility() == View.VISIBLE);
		long t = android.os.SystemClock.uptimeMillis();
		// A DOWN and then an UP 50 ms later at the same point make one tap; after 500 ms of idle
		// time the viewer is closing.
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idleFor(500);
		assertTrue(viewer.isFinishing());
	}
}
