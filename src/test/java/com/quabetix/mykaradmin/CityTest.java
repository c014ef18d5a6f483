/*
 * Walks the province, city and area picker through the test server's lists. Each level's row fills
 * the one shared drawer list, and a tap there sets that level's text. Picking a higher level again
 * drops the lower picks. After the server stops, the city list comes back empty. Committing
 * returns the chosen address, with the typed detail, as the result's "address" extra.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.ChooseCityActivity;

public class CityTest extends AppTest {

	@Test
	public void choosesProvinceCityAndAreaFromTheServersLists() throws Exception {
		ChooseCityActivity screen = start(ChooseCityActivity.class);
		ListView list = screen.findViewById(R.id.content_listView);
		click(screen, R.id.city_city); // no province yet: no list
		assertNull(list.getAdapter());

		assertEquals("广东省 浙江省 江苏省", open(screen, R.id.city_province));
		// Picks the first province; the province list is then reopened only to be closed by the
		// choose button.
		list.performItemClick(null, 0, 0);
		open(screen, R.id.city_province);
		click(screen, R.id.mykar_choose_bt); // closed without a pick: a city tap then picks the city
		assertEquals("广州市 深圳市 佛山市", open(screen, R.id.city_city));
		list.performItemClick(null, 0, 0);
		assertEquals("广东省广州市", text(screen, R.id.txt_province) + text(screen, R.id.txt_city));
		assertEquals("天河区 越秀区 海珠区", open(screen, R.id.city_area));
		list.performItemClick(null, 0, 0);
		assertEquals("广东省 浙江省 江苏省", open(screen, R.id.city_province));
		list.performItemClick(null, 2, 0);
		// A new province resets the lower levels, so the city and area texts show 城市 and 区域
		// instead of the earlier picks.
		assertEquals("江苏省城市区域", text(screen, R.id.txt_province) + text(screen, R.id.txt_city)
				+ text(screen, R.id.txt_area));
		assertNull(screen.cityModel.area); // 天河区 is not kept for another province
		assertEquals("南京市 苏州市 无锡市", open(screen, R.id.city_city));
		list.performItemClick(null, 1, 0);
		assertEquals("姑苏区 吴中区", open(screen, R.id.city_area));
		list.performItemClick(null, 0, 0);
		stopServer(); // no cities arrive: the drawer shows no areas to tap as cities
		assertEquals("", open(screen, R.id.city_city));
		waitForNetworkError();

		type(screen, R.id.edit_address_detail, "人民路100号");
		click(screen, R.id.btn_address_commit);
		// The extra's toString joins province, city, area and detail with single spaces.
		assertEquals("江苏省 苏州市 姑苏区 人民路100号",
				shadowOf(screen).getResultIntent().getSerializableExtra("address").toString());
	}

	/** Taps a level's row; answers the names in the drawer list once the server's reply is shown. */
	private static String open(ChooseCityActivity screen, int row) {
		ListView list = screen.findViewById(R.id.content_listView);
		Object old = list.getAdapter();
		click(screen, row);
		// Each reply sets a new adapter, so a changed adapter object, not a count, marks that the
		// tap's answer has arrived.
		waitFor(() -> list.getAdapter() != old);
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through the adapter with no recycled view, so names are read even for
			// rows not laid out.
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_city_name);
			names += (i > 0 ? " " : "") + name.getText();
		}
		return names;
	}
}
