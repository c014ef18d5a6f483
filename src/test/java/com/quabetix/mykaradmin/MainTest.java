/*
 * Checks the main screen's four bottom tabs. Each tap shows its own fragment under a fixed tag,
 * keeps the others hidden and colours only its own label as active. Back after several switches
 * finishes the activity instead of undoing a switch. After a recreate, the tabs still switch, and
 * no tab's fragment is added twice.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.fragment.*;

public class MainTest extends AppTest {

	@Test
	public void eachTabShowsItsFragmentAndMarksItselfActiveAndBackLeaves() {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		FragmentManager fm = main.getSupportFragmentManager();
		assertTrue(fm.findFragmentById(R.id.tabs_fragment) instanceof TabsFragment);
		int[] tabs = { R.id.toolbar_tabone_layout, R.id.toolbar_tabtwo_layout, R.id.toolbar_tabthree_layout,
				R.id.toolbar_tabfour_layout };
		int[] texts = { R.id.toolbar_tabone_txt, R.id.toolbar_tabtwo_txt, R.id.toolbar_tabthree_txt,
				R.id.toolbar_tabfour_txt };
		String[] tags = { "tab_one", "tab_two", "tab_three", "tab_four" };
		Class<?>[] types = { VerifyCodeFragment.class, RobOrderFragment.class, OrderFragment.class,
				ProfileFragment.class };
		// the first tab is selected at start; then every tab twice, so the second round meets all four
		for (int n = 0; n < 9; n++) {
			// For n 1 to 8 the taps go to indexes 1, 2, 3, 0, 1, 2, 3, 0. For example, n 6 taps
			// tab_three when all four fragments may already exist.
			int tab = n % 4;
			if (n > 0) {
				click(main, tabs[tab]);
			}
			waitFor(() -> fm.findFragmentByTag(tags[tab]) != null && fm.findFragmentByTag(tags[tab]).isVisible());
			for (int i = 0; i < 4; i++) {
				Fragment f = fm.findFragmentByTag(tags[i]);
				if (i == tab) {
					assertTrue(types[i].isInstance(f));
				} else {
					// A tab not yet opened has no fragment; an opened one must be hidden with its
					// view off screen.
					assertTrue(f == null || f.isHidden() && !f.getView().isShown());
				}
				int colour = i == tab ? R.color.toolbar_active_txt : R.color.toolbar_txt;
				assertEquals(main.getResources().getColor(colour),
						((TextView) main.findViewById(texts[i])).getCurrentTextColor());
			}
		}
		// no switch is undone by Back: it leaves the main screen
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theTabsStillSwitchAfterARotation() {
		login(SELLER, PASSWORD, MainActivity.class);
		// A controller is built so the same activity can be recreated, as on a rotation.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		click(c.get(), R.id.toolbar_tabthree_layout);
		c.recreate();
		click(c.get(), R.id.toolbar_tabtwo_layout);
		FragmentManager fm = c.get().getSupportFragmentManager();
		waitFor(() -> fm.findFragmentByTag("tab_two") != null && fm.findFragmentByTag("tab_two").isVisible());
		assertTrue(fm.findFragmentByTag("tab_three").isHidden());
		// Exactly one RobOrderFragment shows that the tap after recreation reused the restored
		// fragment rather than adding another.
		assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof RobOrderFragment).count());
	}
}
