/*
 * Drives the confirmation flow against the stub server. It reaches the page for a car code through
 * the scan screen and the binding page, chooses a service, and adds photos from the gallery and
 * the camera, delivering their results by hand. It then checks the new order and the free-wash
 * count the server reports afterwards. Seed pictures from stubs/pictures are copied to wherever
 * the app expects the chosen or captured file.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytador.nbpa.activity.baodan.MyBindingActivity;
import com.cytador.nbpa.activity.confirm.MyConfirmActivity;
import com.cytador.nbpa.activity.main.MainActivity;
import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.cytador.nbpa.activity.myorder.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Confirming a wash, repair or maintenance with its photos. */
public class ConfirmTest extends AppTestBase {

	/** The confirmation page for a car, reached through the scan screen's link and the typed code. */
	private static MyConfirmActivity confirmationFor(MainActivity orders, String carId) {
		click(openScan(orders), R.id.activity_zbar_tv_sys_fail);
		MyBindingActivity binding = follow(MyBindingActivity.class);
		type(binding, R.id.activity_binding_edit_phone, carId);
		click(binding, R.id.activity_binding_next_btn);
		// Once the server accepts the code, the binding page shows the success text; 700 ms of
		// looper time then pass before follow requires MyConfirmActivity to be the next activity
		// started.
		waitUntil(() -> "验证成功".equals(text(binding, R.id.activity_binding_tv_next)));
		idleFor(700);
		return follow(MyConfirmActivity.class);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks a service from the popup list: 0 wash, 1 repair, 2 maintenance. */
	private static void choose(MyConfirmActivity confirm, int service) {
		click(confirm, R.id.activity_confirm_tv_choose);
		ListView items = (ListView) popup().getContentView();
		// A fresh row view made by the adapter is clicked, so the choice must be handled by the
		// row's own listener rather than the list's item listener; idleFor(0) then runs whatever
		// the click posted.
		items.getAdapter().getView(service, null, items).performClick();
		idleFor(0);
	}

	/** Taps the add-picture control, then the popup's gallery or camera button; returns the request. */
	private static Intent addPhoto(MyConfirmActivity confirm, View add, int button) {
		add.performClick();
		popup().getContentView().findViewById(button).performClick();
		// The returned intent is what receiveResult needs to route a result back to the same
		// request.
		return shadowOf(confirm).getNextStartedActivityForResult().intent;
	}

	private static void copySeedPicture(String name, File to) throws Exception {
		to.getParentFile().mkdirs();
		// Replacing lets a file already at that place be overwritten.
		Files.copy(new File("stubs/pictures", name).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void aRepairWithTwoPhotosAndANoteBecomesTheNewestOrder() throws Exception {
		ActivityController<MainTabActivity> tabs = signIn(startApp(), PHONE, PASSWORD);
		MainActivity orders = (MainActivity) tabs.get().getLocalActivityManager().getActivity("maintab_home");
		MyConfirmActivity confirm = confirmationFor(orders, "NB0001");
		choose(confirm, 1);
		assertEquals("维修", text(confirm, R.id.activity_confirm_tv_choose));
		click(confirm, R.id.activity_content_tv_next);
		assertEquals("请添加图片", toast());

		// Without an SD card the photo popup shows only a toast, and the page is not left dimmed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(confirm, R.id.activity_confirm_rl_add_pic);
		assertEquals("您的SD卡没有安装或是不可用!", toast());
		ViewGroup content = (ViewGroup) confirm.findViewById(android.R.id.content);
		assertNull(content.getChildAt(content.getChildCount() - 1).getBackground());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// A gallery answer that the media store has no row for: the page is ready for another try.
		Uri unknown = Uri.parse("content://media/external/images/media/7");
		Intent none = addPhoto(confirm, confirm.findViewById(R.id.activity_confirm_rl_add_pic),
				R.id.pop_layout_myphotosorimages_item_btn_xuan_tu);
		shadowOf(confirm).receiveResult(none, Activity.RESULT_OK, new Intent().setData(unknown));
		assertEquals("图片没找到", toast());
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.activity_confirm_rl_add_pic).getVisibility());

		Intent pick = addPhoto(confirm, confirm.findViewById(R.id.activity_confirm_rl_add_pic),
				R.id.pop_layout_myphotosorimages_item_btn_xuan_tu);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
		// The picked file lives on the mounted external storage and is handed back as a file uri.
		copySeedPicture("seed-1.jpg", picked);
		shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		GridView grid = (GridView) confirm.findViewById(R.id.activity_confirm_gridview);
		// The grid counts the photo plus the add tile, so one photo makes two cells, and cell 1 is
		// the add control used next.
		waitUntil(() -> grid.getAdapter().getCount() == 2);

		Intent capture = addPhoto(confirm, grid.getAdapter().getView(1, null, grid),
				R.id.pop_layout_myphotosorimages_item_btn_pai_zhao);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Through NoMediaScanner the output uri is a file uri, so its path is where the camera
		// would have written; the result then carries no data.
		copySeedPicture("seed-2.jpg", new File(output.getPath()));
		shadowOf(confirm).receiveResult(capture, Activity.RESULT_OK, null);
		waitUntil(() -> grid.getAdapter().getCount() == 3);

		type(confirm, R.id.activity_confirm_et_note, "更换刹车片");
		click(confirm, R.id.activity_content_tv_next);
		waitUntil(confirm::isFinishing);

		// The test relies on pausing and resuming the tab host to have the orders list fetched
		// again.
		tabs.pause().resume();
		ListView list = (ListView) orders.findViewById(R.id.activity_home_lv_orders);
		// Position 0 is the pull-to-refresh header, so position 1 is the newest order; more than
		// two entries means at least one order row besides the header and the footer.
		waitUntil(() -> list.getAdapter().getCount() > 2 && "1013".equals(
				text(list.getAdapter().getView(1, null, list), R.id.listview_item_order_danhao)));
		list.getAdapter().getView(1, null, list).performClick();
		MyOrderActivity detail = follow(MyOrderActivity.class);
		waitUntil(() -> "更换刹车片".equals(text(detail, R.id.activity_myorder_et_note)));
		// Two pictures are stored, although the grid on the confirmation page had three cells, the
		// third being the add tile.
		assertEquals(2, ((GridView) detail.findViewById(R.id.activity_myorder_iv_pic)).getAdapter().getCount());
	}

	@Test
	public void aWashTakesOneFreeWashAndNoneLeftBlocksIt() {
		MainActivity orders = orders(PHONE);
		MyConfirmActivity confirm = confirmationFor(orders, "NB0001");
		// NB0001 starts with three free washes in the seeded data, and one wash leaves two on the
		// next visit.
		assertEquals("免费洗车次数剩余3次", text(confirm, R.id.activity_confirm_tv_remainWash));
		choose(confirm, 0);
		click(confirm, R.id.activity_content_tv_next);
		waitUntil(confirm::isFinishing);
		assertEquals("免费洗车次数剩余2次", text(confirmationFor(orders, "NB0001"), R.id.activity_confirm_tv_remainWash));

		MyConfirmActivity none = confirmationFor(orders, "NB0002");
		choose(none, 0);
		assertEquals("免费洗车次数以用完", toast());
		// With no free wash left, the next button stops taking clicks and the photo grid is
		// hidden.
		assertFalse(none.findViewById(R.id.activity_content_tv_next).isClickable());
		assertTrue(none.findViewById(R.id.activity_confirm_gridview).getVisibility() != View.VISIBLE);
	}
}
