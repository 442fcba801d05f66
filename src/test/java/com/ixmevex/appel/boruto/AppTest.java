/*
 * Robolectric tests walk the app screen by screen: MainApp's ad request, +1 button and picture
 * dialog, then MainActivity's photo pick and call start, CallRinging's ring and buttons, and
 * CallPickedUp's timer. Each screen is built by show, and next builds the following screen from
 * the intent the previous one started, so screens pass data only through their intents. Images are
 * checked by their top-left pixel against a one-pixel green PNG made by photo.
 */
package com.ixmevex.appel.boruto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.*;

import com.afollestad.materialdialogs.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherStartsMainAppThatRequestsAnAdAndInitialisesPlusOne() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixmevex.appel.boruto");
		assertEquals(MainApp.class.getName(), launch.getComponent().getClassName());
		MainApp app = show(MainApp.class, launch);
		// The ad request is seen only through this log line under the tag Ads.
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("Starting ad request.")));
		app.mPlusOneButton.performClick();
		// The stub +1 button starts an activity for a result, and its data must equal the link
		// MainApp passed to initialize.
		assertEquals(app.appLink, shadowOf(app).getNextStartedActivityForResult().intent.getDataString());
	}

	@Test
	public void pictureShowsTheDialogWhoseRateUsOpensTheStore() {
		MainApp app = tapPicture(DialogAction.POSITIVE);
		assertEquals("market://details?id=com.ixmevex.appel.boruto", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void dialogsFakeCallOpensMainActivityWhoseCallerAndPhotoReachTheRingingScreen() throws Exception {
		// The dialog's negative button must start MainActivity.
		MainActivity main = next(tapPicture(DialogAction.NEGATIVE), MainActivity.class);
		main.<EditText>findViewById(R.id.name).setText("Ann");
		main.<EditText>findViewById(R.id.number).setText("555");
		main.findViewById(R.id.pick).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
		// Returning the temp file URI as the pick result makes MainActivity decode it, so the
		// photo view's first pixel must be the PNG's green.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
		assertEquals(Color.GREEN, pixel(main, R.id.photo));
		main.findViewById(R.id.call).performClick();
		CallRinging ringing = next(main, CallRinging.class);
		assertEquals("Ann 555", text(ringing, R.id.person_name) + " " + text(ringing, R.id.phone_number));
		assertEquals(Color.GREEN, pixel(ringing, R.id.Person_photo));
	}

	@Test
	public void ringingPlaysShowsTheDefaultPhotoWithoutOneAndDeclineStops() {
		// Both an empty extra and a file that does not exist must fall back to the default photo,
		// whose top-left pixel is 0xFF4A6FA5.
		for (String imageUri : new String[] {"", "file:/missing.png"}) {
			CallRinging ringing = show(CallRinging.class, caller(imageUri));
			assertTrue(ringing.mp.isPlaying());
			assertEquals(0xFF4A6FA5, pixel(ringing, R.id.Person_photo));
			ringing.findViewById(R.id.decline).performClick();
			assertFalse(ringing.mp.isPlaying());
			assertTrue(ringing.isFinishing());
			// Destroying the activity runs onDestroy, after which the player must be released,
			// seen as the shadow state END.
			new Instrumentation().callActivityOnDestroy(ringing);
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing.mp).getState());
		}
	}

	@Test
	public void answerStopsTheRingAndOpensTheCallThatCountsSecondsUntilEndCall() throws Exception {
		CallRinging ringing = show(CallRinging.class, caller(photo().toString()));
		ringing.findViewById(R.id.answer).performClick();
		assertFalse(ringing.mp.isPlaying());
		assertTrue(ringing.isFinishing());
		CallPickedUp call = next(ringing, CallPickedUp.class);
		assertEquals("Ann 555", text(call, R.id.nametext) + " " + text(call, R.id.mobilenotext));
		assertEquals(Color.GREEN, pixel(call, R.id.image0));
		// The first change shows 00:00:00 and the next one 00:00:01, so the timer counts whole
		// seconds from zero.
		assertEquals("00:00:00", nextTick(call));
		assertEquals("00:00:01", nextTick(call));
		call.findViewById(R.id.end).performClick();
		assertTrue(call.isFinishing());
		new Instrumentation().callActivityOnDestroy(call);
		// After end and destroy the text stays at 00:00:01, because nextTick gives up after 150
		// rounds without a change.
		assertEquals("00:00:01", nextTick(call));
	}

	private static <T extends Activity> T show(Class<T> activity, Intent intent) {
		// Every media source reports a 1000 ms duration and no preparation delay, so the shadow
		// player can prepare and play any ringtone.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * Asserts that the last started intent targets the expected class, then builds that screen
	 * from the same intent so its extras arrive.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return show(to, intent);
	}

	private static MainApp tapPicture(DialogAction button) {
		// A null intent launches MainApp without extras.
		MainApp app = show(MainApp.class, null);
		app.dialogImage.performClick();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
		return app;
	}

	private static Intent caller(String imageUri) {
		return new Intent().putExtra("name", "Ann").putExtra("number", "555").putExtra("imageUri", imageUri);
	}

	private static Uri photo() throws Exception {
		File file = File.createTempFile("photo", ".png");
		// One green ARGB pixel written as PNG, so any view showing it has Color.GREEN at (0, 0).
		Bitmap.createBitmap(new int[] {Color.GREEN}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		return Uri.fromFile(file);
	}

	private static String text(Activity activity, int id) {
		return activity.<TextView>findViewById(id).getText().toString();
	}

	private static int pixel(Activity activity, int id) {
		return ((BitmapDrawable) activity.<ImageView>findViewById(id).getDrawable()).getBitmap().getPixel(0, 0);
	}

	/**
	 * Polls up to 150 times with 20 ms sleeps (about 3 seconds), running queued main-looper tasks
	 * each round, until the timer text differs from its starting value. It returns the text as it
	 * stands, changed or not.
	 */
	private static String nextTick(Activity call) throws Exception {
		String before = text(call, R.id.timertext);
		for (int i = 0; i < 150 && text(call, R.id.timertext).equals(before); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text(call, R.id.timertext);
	}
}
