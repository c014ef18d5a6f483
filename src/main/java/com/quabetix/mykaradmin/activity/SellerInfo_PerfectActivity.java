/*
 * Lets a seller view and edit the profile held in SellerInfoModel.info, then submit it. initBody
 * requests the current profile, and the "exa/info" reply fills the views through initdata. Each
 * text row opens its own edit activity under a distinct request code, and onActivityResult writes
 * the returned value into both the label and infoModel.info, so the commit button's updateInfo
 * sends the edited object. The three images share one camera-or-gallery popup; marker records
 * which image was tapped so that the cropped path lands in the matching field.
 */
package com.quabetix.mykaradmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.model.CityChooseModel;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.BeeFramework.view.WebPhotoImageView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.Utils.PhotoUtils;
import com.quabetix.mykaradmin.Utils.PopViewUtils;
import com.quabetix.mykaradmin.model.SellerInfoModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerInfo_PerfectActivity extends BaseActivity implements View.OnClickListener,
BusinessResponse
{
	private LinearLayout  leftLayout,no_fuwulayout;
	private FrameLayout rightLayout;
	private TextView title,txt_sellerName,txt_address,txt_sellerStore,txt_yewu;
    public WebPhotoImageView img_zhizhao,img_faceIcon,img_shuiwu;
    private Button btn_info_commit;
    private SellerInfoModel infoModel;
    private View seller_iconBt,sellerName_bt,contact_bt,phone_bt,address_bt,
    upload_yingye,upload_shuiwu,yewu_bt;
    private TextView txt_phone;
	/**
	 * Popup with the takePhoto, putPhoto and cancel buttons; initBody points all three at this
	 * activity's onClick.
	 */
	PopViewUtils popUtils;
	PhotoUtils photoUtils;
	// which image the picked photo is for: GET_SHUIWUIMG tax, GET_ZHIZHAOIMG licence,
	// GET_FACEIMG face icon
	private int marker;
    private CityChooseModel cityModel;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.info_perfect);
		// Created before initBody because initBody ends with getUserInfo, and the listener must
		// already be registered for that reply to reach OnMessageResponse.
		infoModel = new SellerInfoModel(SellerInfo_PerfectActivity.this);
		infoModel.addResponseListener(this);
		initTop();
		initBody();
	}
	
	private void initTop()
	{
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("完善资料");
	}
	
	
	public void initBody() 
	{
		photoUtils = new PhotoUtils(SellerInfo_PerfectActivity.this);
		popUtils = new PopViewUtils(this);
		popUtils.cancel.setOnClickListener(this);
		popUtils.putPhoto.setOnClickListener(this);
		popUtils.takePhoto.setOnClickListener(this);
		
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_sellerName = (TextView) findViewById(R.id.txt_sellerName);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_sellerStore = (TextView) findViewById(R.id.txt_sellerStore);
		txt_yewu = (TextView) findViewById(R.id.txt_yewu);
		img_shuiwu = (WebPhotoImageView) findViewById(R.id.img_shuiwu);
		img_zhizhao = (WebPhotoImageView) findViewById(R.id.img_zhizhao);
		img_faceIcon = (WebPhotoImageView) findViewById(R.id.img_faceIcon);
		// The licence and tax images share sellerInfo_icon_hw, while the face icon uses
		// sellerInfo_faceicon_hw; onActivityResult decodes picked bitmaps with the same two
		// dimensions.
		int width = getResources().getDimensionPixelSize(R.dimen.sellerInfo_icon_hw);
		img_shuiwu.setZoomSizeWidth(width);
		img_zhizhao.setZoomSizeWidth(width);
		width = getResources().getDimensionPixelSize(R.dimen.sellerInfo_faceicon_hw);
		img_faceIcon.setZoomSizeWidth(width);
		seller_iconBt = findViewById(R.id.seller_iconBt);
		sellerName_bt = findViewById(R.id.sellerName_bt);
		contact_bt = findViewById(R.id.contact_bt);
		phone_bt = findViewById(R.id.phone_bt);
		address_bt = findViewById(R.id.address_bt);
		upload_yingye = findViewById(R.id.upload_yingye);
		upload_shuiwu = findViewById(R.id.upload_shuiwu);
		yewu_bt	= findViewById(R.id.yewu_bt);
		btn_info_commit = (Button) findViewById(R.id.btn_info_commit);
		btn_info_commit.setOnClickListener(this);
		seller_iconBt.setOnClickListener(this);
		sellerName_bt.setOnClickListener(this);
		contact_bt.setOnClickListener(this);
		phone_bt.setOnClickListener(this);
		address_bt.setOnClickListener(this);
		img_shuiwu.setOnClickListener(this);
		img_zhizhao.setOnClickListener(this);
		img_faceIcon.setOnClickListener(this);
		yewu_bt.setOnClickListener(this);
		// Requested last, after every view is found, because its reply calls initdata, which
		// writes into those views.
		infoModel.getUserInfo();
	}   
	public void initdata()
	{
		// info stays null until the profile reply has filled it, so a reply without data leaves
		// the screen blank.
		if(infoModel.info != null)
		{
			txt_sellerName.setText(infoModel.info.contacter);
			txt_sellerStore.setText(infoModel.info.seller_name);
			txt_address.setText(infoModel.info.getAddress());
			txt_phone.setText(infoModel.info.contact_phone);
			txt_yewu.setText(infoModel.info.getTag_Name());
			img_faceIcon.setImageWithURL(this, infoModel.info.seller_img);
			img_shuiwu.setImageWithURL(this, infoModel.info.seller_tax_img);
			img_zhizhao.setImageWithURL(this, infoModel.info.seller_licence);
			
			img_faceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			img_shuiwu.setScaleType(ImageView.ScaleType.FIT_XY);
			img_zhizhao.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.img_faceIcon:
			case R.id.seller_iconBt:
			{
				marker = CommentCodeConst.GET_FACEIMG;
				// The popup is anchored to the root layout; the actual camera or gallery call
				// waits for the user's choice in the takePhoto or putPhoto case.
				popUtils.showPopView(R.id.info_perfect);
				break;
			}
			case R.id.sellerName_bt:
			{
				Intent intent = new Intent(SellerInfo_PerfectActivity.this,Seller_StoreName_Activity.class);
				startActivityForResult(intent, CommentCodeConst.SELLERSTORE);
				break;
			}
			case R.id.contact_bt:
			{
				Intent intent = new Intent(SellerInfo_PerfectActivity.this,SellerName_Activity.class);
				startActivityForResult(intent, CommentCodeConst.SELLERNAME);
				break;    
			}
			case R.id.phone_bt:
			{
				Intent intent = new Intent(SellerInfo_PerfectActivity.this,SellerPhone_Activity.class);
				startActivityForResult(intent, CommentCodeConst.SELLERPHONE);
				break;    
			}
			case R.id.address_bt:
			{
				Intent intent = new Intent(SellerInfo_PerfectActivity.this,MyKar_Around_MapActivity.class);
				// The map screen opens only once the profile has loaded, because it receives the
				// current info object as its starting point.
				if(infoModel.info != null)    
				{
					intent.putExtra("info", infoModel.info);
					startActivityForResult(intent, CommentCodeConst.CHOOSE_CITY);
				}
				break;
			}
			case R.id.yewu_bt:
			{
				Intent intent = new Intent(SellerInfo_PerfectActivity.this,MyKar_MoreSeparateActivity.class);
				// Both info and its tag list must exist before the tag picker can open, since the
				// current tags are handed to it.
				if(infoModel.info != null && infoModel.info.tags != null)
				{
					intent.putExtra("tags", infoModel.info.tags);
					startActivityForResult(intent, CommentCodeConst.CHOOSEYEWU);
				}
				break;
			}
			case R.id.img_zhizhao:
			{
				marker = CommentCodeConst.GET_ZHIZHAOIMG;
				popUtils.showPopView(R.id.info_perfect);
				break;
			}
			case R.id.img_shuiwu:
			{
				marker = CommentCodeConst.GET_SHUIWUIMG;
				popUtils.showPopView(R.id.info_perfect);
				break;
			}
			case R.id.btn_info_commit:
			{
				// Sends the whole info object, including any local image paths stored by
				// onActivityResult, so every edit made on this screen goes out in one request.
				infoModel.updateInfo(infoModel.info);
				break;
			}
			case R.id.topview_left_layout:
			{
				// CLEAR_TOP brings an existing LoginActivity forward and removes the activities
				// above it; finish then also closes this screen.
				Intent intent = new Intent(SellerInfo_PerfectActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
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
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Every result, photo or not, passes through getCropImgPath first; a non-null path is
		// taken as a photo result and routed by marker.
		String imgpath = photoUtils.getCropImgPath(requestCode, resultCode, data);
		// This unbraced if governs the whole chain below it, so a result that is not RESULT_OK,
		// such as a cancel, skips every branch, including the text and address branches that read
		// data.
		if(resultCode == Activity.RESULT_OK)
		if(imgpath != null)
		{
			if (marker == CommentCodeConst.GET_ZHIZHAOIMG)
			{
				infoModel.info.seller_licence = imgpath;
				img_zhizhao.setLocalImg(photoUtils.getFileBitMap(imgpath, R.dimen.sellerInfo_icon_hw));
				img_zhizhao.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			else if(marker == CommentCodeConst.GET_SHUIWUIMG)
			{
				infoModel.info.seller_tax_img = imgpath;
				img_shuiwu.setLocalImg(photoUtils.getFileBitMap(imgpath, R.dimen.sellerInfo_icon_hw));
				img_shuiwu.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			else if(marker == CommentCodeConst.GET_FACEIMG)
			{
				infoModel.info.seller_img = imgpath;
				img_faceIcon.setLocalImg(photoUtils.getFileBitMap(imgpath, R.dimen.sellerInfo_faceicon_hw));
				img_faceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		else if(requestCode == CommentCodeConst.CHOOSE_CITY)
		{
			MyKar_Around_MapActivity.MapData address = 
				(MyKar_Around_MapActivity.MapData) data.getSerializableExtra("address");
			// setAddress takes the MapData returned by the map screen, and the label then shows
			// the address field that call produced.
			infoModel.info.setAddress(address);
			txt_address.setText(infoModel.info.address);
		}
		else if(requestCode == CommentCodeConst.SELLERNAME)
		{
			String str = data.getStringExtra("sellerName");
			txt_sellerName.setText(str);
			infoModel.info.contacter = str;
		}
		else if(requestCode == CommentCodeConst.SELLERPHONE)
		{
			String str = data.getStringExtra("sellerPhone");
			txt_phone.setText(str);
			infoModel.info.contact_phone = str;
		}
		else if(requestCode == CommentCodeConst.SELLERSTORE)
		{
			String str = data.getStringExtra("sellerStore");
			txt_sellerStore.setText(str);
			infoModel.info.seller_name = str;
		}
		else if(requestCode == CommentCodeConst.CHOOSEYEWU)
		{
			// The tag list is replaced as returned, and the label is rebuilt from it through
			// getTag_Name.
			infoModel.info.tags = (ArrayList) data.getSerializableExtra("tags");
			txt_yewu.setText(infoModel.info.getTag_Name());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException 
	{
		// A URL ending in "exa/info" does not end in "exa/", so the two branches never overlap;
		// success is read from the model's responStatus, not from jo, and a failure shows nothing.
		if(url.endsWith("exa/"))
		{
			if(infoModel.responStatus.ret == 0)
			{
				ToastView toast  = new ToastView(SellerInfo_PerfectActivity.this, "提交成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		else if(url.endsWith("exa/info"))
		{
			// Called whatever ret says; initdata's null check on info guards a reply that did not
			// fill it.
			initdata();
		}
	}
}
