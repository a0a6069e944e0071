/*
 * Starts PreImageActivity with a path, a from code and a save path, and checks how save and cancel
 * report back, and that the picture is still there after a leave-and-return cycle. preview copies
 * a seed picture to external storage each time, so every start has a real file to show.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.cytador.nbpa.activity.preView.PreImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The photo preview, started with the extras PhotoOrSelectPic gives it. */
public class PreImageTest extends AppTestBase {

	private static ActivityController<PreImageActivity> preview(int from) throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "preview.jpg");
		// REPLACE_EXISTING lets two previews in one test write to the same file name.
		Files.copy(new File("stubs/pictures/seed-1.jpg").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Intent intent = new Intent().putExtra("path", picture.getPath()).putExtra("from", from).putExtra("savePath", "head_icon");
		return Robolectric.buildActivity(PreImageActivity.class, intent).setup();
	}

	@Test
	public void saveReturnsThePathAndCancelWhereThePictureCameFrom() throws Exception {
		// The test uses 2005 for a picture from the gallery and 2006 for one from the camera; the
		// cancel button's label differs between the two.
		PreImageActivity fromGallery = preview(2005).get();
		String path = fromGallery.getIntent().getStringExtra("path");
		assertNotNull(((ImageView) fromGallery.findViewById(R.id.gl_modify_avatar_image)).getDrawable());
		assertEquals("重选", text(fromGallery, R.id.gl_modify_avatar_cancel));
		click(fromGallery, R.id.gl_modify_avatar_save);
		// Save returns RESULT_OK with the same path the screen was given.
		assertEquals(Activity.RESULT_OK, shadowOf(fromGallery).getResultCode());
		assertEquals(path, shadowOf(fromGallery).getResultIntent().getStringExtra("path"));

		PreImageActivity fromCamera = preview(2006).get();
		assertEquals("重拍", text(fromCamera, R.id.gl_modify_avatar_cancel));
		click(fromCamera, R.id.gl_modify_avatar_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(fromCamera).getResultCode());
		// Cancel returns RESULT_CANCELED but still sends back from, so the caller can tell which
		// source to open again.
		assertEquals(2006, shadowOf(fromCamera).getResultIntent().getIntExtra("from", -1));
		assertTrue(fromCamera.isFinishing());
	}

	@Test
	public void aPreviewLeftAndReturnedToStillHoldsItsPicture() throws Exception {
		ActivityController<PreImageActivity> preview = preview(2005);
		// A full pause, stop, restart, start and resume cycle; the shown bitmap must not have been
		// recycled along the way.
		preview.pause().stop().restart().start().resume();
		ImageView image = (ImageView) preview.get().findViewById(R.id.gl_modify_avatar_image);
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
	}
}
