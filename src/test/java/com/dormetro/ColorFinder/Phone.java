/*
 * Reads commands one line at a time, acts them out on MainActivity in Robolectric, and prints the
 * screen after each. main() runs the single test use() through JUnitCore, so Robolectric's runner
 * sets Android up first. Each turn of use() runs act(), idles the main looper, opens every started
 * intent and then prints. main and top are the shared controllers, and screen() picks top when it
 * is set. Dialogs are found through Robolectric's latest-dialog record, not through either
 * controller.
 */
package com.dormetro.ColorFinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The phone's stand-in, and no test: it hosts the app in Robolectric, starts MainActivity as
 * Android would, prints the screen, then takes one action a line from standard input and prints
 * the screen after each. The README's start command runs it; main hands it to Robolectric's
 * runner, which sets Android up.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	private ActivityController<MainActivity> main;
	/** The screen opened over the main one (About), or null. */
	private ActivityController<? extends Activity> top;

	public static void main(String[] args) {
		// The exit status is 0 only when use() ends without throwing; each failure's stack trace
		// is printed first.
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void use() throws IOException {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// The loop stops at end of input or at quit; lines are trimmed, blank ones are skipped,
		// and each is echoed after "> ".
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("quit");) {
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			act(line.split("\\s+"));
			// Runs what the action posted, such as a dialog button's listener, before intents are
			// collected and the screen is printed.
			shadowOf(Looper.getMainLooper()).idle();
			// Takes every intent started during the action, so none lingers to show up after a
			// later one.
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity()) != null;) {
				open(intent);
			}
			print();
		}
		closeTop();
		main.pause().stop().destroy();
	}

	private Activity screen() {
		return top != null ? top.get() : main.get();
	}

	private void act(String[] words) {
		Activity activity = screen();
		AlertDialog dialog = showingDialog();
		String action = words[0];
		// The first word is looked up as a view id up front, but the named commands are tested
		// first, so a field is reached only by a name that matches none of them.
		View view = activity.findViewById(idOf(action));
		if (action.equals("menu") && words.length == 2) {
			// A fresh menu is built each time and the activity fills it via onCreateOptionsMenu;
			// onMenuItemSelected with FEATURE_OPTIONS_PANEL hands the item to
			// onOptionsItemSelected, as a tap on the options menu would.
			Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
			activity.onCreateOptionsMenu(menu);
			MenuItem item = menu.findItem(idOf(words[1]));
			// idOf gives 0 for an unknown name, which matches no item.
			if (item == null) {
				System.out.println("cannot do: no menu item " + words[1]);
			} else {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}
		} else if ((action.equals("yes") || action.equals("no")) && words.length == 1) {
			if (dialog == null) {
				System.out.println("cannot do: no dialog shows");
			} else {
				dialog.getButton(action.equals("yes") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
			}
		} else if (action.equals("back") && words.length == 1) {
			if (top == null) {
				System.out.println("cannot do: no screen is open over the main one");
			} else {
				closeTop();
				// main was paused when the top screen opened, so it is resumed here, as going back
				// would do.
				main.resume();
			}
		} else if (action.equals("restart") && words.length == 1) {
			// The dialog is dismissed first, so showingDialog cannot report a dialog of the
			// destroyed activity.
			if (dialog != null) {
				dialog.dismiss();
			}
			closeTop();
			main.pause().stop().destroy();
			main = Robolectric.buildActivity(MainActivity.class).setup();
		} else if (words.length <= 2 && view instanceof EditText) {
			EditText field = (EditText) view;
			// A field name alone clears the field: "bgred" sets it to empty, while "bgred -5" is
			// refused for a number field.
			String value = words.length == 2 ? words[1] : "";
			// Only the class bits of the input type are compared, so number fields with variation
			// or flag bits still count as number fields.
			if ((field.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
					&& !value.matches("[0-9]*")) {
				System.out.println("cannot do: " + action + " takes digits only");
			} else {
				field.setText(value);
			}
		} else {
			System.out.println("cannot do: " + String.join(" ", words));
		}
	}

	private int idOf(String name) {
		return screen().getResources().getIdentifier(name, "id", screen().getPackageName());
	}

	/** Opens an activity of the app, or prints what the phone hands on to another app. */
	private void open(Intent intent) {
		if (intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals(screen().getPackageName())) {
			try {
				Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				main.pause();
				top = Robolectric.buildActivity(activity, intent).setup();
			} catch (ClassNotFoundException e) {
				System.out.println("cannot do: no activity " + intent.getComponent().getClassName());
			}
		} else {
			System.out.println("started:");
			describe(intent, "  ");
		}
	}

	/**
	 * Recurses into extras that are intents, such as a chooser's EXTRA_INTENT, two spaces deeper
	 * at each level; newlines inside values are re-indented so multi-line text stays under its
	 * key.
	 */
	private static void describe(Intent intent, String indent) {
		System.out.println(indent + "action " + intent.getAction() + ", data "
				+ (intent.getData() == null ? "none" : "\"" + intent.getData() + "\"") + ", type " + intent.getType());
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value instanceof Intent) {
				System.out.println(indent + key + ":");
				describe((Intent) value, indent + "  ");
			} else {
				System.out.println(indent + key + ": " + String.valueOf(value).replace("\n", "\n" + indent + "  "));
			}
		}
	}

	private void closeTop() {
		if (top != null) {
			top.pause().stop().destroy();
			top = null;
		}
	}

	private static AlertDialog showingDialog() {
		// Robolectric keeps the latest dialog after it is dismissed, so only a showing one counts.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void print() {
		Activity activity = screen();
		System.out.println("== " + activity.getTitle() + " (" + activity.getLocalClassName() + ")");
		printViews(activity.getWindow().getDecorView());
		AlertDialog dialog = showingDialog();
		if (dialog != null) {
			System.out.println("dialog: " + shadowOf(dialog).getMessage());
			for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				if (dialog.getButton(button).isShown()) {
					System.out.println("  [" + dialog.getButton(button).getText() + "]");
				}
			}
		}
		System.out.println();
	}

	private static void printViews(View view) {
		// Returning here without recursing skips a hidden view's whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Ids of the app's own resources sit in package 0x7f.
		if (view instanceof TextView && view.getId() >>> 24 == 0x7f) {
			TextView text = (TextView) view;
			String line = view.getResources().getResourceEntryName(view.getId()) + ": " + text.getText();
			// Colors are added only for views with a plain color background, such as the preview.
			if (view.getBackground() instanceof ColorDrawable) {
				line += "  (background " + hex(((ColorDrawable) view.getBackground()).getColor())
						+ ", text " + hex(text.getCurrentTextColor()) + ")";
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String hex(int color) {
		// Alpha is dropped, so 0xFF3E2723 prints as #3E2723.
		return String.format("#%06X", color & 0xFFFFFF);
	}
}
