package com.calbelia.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The app's start (README): the stand-in server on 127.0.0.1, the app pointed at it through the
 * proxy setting, MainActivity under Robolectric; prints what the screen shows and saves its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		JobTestBase.settle();
		print(activity.getWindow().getDecorView());
		png(activity, "main");
		System.out.println("saved target/main.png");
		// Prints the dialog too, when one is showing after the start.
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			print(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		}
	}

	/** Saves what the activity shows as target/NAME.png. */
	static void png(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// Uses the decor view's laid-out size; Bitmap.createBitmap throws if either side is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so target/ must already exist.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View v) {
		// Hidden TextViews are skipped, but hidden groups are still walked through.
		if (v instanceof TextView && v.isShown()) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
