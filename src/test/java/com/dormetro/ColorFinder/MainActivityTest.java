/*
 * Robolectric tests that drive MainActivity only through its views and menu, then check what it
 * shows, keeps and starts. start() builds a fresh activity before every test. restart() destroys
 * it and builds another, so anything seen afterwards must have been stored by MainActivity and not
 * left in old views. pick() clicks a menu item and takes the intent it started, chosen() unwraps a
 * share chooser, and askDefaults() with press() drive the restore-defaults dialog.
 */
package com.dormetro.ColorFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Order matters: background red, green, blue, then text red, green, blue, which is the order
	 * assertFields reads its six values in.
	 */
	private static final int[] FIELDS = { R.id.bgred, R.id.bggreen, R.id.bgblue, R.id.txtred,
			R.id.txtgreen, R.id.txtblue };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs the launch sequence through resume, so the views hold whatever MainActivity
		// loads at start.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void restart() {
		controller.pause().stop().destroy();
		start();
	}

	private void type(int field, String value) {
		((EditText) activity.findViewById(field)).setText(value);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertFields(String... values) {
		for (int i = 0; i < FIELDS.length; i++) {
			assertEquals(values[i], text(FIELDS[i]));
		}
	}

	private void assertColors(String background, String text) {
		assertEquals(background, text(R.id.bhextext));
		assertEquals(text, text(R.id.fhextext));
		TextView preview = activity.findViewById(R.id.colortext);
		// parseColor gives a fully opaque color for six hex digits, so this also requires the
		// preview background to be opaque.
		assertEquals(Color.parseColor(background), ((ColorDrawable) preview.getBackground()).getColor());
		assertEquals(Color.parseColor(text), preview.getCurrentTextColor());
	}

	private Intent pick(int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		// This is null when the item started nothing, as for the defaults dialog, and reading it
		// takes the intent off Robolectric's list of started intents.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent chosen(Intent chooser, String title) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send;
	}

	private AlertDialog askDefaults() {
		pick(R.id.cdefaultmenu);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.cdefaultmsg_name), shadowOf(dialog).getMessage());
		return dialog;
	}

	private void press(AlertDialog dialog, int button) {
		// The button's listener runs from a message posted to the main looper, so the looper must
		// be idled before the result is checked.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheDefaultColors() {
		assertFields("62", "39", "35", "255", "255", "255");
		// 62, 39 and 35 are 0x3E, 0x27 and 0x23, hence #3E2723.
		assertColors("#3E2723", "#FFFFFF");
	}

	@Test
	public void editRecolorsThePreviewWithTwoHexDigitsAChannel() {
		type(R.id.bgred, "10");
		type(R.id.txtgreen, "0");
		// 10 gives 0A and a lone 0 gives 00, so each channel must be padded to two hex digits.
		assertColors("#0A2723", "#FF00FF");
	}

	@Test
	public void valueAbove255Becomes255AndEmptyFieldCountsAs0() {
		type(R.id.bggreen, "300");
		type(R.id.txtblue, "");
		assertEquals("255", text(R.id.bggreen));
		// 300 is clamped in the field itself, giving FF, and the emptied text blue counts as 00.
		assertColors("#3EFF23", "#FFFF00");
	}

	@Test
	public void editsAreKeptForTheNextStart() {
		type(R.id.bgred, "10");
		type(R.id.txtblue, "");
		restart();
		// The emptied field comes back as 0, not empty.
		assertFields("10", "39", "35", "255", "255", "0");
		assertColors("#0A2723", "#FFFF00");
	}

	@Test
	public void restoreDefaultsAsksAndOnlyYesRestores() {
		type(R.id.bgblue, "1");
		AlertDialog dialog = askDefaults();
		assertEquals(activity.getString(R.string.yes_name),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(activity.getString(R.string.no_name),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		// No keeps the edit: blue 1 shows as 01.
		assertEquals("#3E2701", text(R.id.bhextext));

		press(askDefaults(), DialogInterface.BUTTON_POSITIVE);
		assertFields("62", "39", "35", "255", "255", "255");
		assertColors("#3E2723", "#FFFFFF");
		// Yes must also store the defaults, so they survive a new start.
		restart();
		assertFields("62", "39", "35", "255", "255", "255");
	}

	@Test
	public void shareResultSendsTheFourBlocksWithADatedSubject() {
		type(R.id.bgred, "10");
		// A zone in which the minute now reads 5 or 6, so the subject must pad it, as in "9:05".
		TimeZone zone = TimeZone.getDefault();
		// Example: at UTC minute 58 the zone becomes GMT+00:07, and 58 + 7 = 65 reads as minute
		// 05; at minute 5 the offset is 0.
		long utcMinute = System.currentTimeMillis() / 60000 % 60;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", (65 - utcMinute) % 60)));
		Intent send;
		Calendar now;
		try {
			send = chosen(pick(R.id.rsharemenu), activity.getString(R.string.rvia_name));
			now = Calendar.getInstance();
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals("Background color\nRed : 10\nGreen : 39\nBlue : 35\n\n"
				+ "Text color\nRed : 255\nGreen : 255\nBlue : 255\n\n"
				+ "Background hex\n#0A2723\n\nText hex\n#FFFFFF\n\n"
				+ "https://play.google.com/store/apps/details?id=com.dormetro.ColorFinder",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// Calendar.MONTH counts from 0, so it indexes month_array directly.
		String month = activity.getResources().getStringArray(R.array.month_array)[now.get(Calendar.MONTH)];
		String day = String.format("%02d", now.get(Calendar.DAY_OF_MONTH));
		String subject = send.getStringExtra(Intent.EXTRA_SUBJECT);
		// The pattern 0\d accepts minute 05 or 06 only in padded form, while the hour may have one
		// or two digits; the subject doubles as the failure message.
		assertTrue(subject, subject.matches("Color Finder - " + month + " " + day + ", "
				+ now.get(Calendar.YEAR) + " \\d{1,2}:0\\d"));
	}

	@Test
	public void shareAppSendsTheDetails() {
		Intent send = chosen(pick(R.id.sharemenu), activity.getString(R.string.via_name));
		assertEquals(activity.getString(R.string.sharedetails_name), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Color Finder", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void moreAppsSearchesThePublisher() {
		Intent apps = pick(R.id.sparklemenu);
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertEquals("market://search?q=pub:\"Demo Studio\"", apps.getDataString());
	}

	@Test
	public void rateOpensTheStorePage() {
		Intent rate = pick(R.id.ratemenu);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.dormetro.ColorFinder", rate.getDataString());
	}

	@Test
	public void aboutOpensItsScreen() {
		Intent about = pick(R.id.aboutmenu);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// Robolectric only records started intents, so the About screen is built here from the
		// intent MainActivity sent.
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		TextView text = screen.findViewById(R.id.abouttext);
		assertTrue(text.isShown());
		assertEquals(activity.getString(R.string.about_name), text.getText().toString());
	}

	@Test
	public void bannerHidesWhenNoAdLoads() {
		// AdView here reports a failed load at once, so the banner is expected to be gone right
		// after setup.
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}
}
