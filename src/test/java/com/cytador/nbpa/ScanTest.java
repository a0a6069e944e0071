/*
 * Checks the scan screen in two ways: a QR code fed in as a camera preview frame, and a code typed
 * on MyBindingActivity, each leading to MyConfirmActivity for the car the server finds. frame
 * builds a preview frame with ZXing's QR encoder, and the test reads the activity's mCamera field
 * to pass frames to its preview callback.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.cytador.nbpa.activity.baodan.MyBindingActivity;
import com.cytador.nbpa.activity.confirm.MyConfirmActivity;
import com.cytador.nbpa.activity.zbar.ScanCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalneria.servlet.MyServletUrls;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** A car's code from the camera or typed by hand. */
public class ScanTest extends AppTestBase {

	/** A preview frame (NV21) whose picture is a QR code holding text. */
	private static byte[] frame(String text, Camera.Size size) throws Exception {
		// The matrix is the full preview size, so each of its cells maps to exactly one luma byte.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 holds a width*height luma plane and then a chroma plane half that size, hence *3/2;
		// for example, 640x480 gives 460800 bytes. The fill value 128 leaves the chroma neutral,
		// and only luma is then written: 0 for dark cells, 255 for light ones.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	@Test
	public void aQrCodeInThePreviewOpensTheConfirmationForThatCar() throws Exception {
		ScanCaptureActivity scan = openScan(orders(PHONE));
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An all-zero frame comes first and decodes to nothing; the next frame must still be
		// handled.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		// The server's form/selectCarId knows NB0001, and the test expects its plate to show.
		shadowOf(camera).invokePreviewCallback(frame("NB0001", size));
		MyConfirmActivity confirm = follow(MyConfirmActivity.class);
		assertEquals("浙B12345", text(confirm, R.id.activity_confirm_tv_carID));
	}

	@Test
	public void aTypedCodeOpensTheConfirmationAndAnUnknownOneShowsTheServersMessage() {
		click(openScan(orders(PHONE)), R.id.activity_zbar_tv_sys_fail);
		MyBindingActivity binding = follow(MyBindingActivity.class);
		type(binding, R.id.activity_binding_edit_phone, "NB9999");
		click(binding, R.id.activity_binding_next_btn);
		// For an unknown code, form/selectCarId answers with this message, and the button's text
		// then goes back to its submit label.
		waitUntil(() -> "未找到该车辆，请核对身份码".equals(toast()));
		idleFor(500);
		assertEquals("提交验证", text(binding, R.id.activity_binding_tv_next));

		// An address that answers with a picture, not JSON: the reply can't be read.
		String address = MyServletUrls.UrlAddress;
		// Everything appended after the "?" becomes the query, so the request's path is
		// pic/seed-1.jpg, and the reply is the picture's bytes rather than JSON.
		MyServletUrls.UrlAddress = address + "pic/seed-1.jpg?";
		click(binding, R.id.activity_binding_next_btn);
		waitUntil(() -> "验证失败！".equals(toast()) && "提交验证".equals(text(binding, R.id.activity_binding_tv_next)));
		MyServletUrls.UrlAddress = address;

		type(binding, R.id.activity_binding_edit_phone, "NB0002");
		click(binding, R.id.activity_binding_next_btn);
		waitUntil(() -> "验证成功".equals(text(binding, R.id.activity_binding_tv_next)));
		// The success text stays for a short time before the confirmation opens, and 700 ms covers
		// that pause.
		idleFor(700);
		MyConfirmActivity confirm = follow(MyConfirmActivity.class);
		assertEquals("浙B67890", text(confirm, R.id.activity_confirm_tv_carID));
		assertEquals("免费洗车次数剩余0次", text(confirm, R.id.activity_confirm_tv_remainWash));
		assertEquals("维修无折扣", text(confirm, R.id.activity_confirm_tv_weixiu));
	}
}
