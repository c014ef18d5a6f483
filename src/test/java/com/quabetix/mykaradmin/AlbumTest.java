/*
 * Walks the album screen. It loads two photos, uploads a third through the add cell, and deletes
 * one in edit mode. Each change is checked on a freshly started screen, so the server's copy is
 * tested and not just the grid.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Seller_AlbumActivity;

public class AlbumTest extends AppTest {

	@Test
	public void showsAddsAndDeletesPhotos() throws Exception {
		login(SELLER, PASSWORD, MainActivity.class);
		Seller_AlbumActivity album = start(Seller_AlbumActivity.class);
		GridView grid = album.findViewById(R.id.mykar_album_grid);
		// Three cells: two photos, plus the cell whose tap opens the add popup.
		waitFor(() -> grid.getChildCount() == 3 && photo(grid, 0) && photo(grid, 1));

		grid.performItemClick(grid.getChildAt(2), 2, 2);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.putPhoto).performClick();
		// The gallery answers with a content URI; pickAndCrop then answers the crop.
		pickAndCrop(album, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		waitFor(() -> grid.getChildCount() == 4 && photo(grid, 2));

		// A new screen reloads from the server, which shows the upload was stored.
		Seller_AlbumActivity again = start(Seller_AlbumActivity.class);
		GridView grid2 = again.findViewById(R.id.mykar_album_grid);
		waitFor(() -> grid2.getChildCount() == 4 && photo(grid2, 2));

		click(again, R.id.delete_text);
		assertEquals("取消", text(again, R.id.delete_text));
		grid2.performItemClick(grid2.getChildAt(0), 0, 0);
		grid2.performItemClick(grid2.getChildAt(1), 1, 1); // while the first is pending: not taken
		waitFor(() -> grid2.getChildCount() == 3);
		// Another fresh screen confirms the server removed exactly one photo.
		GridView grid3 = start(Seller_AlbumActivity.class).findViewById(R.id.mykar_album_grid);
		waitFor(() -> grid3.getChildCount() == 3 && photo(grid3, 0) && photo(grid3, 1));
		// grid2 still shows three cells, so the second tap never deleted anything later on.
		assertEquals(3, grid2.getChildCount());

		stopServer(); // no list arrives: the edit label still switches
		Seller_AlbumActivity off = start(Seller_AlbumActivity.class);
		waitForNetworkError();
		click(off, R.id.delete_text);
		assertEquals("取消", text(off, R.id.delete_text));
	}

	private static boolean photo(GridView grid, int position) {
		return ((ImageView) grid.getChildAt(position).findViewById(R.id.album_item)).getDrawable() != null;
	}
}
