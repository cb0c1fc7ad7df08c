/*
 * Runs a color picker screen in which six numeric fields hold the red, green and blue values of a
 * background color and a text color, and a sample view shows the result next to both colors as
 * six-digit hex codes. Each field has a text watcher that caps its value at 255 and then calls
 * updateColor, which re-reads all six fields, repaints the sample, rewrites the hex labels and
 * saves the six texts through history under row id 1. onCreate opens history and loads that row
 * before any watcher is attached. The options menu can reset the colors, share them with a
 * timestamp, or open other screens, and the banner ad view is called from onPause, onResume and
 * onDestroy.
 */
package com.dormetro.ColorFinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.c;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class MainActivity extends c {
	private EditText bgRedEdit, bgGreenEdit, bgBlueEdit;
	/**
	 * Last values parsed by updateColor from the background fields, each 0 when its field is
	 * empty; updateColor overwrites them on every call.
	 */
	int bgRed, bgGreen, bgBlue;
	private EditText txtRedEdit, txtGreenEdit, txtBlueEdit;
	/**
	 * Same role as the background ints above, for the three text-color fields.
	 */
	int txtRed, txtGreen, txtBlue;
	private ColorStore history;
	private Cursor cursor;
	/**
	 * Set to 1 by both saveColor and loadColors, so the screen only ever reads and writes that one
	 * stored row.
	 */
	private Long rowId;
	private TextView colorView, bgHexText, txtHexText;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private ScrollView mainScroll;

	/**
	 * Rebuilt on every shareColor call and sent as the share intent's body.
	 */
	public String shareText;

	/**
	 * Filled from the clock inside shareColor just before formatDate turns them into the share
	 * subject.
	 */
	private int year, month, day, hour, minute;
	/**
	 * Loaded inside shareColor; formatDate indexes into it, so formatDate must not run before
	 * shareColor has filled it.
	 */
	private String[] monthNames;

	/**
	 * month comes from Calendar.MONTH, which counts from 0, so it indexes monthNames directly.
	 * month_array must list all twelve months starting with January. The day and the minute are
	 * zero-padded, e.g. day 5 gives "05".
	 */
	private String formatDate(int year, int month, int day, int hour, int minute) {
		// The hour is not padded while the minute is, so hour 9 and minute 7 end in "9:07".
		return monthNames[month] + " " + padLeft("" + day, "0", 2) + ", " + year + " " + hour + ":"
				+ padLeft("" + minute, "0", 2);
	}

	/**
	 * Prepends pad once for each character the input is short of length, so padLeft("5", "0", 2)
	 * gives "05"; input already at or past length comes back unchanged.
	 */
	private static String padLeft(String inputString, String pad, int length) {
		String outputString = inputString;

		for (int i = inputString.length(); i < length; i++) {

			outputString = pad + outputString;

		}

		return outputString;
	}

	/**
	 * Reads the six fields directly rather than trusting the int fields, so it gives the same
	 * result no matter which watcher or which code path triggered it; an empty field counts as 0.
	 */
	private void updateColor() {

		if (bgRedEdit.getText().length() == 0) {
			bgRed = 0;
		} else {
			bgRed = Integer.parseInt(bgRedEdit.getText().toString());
		}
		if (bgGreenEdit.getText().length() == 0) {
			bgGreen = 0;
		} else {
			bgGreen = Integer.parseInt(bgGreenEdit.getText().toString());
		}
		if (bgBlueEdit.getText().length() == 0) {
			bgBlue = 0;
		} else {
			bgBlue = Integer.parseInt(bgBlueEdit.getText().toString());
		}
		if (txtRedEdit.getText().length() == 0) {
			txtRed = 0;
		} else {
			txtRed = Integer.parseInt(txtRedEdit.getText().toString());
		}
		if (txtGreenEdit.getText().length() == 0) {
			txtGreen = 0;
		} else {
			txtGreen = Integer.parseInt(txtGreenEdit.getText().toString());
		}
		if (txtBlueEdit.getText().length() == 0) {
			txtBlue = 0;
		} else {
			txtBlue = Integer.parseInt(txtBlueEdit.getText().toString());
		}

		// Both colors are fully opaque, since Color.rgb sets alpha to 255.
		colorView.setBackgroundColor(Color.rgb(bgRed, bgGreen, bgBlue));
		colorView.setTextColor(Color.rgb(txtRed, txtGreen, txtBlue));

		// For values 0 to 255 toHexString gives one or two lowercase digits; upper-casing them
		// lets the single-digit checks below match "A" to "F".
		String bgRedHexFull = Integer.toHexString(bgRed).toUpperCase();
		String bgGreenHexFull = Integer.toHexString(bgGreen).toUpperCase();
		String bgBlueHexFull = Integer.toHexString(bgBlue).toUpperCase();
		String txtRedHexFull = Integer.toHexString(txtRed).toUpperCase();
		String txtGreenHexFull = Integer.toHexString(txtGreen).toUpperCase();
		String txtBlueHexFull = Integer.toHexString(txtBlue).toUpperCase();


		// Pads a one-digit hex value to two digits, e.g. 10 becomes "a", then "A", then "0A";
		// two-digit values such as "3E" match no branch and pass through. The five chains below do
		// the same for the other channels.
		if (bgRedHexFull.contentEquals("0")){
			bgRedHexFull ="00";
		}else if (bgRedHexFull.contentEquals("1")){
			bgRedHexFull ="01";
		}else if (bgRedHexFull.contentEquals("2")){
			bgRedHexFull ="02";
		}else if (bgRedHexFull.contentEquals("3")){
			bgRedHexFull ="03";
		}else if (bgRedHexFull.contentEquals("4")){
			bgRedHexFull ="04";
		}else if (bgRedHexFull.contentEquals("5")){
			bgRedHexFull ="05";
		}else if (bgRedHexFull.contentEquals("6")){
			bgRedHexFull ="06";
		}else if (bgRedHexFull.contentEquals("7")){
			bgRedHexFull ="07";
		}else if (bgRedHexFull.contentEquals("8")){
			bgRedHexFull ="08";
		}else if (bgRedHexFull.contentEquals("9")){
			bgRedHexFull ="09";
		}else if (bgRedHexFull.contentEquals("A")){
			bgRedHexFull ="0A";
		}else if (bgRedHexFull.contentEquals("B")){
			bgRedHexFull ="0B";
		}else if (bgRedHexFull.contentEquals("C")){
			bgRedHexFull ="0C";
		}else if (bgRedHexFull.contentEquals("D")){
			bgRedHexFull ="0D";
		}else if (bgRedHexFull.contentEquals("E")){
			bgRedHexFull ="0E";
		}else if (bgRedHexFull.contentEquals("F")){
			bgRedHexFull ="0F";
		}

		if (bgGreenHexFull.contentEquals("0")){
			bgGreenHexFull ="00";
		}else if (bgGreenHexFull.contentEquals("1")){
			bgGreenHexFull ="01";
		}else if (bgGreenHexFull.contentEquals("2")){
			bgGreenHexFull ="02";
		}else if (bgGreenHexFull.contentEquals("3")){
			bgGreenHexFull ="03";
		}else if (bgGreenHexFull.contentEquals("4")){
			bgGreenHexFull ="04";
		}else if (bgGreenHexFull.contentEquals("5")){
			bgGreenHexFull ="05";
		}else if (bgGreenHexFull.contentEquals("6")){
			bgGreenHexFull ="06";
		}else if (bgGreenHexFull.contentEquals("7")){
			bgGreenHexFull ="07";
		}else if (bgGreenHexFull.contentEquals("8")){
			bgGreenHexFull ="08";
		}else if (bgGreenHexFull.contentEquals("9")){
			bgGreenHexFull ="09";
		}else if (bgGreenHexFull.contentEquals("A")){
			bgGreenHexFull ="0A";
		}else if (bgGreenHexFull.contentEquals("B")){
			bgGreenHexFull ="0B";
		}else if (bgGreenHexFull.contentEquals("C")){
			bgGreenHexFull ="0C";
		}else if (bgGreenHexFull.contentEquals("D")){
			bgGreenHexFull ="0D";
		}else if (bgGreenHexFull.contentEquals("E")){
			bgGreenHexFull ="0E";
		}else if (bgGreenHexFull.contentEquals("F")){
			bgGreenHexFull ="0F";
		}

		if (bgBlueHexFull.contentEquals("0")){
			bgBlueHexFull ="00";
		}else if (bgBlueHexFull.contentEquals("1")){
			bgBlueHexFull ="01";
		}else if (bgBlueHexFull.contentEquals("2")){
			bgBlueHexFull ="02";
		}else if (bgBlueHexFull.contentEquals("3")){
			bgBlueHexFull ="03";
		}else if (bgBlueHexFull.contentEquals("4")){
			bgBlueHexFull ="04";
		}else if (bgBlueHexFull.contentEquals("5")){
			bgBlueHexFull ="05";
		}else if (bgBlueHexFull.contentEquals("6")){
			bgBlueHexFull ="06";
		}else if (bgBlueHexFull.contentEquals("7")){
			bgBlueHexFull ="07";
		}else if (bgBlueHexFull.contentEquals("8")){
			bgBlueHexFull ="08";
		}else if (bgBlueHexFull.contentEquals("9")){
			bgBlueHexFull ="09";
		}else if (bgBlueHexFull.contentEquals("A")){
			bgBlueHexFull ="0A";
		}else if (bgBlueHexFull.contentEquals("B")){
			bgBlueHexFull ="0B";
		}else if (bgBlueHexFull.contentEquals("C")){
			bgBlueHexFull ="0C";
		}else if (bgBlueHexFull.contentEquals("D")){
			bgBlueHexFull ="0D";
		}else if (bgBlueHexFull.contentEquals("E")){
			bgBlueHexFull ="0E";
		}else if (bgBlueHexFull.contentEquals("F")){
			bgBlueHexFull ="0F";
		}

		if (txtRedHexFull.contentEquals("0")){
			txtRedHexFull ="00";
		}else if (txtRedHexFull.contentEquals("1")){
			txtRedHexFull ="01";
		}else if (txtRedHexFull.contentEquals("2")){
			txtRedHexFull ="02";
		}else if (txtRedHexFull.contentEquals("3")){
			txtRedHexFull ="03";
		}else if (txtRedHexFull.contentEquals("4")){
			txtRedHexFull ="04";
		}else if (txtRedHexFull.contentEquals("5")){
			txtRedHexFull ="05";
		}else if (txtRedHexFull.contentEquals("6")){
			txtRedHexFull ="06";
		}else if (txtRedHexFull.contentEquals("7")){
			txtRedHexFull ="07";
		}else if (txtRedHexFull.contentEquals("8")){
			txtRedHexFull ="08";
		}else if (txtRedHexFull.contentEquals("9")){
			txtRedHexFull ="09";
		}else if (txtRedHexFull.contentEquals("A")){
			txtRedHexFull ="0A";
		}else if (txtRedHexFull.contentEquals("B")){
			txtRedHexFull ="0B";
		}else if (txtRedHexFull.contentEquals("C")){
			txtRedHexFull ="0C";
		}else if (txtRedHexFull.contentEquals("D")){
			txtRedHexFull ="0D";
		}else if (txtRedHexFull.contentEquals("E")){
			txtRedHexFull ="0E";
		}else if (txtRedHexFull.contentEquals("F")){
			txtRedHexFull ="0F";
		}

		if (txtGreenHexFull.contentEquals("0")){
			txtGreenHexFull ="00";
		}else if (txtGreenHexFull.contentEquals("1")){
			txtGreenHexFull ="01";
		}else if (txtGreenHexFull.contentEquals("2")){
			txtGreenHexFull ="02";
		}else if (txtGreenHexFull.contentEquals("3")){
			txtGreenHexFull ="03";
		}else if (txtGreenHexFull.contentEquals("4")){
			txtGreenHexFull ="04";
		}else if (txtGreenHexFull.contentEquals("5")){
			txtGreenHexFull ="05";
		}else if (txtGreenHexFull.contentEquals("6")){
			txtGreenHexFull ="06";
		}else if (txtGreenHexFull.contentEquals("7")){
			txtGreenHexFull ="07";
		}else if (txtGreenHexFull.contentEquals("8")){
			txtGreenHexFull ="08";
		}else if (txtGreenHexFull.contentEquals("9")){
			txtGreenHexFull ="09";
		}else if (txtGreenHexFull.contentEquals("A")){
			txtGreenHexFull ="0A";
		}else if (txtGreenHexFull.contentEquals("B")){
			txtGreenHexFull ="0B";
		}else if (txtGreenHexFull.contentEquals("C")){
			txtGreenHexFull ="0C";
		}else if (txtGreenHexFull.contentEquals("D")){
			txtGreenHexFull ="0D";
		}else if (txtGreenHexFull.contentEquals("E")){
			txtGreenHexFull ="0E";
		}else if (txtGreenHexFull.contentEquals("F")){
			txtGreenHexFull ="0F";
		}

		if (txtBlueHexFull.contentEquals("0")){
			txtBlueHexFull ="00";
		}else if (txtBlueHexFull.contentEquals("1")){
			txtBlueHexFull ="01";
		}else if (txtBlueHexFull.contentEquals("2")){
			txtBlueHexFull ="02";
		}else if (txtBlueHexFull.contentEquals("3")){
			txtBlueHexFull ="03";
		}else if (txtBlueHexFull.contentEquals("4")){
			txtBlueHexFull ="04";
		}else if (txtBlueHexFull.contentEquals("5")){
			txtBlueHexFull ="05";
		}else if (txtBlueHexFull.contentEquals("6")){
			txtBlueHexFull ="06";
		}else if (txtBlueHexFull.contentEquals("7")){
			txtBlueHexFull ="07";
		}else if (txtBlueHexFull.contentEquals("8")){
			txtBlueHexFull ="08";
		}else if (txtBlueHexFull.contentEquals("9")){
			txtBlueHexFull ="09";
		}else if (txtBlueHexFull.contentEquals("A")){
			txtBlueHexFull ="0A";
		}else if (txtBlueHexFull.contentEquals("B")){
			txtBlueHexFull ="0B";
		}else if (txtBlueHexFull.contentEquals("C")){
			txtBlueHexFull ="0C";
		}else if (txtBlueHexFull.contentEquals("D")){
			txtBlueHexFull ="0D";
		}else if (txtBlueHexFull.contentEquals("E")){
			txtBlueHexFull ="0E";
		}else if (txtBlueHexFull.contentEquals("F")){
			txtBlueHexFull ="0F";
		}


		// Each label is "#" plus three two-digit pairs, e.g. background 62, 39, 35 gives "#3E2723"
		// and text 255, 255, 255 gives "#FFFFFF".
		bgHexText.setText("#" + bgRedHexFull + bgGreenHexFull
				+ bgBlueHexFull);
		txtHexText.setText("#" + txtRedHexFull + txtGreenHexFull
				+ txtBlueHexFull);

		// Scrolls to the scroll view's own bottom coordinate so the sample and hex labels come
		// into view after each edit.
		mainScroll.scrollTo(0, mainScroll.getBottom());
		// Saving on every update means every accepted keystroke is written to history, so the last
		// state is what loadColors restores.
		saveColor();
	}

	/**
	 * Saves the raw field texts, not the parsed ints, so an empty field is stored as empty text
	 * and turned into "0" by onCreate on the next start.
	 */
	private void saveColor() {
		rowId = 1L;
		history.updateColor(rowId, bgRedEdit.getText().toString(), bgGreenEdit
						.getText().toString(), bgBlueEdit.getText().toString(),
				txtRedEdit.getText().toString(), txtGreenEdit.getText()
						.toString(), txtBlueEdit.getText().toString());
	}

	private void loadColors() {
		rowId = 1L;
		// The returned cursor is handed to the activity via startManagingCursor, so its lifecycle
		// follows the activity's.
		cursor = history.queryColor(rowId);
		startManagingCursor(cursor);
		// getColumnIndexOrThrow throws IllegalArgumentException if a column name is absent, so
		// these six names must match the columns queryColor returns.
		bgRedEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bred")));
		bgGreenEdit.setText(cursor.getString(cursor
				.getColumnIndexOrThrow("bgreen")));
		bgBlueEdit.setText(cursor.getString(cursor
				.getColumnIndexOrThrow("bblue")));
		txtRedEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("tred")));
		txtGreenEdit.setText(cursor.getString(cursor
				.getColumnIndexOrThrow("tgreen")));
		txtBlueEdit.setText(cursor.getString(cursor
				.getColumnIndexOrThrow("tblue")));
	}

	/**
	 * Builds a plain-text summary of the current colors and opens a chooser to send it, with the
	 * app name and the current time as subject.
	 */
	private void shareColor() {
		// Takes the decimal values straight from the fields, so the message shows exactly what the
		// user typed, while the hex lines below come from the labels updateColor last wrote.
		String bgColorMsg = getResources().getString(R.string.bgcolor_name)
				+ "\n"
				+ getResources().getString(R.string.red_name)
				+ " : "
				+ bgRedEdit.getText().toString()
				+ "\n"
				+ getResources().getString(R.string.green_name)
				+ " : "
				+ bgGreenEdit.getText().toString()
				+ "\n"
				+ getResources().getString(R.string.blue_name)
				+ " : "
				+ bgBlueEdit.getText().toString();

		String txtColorMsg = getResources().getString(R.string.txtcolor_name)
				+ "\n" + getResources().getString(R.string.red_name) + " : "
				+ txtRedEdit.getText().toString() + "\n"
				+ getResources().getString(R.string.green_name) + " : "
				+ txtGreenEdit.getText().toString() + "\n"
				+ getResources().getString(R.string.blue_name) + " : "
				+ txtBlueEdit.getText().toString();

		String colorHexaMsg = getResources().getString(R.string.bghexa_name)
				+ "\n" + bgHexText.getText().toString();

		String textHexaMsg = getResources().getString(R.string.txthexa_name)
				+ "\n" + txtHexText.getText().toString();

		shareText = bgColorMsg + "\n\n" + txtColorMsg + "\n\n" + colorHexaMsg
				+ "\n\n" + textHexaMsg
				+ "\n\n"
				+ "https://play.google.com/store/apps/details?id=com.dormetro.ColorFinder";

		// Must come before formatDate, which indexes this array with the zero-based month.
		monthNames = getResources().getStringArray(R.array.month_array);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		String date = formatDate(year, month, day, hour, minute);

		Intent share = new Intent(Intent.ACTION_SEND);
		String message = getResources().getString(R.string.app_name) + " - "
				+ date;
		share.putExtra(Intent.EXTRA_SUBJECT, message);
		share.putExtra(Intent.EXTRA_TEXT, shareText);
		share.setDataAndType(Uri.parse(""), "text/plain");
		// Wrapping the intent in a chooser shows the app picker with the title from rvia_name each
		// time.
		startActivity(Intent.createChooser(share,
				getResources().getString(R.string.rvia_name)));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before setContentView so the inflated layout uses this theme.
		setTheme(R.style.AppTheme);

		setContentView(R.layout.activity_main);

		adView = findViewById(R.id.adView);

		// Show the banner only once an ad has loaded, hide it on failure.
		adView.setAdListener(new AdListener() {
			@Override
			public void a() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void a(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});

		adRequest = new AdRequest.Builder().a();

		//Start loading the ad in the background.
		adView.a(adRequest);

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

		// Begin loading your interstitial.
		interstitialAd.a(new AdRequest.Builder().a());

		// Set the adListener.
		interstitialAd.a(new AdListener() {
			@Override
			public void c() {
				// Load the next interstitial.
				interstitialAd.a(new AdRequest.Builder().a());
			}
		});

		// Opened before loadColors, which queries it, and before the first updateColor, which
		// saves through it; onDestroy closes it.
		history = new ColorStore(this);
		history.open();

		colorView = findViewById(R.id.colortext);
		bgHexText = findViewById(R.id.bhextext);
		txtHexText = findViewById(R.id.fhextext);

		bgRedEdit = findViewById(R.id.bgred);
		bgGreenEdit = findViewById(R.id.bggreen);
		bgBlueEdit = findViewById(R.id.bgblue);
		txtRedEdit = findViewById(R.id.txtred);
		txtGreenEdit = findViewById(R.id.txtgreen);
		txtBlueEdit = findViewById(R.id.txtblue);

		mainScroll = findViewById(R.id.mainscroll);

		// Runs while no watcher is attached, so filling the six fields here does not call
		// updateColor; otherwise each setText would save a mix of newly loaded and old field
		// values over the stored row.
		loadColors();

		// Any field still empty after loading is set to "0", so the first updateColor and the next
		// save see a number in every field.
		if (bgRedEdit.getText().length() == 0) {
			bgRedEdit.setText("0");
		}

		if (bgGreenEdit.getText().length() == 0) {
			bgGreenEdit.setText("0");
		}

		if (bgBlueEdit.getText().length() == 0) {
			bgBlueEdit.setText("0");
		}

		if (txtRedEdit.getText().length() == 0) {
			txtRedEdit.setText("0");
		}

		if (txtGreenEdit.getText().length() == 0) {
			txtGreenEdit.setText("0");
		}

		if (txtBlueEdit.getText().length() == 0) {
			txtBlueEdit.setText("0");
		}

		bgRedEdit.requestFocus();
		bgRedEdit.selectAll();
		// One explicit refresh, since no watcher exists yet to react to the loaded texts.
		updateColor();

		// Attached only now, after loading and defaults, so only later edits reach updateColor.
		bgRedEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// bgRedEdit must equal or less than 255

				if (bgRedEdit.getText().length() == 0) {
					bgRed = 0;
				} else {

					// Typing "300" calls setText("255"), which fires this watcher again with
					// "255"; that nested call is not over 255 so it only runs updateColor, and the
					// outer call then runs updateColor once more.
					if (Integer.parseInt(bgRedEdit.getText().toString()) > 255) {
						bgRedEdit.setText("255");
						// setText moves the cursor to the start, so it is placed back after the
						// last digit to let typing continue naturally.
						bgRedEdit.setSelection(bgRedEdit.getText().length());
					}
				}

				// Runs on every change, including when the field was just emptied, where
				// updateColor treats it as 0.
				updateColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Same clamp-and-refresh rule as the background red watcher, applied to the green field.
		bgGreenEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// bgGreenEdit must equal or less than 255
				if (bgGreenEdit.getText().length() == 0) {
					bgGreen = 0;
				} else {
					if (Integer.parseInt(bgGreenEdit.getText().toString()) > 255) {
						bgGreenEdit.setText("255");
						bgGreenEdit.setSelection(bgGreenEdit.getText().length());
					}
				}
				updateColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Same rule for the background blue field.
		bgBlueEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// bgBlueEdit must equal or less than 255
				if (bgBlueEdit.getText().length() == 0) {
					bgBlue = 0;
				} else {
					if (Integer.parseInt(bgBlueEdit.getText().toString()) > 255) {
						bgBlueEdit.setText("255");
						bgBlueEdit.setSelection(bgBlueEdit.getText().length());
					}
				}
				updateColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The three text-color watchers below repeat that rule, so all six fields stay capped at
		// 255 the same way.
		txtRedEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// txtRedEdit must equal or less than 255
				if (txtRedEdit.getText().length() == 0) {
					txtRed = 0;
				} else {
					if (Integer.parseInt(txtRedEdit.getText().toString()) > 255) {
						txtRedEdit.setText("255");
						txtRedEdit.setSelection(txtRedEdit.getText().length());
					}
				}
				updateColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		txtGreenEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// txtGreenEdit must equal or less than 255
				if (txtGreenEdit.getText().length() == 0) {
					txtGreen = 0;
				} else {
					if (Integer.parseInt(txtGreenEdit.getText().toString()) > 255) {
						txtGreenEdit.setText("255");
						txtGreenEdit.setSelection(txtGreenEdit.getText()
								.length());
					}
				}
				updateColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		txtBlueEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// txtBlueEdit must equal or less than 255
				if (txtBlueEdit.getText().length() == 0) {
					txtBlue = 0;
				} else {
					if (Integer.parseInt(txtBlueEdit.getText().toString()) > 255) {
						txtBlueEdit.setText("255");
						txtBlueEdit.setSelection(txtBlueEdit.getText()
								.length());
					}
				}
				updateColor();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Puts the cursor after the last digit of the red field, replacing the full-text selection
		// made before the first refresh.
		bgRedEdit.setSelection(bgRedEdit.getText().length());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);

		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public void onPause() {
		// Guarded because onCreate may not have reached the findViewById call that sets adView.
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Here the superclass runs first, while onPause and onDestroy call the superclass last,
		// after the ad view and store.
		super.onResume();
		if (adView != null) {
			adView.a();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.c();
		}
		if (history != null) {
			// Closes the store opened in onCreate; the null check covers an onCreate that stopped
			// before creating it.
			history.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case breaks out of the switch, so every item still ends in the superclass call and
		// its return value.
		switch (item.getItemId()) {
			case R.id.cdefaultmenu:
				AlertDialog.Builder cdMsg = new AlertDialog.Builder(this);
				cdMsg.b(getResources().getString(R.string.cdefaultmsg_name));
				cdMsg.b(getResources().getString(R.string.no_name),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {

							}
						});
				cdMsg.a(getResources().getString(R.string.yes_name),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {
								// The ad is shown before the defaults are written back.
								showAd();
								// Restore the default background and text colors.
								bgRed = 62;
								bgGreen = 39;
								bgBlue = 35;
								txtRed = 255;
								txtGreen = 255;
								txtBlue = 255;
								// Each setText fires that field's watcher and so calls
								// updateColor, which re-reads all six fields and saves; the screen
								// and stored row match the defaults only after the last of these
								// six calls.
								bgRedEdit.setText("62");
								bgGreenEdit.setText("39");
								bgBlueEdit.setText("35");
								txtRedEdit.setText("255");
								txtGreenEdit.setText("255");
								txtBlueEdit.setText("255");
								// Returns focus to the background red field with its text
								// selected, as at startup.
								bgRedEdit.requestFocus();
								bgRedEdit.selectAll();
							}
						});
				cdMsg.a(true);
				cdMsg.c();
				break;
			case R.id.rsharemenu:
				shareColor();
				break;
			case R.id.sharemenu:
				// Shares a fixed description text from resources, not the current colors that the
				// rsharemenu item sends.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.putExtra(Intent.EXTRA_TEXT, getResources().getString(
						R.string.sharedetails_name));
				share.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name));
				share.setDataAndType(Uri.parse(""), "text/plain");
				share = Intent.createChooser(share, getResources()
						.getString(R.string.via_name));
				startActivity(share);
				break;
			case R.id.sparklemenu:
				// Opens a store search through a market: URI; this needs an installed app that
				// handles that scheme.
				Intent appsIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:\"Demo Studio\""));
				startActivity(appsIntent);
				break;
			case R.id.ratemenu:
				// Opens this package's store page through a market: URI.
				Intent rateIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.dormetro.ColorFinder"));
				startActivity(rateIntent);
				break;
			case R.id.aboutmenu:
				// Opens AboutActivity inside this app with an explicit intent.
				Intent aboutIntent = new Intent(MainActivity.this,
						AboutActivity.class);
				startActivity(aboutIntent);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called only from the reset dialog's confirm button.
	 */
	private void showAd() {
		if (interstitialAd.a()) {
			interstitialAd.b();
		}

	}
}
