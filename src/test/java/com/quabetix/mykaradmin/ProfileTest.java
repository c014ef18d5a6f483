/*
 * Covers the seller profile form. An unverified seller fills store name, contact and phone through
 * editor screens, and sets a face icon by camera and a licence image from the gallery. A verified
 * seller picks the shop's place on a Baidu map and up to five business tags. Each finished
 * screen's result is fed back through the shared opened intent and committed with btn_info_commit.
 * A freshly started form then reads the values back from the server. Media answers the media store
 * calls the framework makes for the camera's output file.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.quabetix.mykaradmin.activity.LoginActivity;
import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.MyKar_Around_MapActivity;
import com.quabetix.mykaradmin.activity.MyKar_MoreSeparateActivity;
import com.quabetix.mykaradmin.activity.SellerInfo_PerfectActivity;
import com.quabetix.mykaradmin.activity.SellerName_Activity;
import com.quabetix.mykaradmin.activity.SellerPhone_Activity;
import com.quabetix.mykaradmin.activity.Seller_StoreName_Activity;
import com.quabetix.BeeFramework.view.WebPhotoImageView;

public class ProfileTest extends AppTest {

	@Test
	public void anUnverifiedSellerCompletesTheProfileAndTheServerKeepsIt() throws Exception {
		SellerInfo_PerfectActivity form = login("13700000000", PASSWORD, SellerInfo_PerfectActivity.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // exa/info answered
		edit(form, R.id.sellerName_bt, Seller_StoreName_Activity.class, R.id.edit_seller_storeName,
				"新店", R.id.btn_sellerStore_commit);
		edit(form, R.id.contact_bt, SellerName_Activity.class, R.id.edit_seller_name, "王小明",
				R.id.btn_sellerName_commit);
		edit(form, R.id.phone_bt, SellerPhone_Activity.class, R.id.edit_sellerPhone, "020-1234567",
				R.id.btn_sellerPhone_commit);
		// names joins store, contact and phone with no separator.
		assertEquals("新店王小明020-1234567", names(form));
		// Media must be registered under the MediaStore authority before the camera path runs.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		// The face icon's chooser opens from seller_iconBt, while the licence's opens from its own
		// image view.
		photo(form, form.findViewById(R.id.seller_iconBt), form.img_faceIcon, R.id.takePhoto);
		photo(form, form.img_zhizhao, form.img_zhizhao, R.id.putPhoto);

		click(form, R.id.btn_info_commit);
		waitFor(() -> "提交成功".equals(lastToast()));
		SellerInfo_PerfectActivity again = start(SellerInfo_PerfectActivity.class);
		// A bitmap matching the view's zoom width shows the image now comes from the server,
		// scaled for that view.
		waitFor(() -> webImage(again.img_faceIcon, R.dimen.sellerInfo_faceicon_hw)
				&& webImage(again.img_zhizhao, R.dimen.sellerInfo_icon_hw));
		assertEquals("新店王小明020-1234567", names(again));

		click(again, R.id.topview_left_layout);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void picksTheShopsPlaceOnTheMapAndTheServerKeepsIt() {
		login(SELLER, PASSWORD, MainActivity.class);
		SellerInfo_PerfectActivity form = storedProfile();
		assertEquals("天河车管家汽车服务中心陈建国020-38881234天河路385号空调清洗、刹车维修",
				names(form) + text(form, R.id.txt_address) + text(form, R.id.txt_yewu));
		MyKar_Around_MapActivity map = open(form, R.id.address_bt, MyKar_Around_MapActivity.class);
		MapView view = map.findViewById(R.id.bmapView);
		// GeoPoint takes millionths of a degree, so these are 22.6 and 113.9, shown as
		// 22.600000,113.900000.
		view.getController().setCenter(new GeoPoint(22600000, 113900000)); // the user drags the map
		view.performClick();
		waitFor(() -> text(map, R.id.txt_addr).equals("22.600000,113.900000"));
		MapPoi poi = new MapPoi();
		poi.geoPt = new GeoPoint(22500000, 114000000);
		// A POI tap moves the pick to that point, replacing the dragged centre.
		map.onClickMapPoi(poi);
		waitFor(() -> text(map, R.id.txt_addr).equals("22.500000,114.000000"));
		type(map, R.id.edit_map_address, "8号");
		click(map, R.id.bt_mapcommit);
		done(form, map);
		// The form joins the coordinates and the typed detail with no separator.
		assertEquals("22.500000,114.0000008号", text(form, R.id.txt_address));
		click(form, R.id.btn_info_commit);
		waitFor(() -> "提交成功".equals(lastToast()));

		SellerInfo_PerfectActivity again = storedProfile();
		assertEquals("22.500000,114.0000008号", text(again, R.id.txt_address));
		click(again, R.id.address_bt); // the map opens on the stored point
		MyKar_Around_MapActivity reopened = next(again, MyKar_Around_MapActivity.class);
		waitFor(() -> text(reopened, R.id.txt_addr).equals("22.500000,114.000000"));
	}

	@Test
	public void picksUpToFiveMainBusinessTagsAndTheServerKeepsThem() throws Exception {
		login(SELLER, PASSWORD, MainActivity.class);
		SellerInfo_PerfectActivity form = storedProfile();
		click(form, R.id.yewu_bt);
		// opened is set by hand because this screen is built through a controller, and done needs
		// it.
		opened = shadowOf(form).getNextStartedActivity();
		ActivityController<MyKar_MoreSeparateActivity> screen = Robolectric
				.buildActivity(MyKar_MoreSeparateActivity.class, opened).setup();
		ExpandableListView list = screen.get().findViewById(R.id.more_separate);
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals("美容类 精致洗车 打蜡抛光 内饰清洗 镀晶镀膜 养护维修类 更换机油 轮胎保养 空调清洗* 电瓶检测 "
				+ "改装类 发动机维修 钣金喷漆 刹车维修* 底盘检修", shown(list));
		// Each pair is a group and a tag index. 空调清洗 and 刹车维修 start picked; after the first tap
		// unpicks 空调清洗, four picks bring the count to five.
		for (int[] tap : new int[][] { { 1, 2 }, { 1, 0 }, { 1, 1 }, { 0, 0 }, { 0, 1 }, { 0, 2 } }) {
			tag(list, tap[0], tap[1]).performClick(); // unpicks 空调清洗; the sixth pick (内饰清洗) is refused
		}
		click(screen.get(), R.id.topview_right_layout);
		done(form, screen.get());
		screen.destroy(); // as the system does with a finished screen
		// Tags are joined by 、 in pick order, with the one kept from before first.
		String picked = "刹车维修、更换机油、轮胎保养、精致洗车、打蜡抛光";
		assertEquals(picked, text(form, R.id.txt_yewu));
		click(form, R.id.btn_info_commit);
		waitFor(() -> "提交成功".equals(lastToast()));
		assertEquals(picked, text(storedProfile(), R.id.txt_yewu));

		stopServer(); // no tags arrive: the groups still show, and saving keeps the picked tags
		MyKar_MoreSeparateActivity none = open(form, R.id.yewu_bt, MyKar_MoreSeparateActivity.class);
		ExpandableListView groups = none.findViewById(R.id.more_separate);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// All three groups are built even when no tags arrive.
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		click(none, R.id.topview_right_layout);
		done(form, none);
		assertEquals(picked, text(form, R.id.txt_yewu));
		start(SellerInfo_PerfectActivity.class); // nor does the profile
		waitForNetworkError();
	}

	/** The logged-in verified seller's form, once exa/info has filled it. */
	private static SellerInfo_PerfectActivity storedProfile() {
		SellerInfo_PerfectActivity form = start(SellerInfo_PerfectActivity.class);
		// An empty store name means exa/info has not answered yet.
		waitFor(() -> text(form, R.id.txt_sellerStore).length() > 0);
		return form;
	}

	/** Shows a served photo: a bitmap scaled to the view's zoom width. */
	private static boolean webImage(ImageView view, int zoomWidth) {
		Drawable shown = view.getDrawable();
		return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth()
				== view.getResources().getDimensionPixelSize(zoomWidth);
	}

	private static String names(Activity form) {
		return text(form, R.id.txt_sellerStore) + text(form, R.id.txt_sellerName) + text(form, R.id.txt_phone);
	}

	private static View tag(ExpandableListView list, int group, int index) {
		// Each group has one child, a grid of that group's tags, so the child index is always 0.
		GridView grid = (GridView) list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
		return grid.getAdapter().getView(index, null, grid);
	}

	/** Group names, each followed by its tags; picked (green) ones marked with "*". */
	private static String shown(ExpandableListView list) {
		StringBuilder sb = new StringBuilder();
		int green = list.getResources().getColor(R.color.mykar_green);
		// The reading assumes three groups of four tags each, as the test server sends.
		for (int g = 0; g < 3; g++) {
			sb.append(((TextView) list.getExpandableListAdapter().getGroupView(g, true, null, list)
					.findViewById(R.id.group_name)).getText());
			for (int i = 0; i < 4; i++) {
				TextView name = tag(list, g, i).findViewById(R.id.txt_moreSeparate_item01);
				sb.append(' ').append(name.getText()).append(name.getCurrentTextColor() == green ? "*" : "");
			}
			// Groups are separated by one space, with none after the last.
			sb.append(g < 2 ? " " : "");
		}
		return sb.toString();
	}

	/**
	 * The intent the form last started. done passes it to receiveResult, so it must be set before
	 * done is called.
	 */
	private Intent opened;

	private <T extends Activity> T open(Activity form, int row, Class<T> type) {
		click(form, row);
		return start(type, opened = shadowOf(form).getNextStartedActivity());
	}

	/** Feeds the finished screen's result back into the form. */
	private void done(Activity form, Activity screen) {
		shadowOf(form).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private void edit(Activity form, int row, Class<? extends Activity> type, int field, String value, int commit) {
		Activity screen = open(form, row, type);
		type(screen, field, value);
		click(screen, commit);
		done(form, screen);
	}

	/** Camera (answers no data) or gallery (a picked uri), then the crop writes a real image. */
	private static void photo(SellerInfo_PerfectActivity form, View row, WebPhotoImageView image,
			int source) throws Exception {
		// Compared by identity: the crop must set a new drawable object.
		Drawable before = image.getDrawable();
		row.performClick();
		PopupWindow pop = shadowOf(form.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(source).performClick();
		// Choosing a source must dismiss the popup.
		assertFalse(pop.isShowing());
		pickAndCrop(form, source == R.id.putPhoto ? new Intent().setData(Uri.parse("content://media/7")) : null);
		assertNotSame(before, image.getDrawable());
	}

	/** The device's media store: the framework has it scan the camera's file:// output. */
	public static class Media extends ContentProvider {
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle(); // the file keeps its own uri
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(path)));
			return out;
		}

		public boolean onCreate() { return true; }
		/**
		 * The other operations answer nothing: no cursor, no type, no uri and zero rows.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
