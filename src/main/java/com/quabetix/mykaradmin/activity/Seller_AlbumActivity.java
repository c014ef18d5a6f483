/*
 * Shows a seller's photo album in a grid, and lets the user add photos by camera or gallery and
 * delete them in an edit mode. initTop asks MyKar_Seller_InfoModel for the album. Each reply
 * arrives in OnMessageResponse, which tells list, delete and upload replies apart by the end of
 * the URL and then refreshes the grid through setAdapter. The adapter wraps the model's albums
 * list, so changes made to that list show once the adapter is notified. Grid taps either send a
 * delete for one photo or open the photo popup, and the picked image comes back through
 * onActivityResult to be uploaded.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.Utils.PhotoUtils;
import com.quabetix.mykaradmin.Utils.PopViewUtils;
import com.quabetix.mykaradmin.adapter.Album_Adapter;
import com.quabetix.mykaradmin.model.MyKar_Seller_InfoModel;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.protocol.MYKAR_ALBUM;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_AlbumActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private TextView title,addText;
	private GridView mgrid;
	private Album_Adapter adapter;
	private ImageView back,rightIcon;
	PhotoUtils photoUtils;
	PopViewUtils popUtils;
	private MyKar_Seller_InfoModel sellerModer;
	private String imageurl;
	/**
	 * True while edit mode is on; only then does tapping a photo send a delete.
	 */
	private boolean isDelete = false;
	/**
	 * Index of the photo whose delete request is pending. It is -1 until a photo is tapped in edit
	 * mode, and is read when the delete response arrives; it goes back to -1 then, or when edit
	 * mode is switched (a request that got no reply). While it is pending, other photos can't be
	 * tapped for deletion, so each reply removes the photo it was sent for.
	 */
	protected int deletePosition = -1;
	/**
	 * True while edit mode is off; the edit button flips it, always opposite to isDelete.
	 */
	private boolean isFirst = true;
	/**
	 * Path of the last cropped image, kept so the upload reply can point the new album entry at
	 * the file on the device.
	 */
	private String imgpath;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_album);
		initTop();
	}
	
	public void initTop(){
		sellerModer = new MyKar_Seller_InfoModel(this);
		// The listener is added before getAlbum so that the album reply reaches OnMessageResponse,
		// which builds the adapter.
		sellerModer.addResponseListener(this);
		sellerModer.getAlbum();
		
		photoUtils = new PhotoUtils(this);
		popUtils = new PopViewUtils(this);
		
		leftLayout = (LinearLayout)this.findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		
		rightLayout = (FrameLayout)this.findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		
		title = (TextView)this.findViewById(R.id.navigationbar_title);
		title.setText("商户相册");
		addText = (TextView)this.findViewById(R.id.delete_text);
		addText.setVisibility(View.VISIBLE);
		addText.setBackgroundResource(R.drawable.mykar_delete);
		addText.setText("编辑");
		addText.setOnClickListener(this);
		
		// The popup's buttons route to this activity's onClick, which starts the camera or gallery
		// through PhotoUtils and closes the popup.
		popUtils.cancel.setOnClickListener(this);
		popUtils.putPhoto.setOnClickListener(this);
		popUtils.takePhoto.setOnClickListener(this);
		mgrid = (GridView) this.findViewById(R.id.mykar_album_grid);
		mgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the cell after the last album is the "add photo" cell
				if(isDelete&&position!=sellerModer.albums.size()&&deletePosition==-1){
					// Example: with 3 albums, positions 0 to 2 are photos and 3 is the add cell;
					// tapping position 1 in edit mode stores 1 and sends the delete for albums[1].
					deletePosition = position;
					sellerModer.deleteImg(sellerModer.albums.get(position).img_id);
				}else if(position==sellerModer.albums.size()){
					popUtils.showPopView(R.id.seller_album);

				}
			}
		});
	}
	
	/**
	 * Builds the adapter on the first call only; later calls just notify it, so they show changes
	 * to the list the adapter was built with.
	 */
	public void setAdapter(){
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new Album_Adapter(this, sellerModer.albums);
			mgrid.setAdapter(adapter);		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			finish();
			break;
		case R.id.takePhoto:
			photoUtils.takePhoto();
			popUtils.dismiss();
			break;
		case R.id.putPhoto:
			photoUtils.pickPhoto();
			popUtils.dismiss();
			break;
		case R.id.cancel:
			popUtils.dismiss();
			break;
		case R.id.delete_text:
			// Switching mode drops any pending delete index, so a late delete reply removes
			// nothing.
			deletePosition = -1;
			if(isFirst){
				addText.setText("取消");
				isDelete = true;
				// setAdapter runs first because the adapter is still null if the album reply has
				// not come yet.
				setAdapter();
				adapter.setDeleteState(isDelete);
				isFirst = false;
			}else{
				isDelete = false;
				addText.setText("编辑");
				setAdapter();
				adapter.setDeleteState(isDelete);
				isFirst = true;
			}

			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// A null path means there is no image to upload, and nothing is sent.
			imgpath= photoUtils.getCropImgPath(requestCode, resultCode, data);			
			if(imgpath!=null){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("avatar", new File(imgpath));
				// The reply is handled in the ADMIN_UPLOAD branch of OnMessageResponse, which
				// reads imgpath.
				sellerModer.upLodeImg(imgpath,"描述");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			if(url.endsWith(ProtocolConst.ADMIN_ALBUM)){
				setAdapter();
			}
			if(url.endsWith(ProtocolConst.ADMIN_ALBUM_DELETE)){
				// A photo is removed only when a delete is pending and the server answered ret 0;
				// the pending index is cleared either way.
				if(deletePosition!=-1&&jo.optInt("ret")==0){
					sellerModer.albums.remove(deletePosition);
				}
				deletePosition = -1;
				setAdapter();
				
			}
			if(url.endsWith(ProtocolConst.ADMIN_UPLOAD)){
				if(jo.optInt("ret")==0){
					JSONObject object = jo.optJSONObject("data");
					JSONObject imgJsonObject = object.optJSONObject("img");
					MYKAR_ALBUM itemAlbum = MYKAR_ALBUM.fromJson(imgJsonObject);
					// The entry is flagged local and its URL swapped for the device path, so the
					// grid shows the picked file.
					itemAlbum.isLoaclImag = true;
					itemAlbum.img_url = imgpath;
					sellerModer.albums.add(itemAlbum);
					setAdapter();
				}else{
					// On a non-zero ret the server's msg text is shown and the list is left
					// unchanged.
					new ToastView(this, jo.optString("msg")).show();
				}
			}
	}

	public void CloseKeyBoard() {
		
	}

}
