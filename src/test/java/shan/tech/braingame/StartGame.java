/*
 * Renders GameHome on a fixed-size screen with native graphics and lets six seconds of looper time
 * pass, so a default four-second preview has ended. It then prints the three texts and draws the
 * decor view into a bitmap written out as PNG.
 */
package shan.tech.braingame;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start: opens GameHome as the launcher would, prints its texts and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", instrumentedPackages = "shan.tech.braingame")
public class StartGame {
	@Test
	public void start() throws Exception {
		// AsyncTasks run inline, so the launch finishes their work at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("shan.tech.braingame");
		GameHome home = Robolectric.buildActivity(GameHome.class, launcher).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("Status: " + home.statusText.getText() + "  Time: " + home.timerText.getText() + "  Moves: " + home.moveText.getText());

		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's pixel size; at xhdpi one dp is two pixels, so a full
		// 360 by 740 dp window gives 720 by 1480.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
