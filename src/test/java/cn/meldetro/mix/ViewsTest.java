/*
 * Robolectric tests of VisibilityController using slide animations from
 * AppDataCache.createSlideAnimation, and of drawables built from asset images. The first test
 * hides and then shows two views, idling the main looper past the 300 ms animations. It expects
 * one animationDone call per change and the matching visibility on every view. The second builds a
 * pressed/normal StateListDrawable and single BitmapDrawables from assets, checking that each
 * decoded bitmap is appended to the list it is given.
 */
package cn.meldetro.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private static final String MASK = "images/android-logo-mask.png";
	private static final String SHINE = "images/android-logo-shine.png";

	@Test
	public void showsAndHidesAGroupOfViews() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout layout = new LinearLayout(activity);
		activity.setContentView(layout);
		VisibilityController controller = new VisibilityController();
		// An array so that the lambda can change the count.
		final int[] finished = { 0 };
		controller.animationDone = () -> finished[0]++;
		View[] views = { new View(activity), new View(activity) };
		for (View view : views) {
			layout.addView(view, 50, 50);
			controller.addView(view, AppDataCache.createSlideAnimation(-1, 0, 300),
					AppDataCache.createSlideAnimation(0, -1, 300));
		}

		controller.setVisible(false);
		// 500 ms is longer than the 300 ms animations, so every animation has ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Two views were animated, yet the callback ran once for the whole group.
		assertEquals(1, finished[0]);
		for (View view : views) {
			assertEquals(View.INVISIBLE, view.getVisibility());
		}

		controller.setVisible(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2, finished[0]);
		for (View view : views) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
	}

	@Test
	public void buttonImagesFromAssets() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		StateListDrawable states = (StateListDrawable) AppDataCache.createStateDrawable(activity,
				bitmaps, MASK, SHINE, 200);
		// Both the mask and the shine images were decoded into the list.
		assertEquals(2, bitmaps.size());
		states.setState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled });
		// The pressed state shows the second bitmap added, and the plain enabled state shows the
		// first.
		assertSame(bitmaps.get(1), ((BitmapDrawable) states.getCurrent()).getBitmap());
		states.setState(new int[] { android.R.attr.state_enabled });
		assertSame(bitmaps.get(0), ((BitmapDrawable) states.getCurrent()).getBitmap());

		Drawable one = AppDataCache.createBitmapDrawable(activity, bitmaps, MASK);
		// The list keeps growing across calls, so this third bitmap belongs to the single
		// drawable.
		assertSame(bitmaps.get(2), ((BitmapDrawable) one).getBitmap());
		assertTrue(bitmaps.get(2).getWidth() > 0);
		// A missing asset yields null, both for a single drawable and for a state drawable.
		assertNull(AppDataCache.createBitmapDrawable(activity, bitmaps, "images/none.png"));
		assertNull(AppDataCache.createStateDrawable(activity, bitmaps, MASK, "images/none.png", 200));
	}
}
