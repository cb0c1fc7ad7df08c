/*
 * Screen that only inflates the activity_about layout when created; it holds no state and reads
 * nothing from its intent.
 */
package com.dormetro.ColorFinder;

import android.os.Bundle;
import android.support.v7.app.c;

/** Shows what the app is and does; opened from the About menu item of MainActivity. */
public class AboutActivity extends c {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
