/*
 * Runs a one-to-one chat screen with the user whose id arrives as the "cid" extra. It reloads the
 * conversation from Config.chats plus cid on every resume, appends messages that arrive by local
 * broadcast and messages it posts itself, and sends text, recorded audio, photos or a chosen
 * place. Every path writes into beanList, then notifies ChatList_Adapter and scrolls to the end.
 * Tapping a row acts on the message type: play audio, show the image, check a redPacket, or open a
 * map. The static instance refers to this activity while it is resumed and is cleared in onPause
 * and onDestroy.
 */
package com.syratia.zone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.ChatList_Adapter;
import com.syratia.zone.adapter.TestList_Adapter;
import com.syratia.zone.bean.ChatListBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.test11.ChoosePlaceActivity;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ProcessImageUtil;
import com.syratia.zone.view.AudioRecorderButton;
import com.syratia.zone.view.MediaManager;
import com.syratia.zone.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements IXListViewListener so the list's pull gestures call onRefresh and onLoadMore here.
 */
public class MessageChatActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Non-null only between onResume and onPause (also set in onCreate), so any reader must check
	 * for null.
	 */
	public static MessageChatActivity instance = null;

	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.img_jubao1)
	ImageView img_jubao;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.list_view)
	XListView xListView;
	@BindView(R.id.id_recorder_button)
	AudioRecorderButton recorderButton;
	@BindView(R.id.et_content)
	EditText et_content;
	@BindView(R.id.img_photo)
	ImageView img_photo;
	@BindView(R.id.img_address)
	ImageView img_address;
	@BindView(R.id.img_hongbao)
	ImageView img_hongbao;

	/**
	 * The checked state of img_gengduo, img_biaoq and img_yuyin mirrors whether the matching ll_
	 * panel is visible; the click handlers keep both in step.
	 */
	@BindView(R.id.img_gengduo)
	CheckBox img_gengduo;
	@BindView(R.id.ll_gengduo)
	LinearLayout ll_gengduo;

	@BindView(R.id.gridview1)
	GridView gridview1;
	@BindView(R.id.img_biaoq)
	CheckBox img_biaoq;
	@BindView(R.id.ll_biaoq)
	LinearLayout ll_biaoq;

	@BindView(R.id.img_yuyin)
	CheckBox img_yuyin;
	@BindView(R.id.ll_yuyin)
	LinearLayout ll_yuyin;

	@BindView(R.id.ll_yuyinclick)
	LinearLayout ll_yuyinclick;
	@BindView(R.id.ll_biaoqclick)
	LinearLayout ll_biaoqclick;
	@BindView(R.id.ll_gengduoclick)
	LinearLayout ll_gengduoclick;

	ChatList_Adapter adapter;
	/**
	 * Passed to ChatList_Adapter in initView and afterwards only changed in place (clear, addAll,
	 * reverse, add), each time followed by notifyDataSetChanged.
	 */
	List<ChatListBean.DataBeanX.DataBean> beanList = new ArrayList<>();
	/**
	 * The other party's id from the launching intent; it forms every chat request URL and is
	 * compared with the from/to of incoming broadcasts.
	 */
	String cid;
	/**
	 * Set to the tapped row's position just before a redPacket check.
	 */
	int possion = -1;
	/**
	 * Reset to 1 by initDatas and sent as the page parameter of the chat request.
	 */
	int page = 1;
	CApplication cApplication;
	/**
	 * Filled by onActivityResult from the place picker and read by sendMsg for type "5", so they
	 * must be set before that call.
	 */
	String longitude, latitude, address, name;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_messagechat;
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// Must run before initView and initEvent, which use the bound fields.
		ButterKnife.bind(this);
		cApplication = (CApplication) this.getApplication();
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity, paused or not.
		doRegisterReceiver();

		instance = this;

		initView();

		initEvent();
	}

	List<ChatListBean.DataBeanX.DataBean> beanList1 = new ArrayList<>();

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		tv_title.setText("");

		img_jubao.setVisibility(View.VISIBLE);

		// Missing extras give null; headimg goes to the adapter and name becomes the title.
		cid = getIntent().getStringExtra("cid");
		String headimg = getIntent().getStringExtra("headimg");
		String nickname = getIntent().getStringExtra("name");
		tv_title.setText(nickname);

		// The adapter gets this user's own id and both avatars, the other party's first.
		adapter = new ChatList_Adapter(mContext, beanList);
		adapter.setID(cApplication.getCId());
		adapter.setImg(headimg, cApplication.getHeadImg());
		// A true flag from the adapter opens the other party's details, false opens this user's
		// own.
		adapter.setClickListener(new ChatList_Adapter.SetClickLis() {
			@Override
			public void setClick(int pos, boolean type) {
				if (type) {
					startActivity(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", cid));
				} else {
					startActivity(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", cApplication.getCId()));
				}
			}
		});
		xListView.setAdapter(adapter);
		// Pull-to-load is off; pull-to-refresh only triggers onRefresh, which does not reload
		// data.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setText();
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView. OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The body of every message is parsed as JSON; types other than "3", "2", "6" and
				// "5" do nothing, and a malformed body or missing key is caught below.
				final ChatListBean.DataBeanX.DataBean bean = (ChatListBean.DataBeanX.DataBean) adapterView.getItemAtPosition(i);
				try {
					JSONObject json = new JSONObject(bean.getBody());
					if (bean.getType().equals("3")) {
						// The row is marked read while the clip plays and unmarked when playback
						// completes.
						bean.setRead(true);//控制已读变色
						adapter.notifyDataSetChanged();
						MediaManager.playSound(json.getString("audioUrl"), new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								bean.setRead(false);
								adapter.notifyDataSetChanged();
							}
						});
					} else if (bean.getType().equals("2")) {
						// A one-element array serialized by Gson, with "possion" "0" selecting
						// that single image.
						final String[] imgs = {json.getString("imgUrl")};
						startActivity(new Intent(mContext, ImageLoad1Activity.class).putExtra("imgs", new Gson().toJson(imgs)).putExtra("possion", "0"));
					} else if (bean.getType().equals("6")) {
						possion = i;
                        // Throws JSONException before any request if the body lacks a redPacket
                        // key; the catch below absorbs it.
                        CheckHongbao(bean.getFrom(), json);
					} else if (bean.getType().equals("5")) {
						startActivity(new Intent(mContext, MapCheckActivity.class).putExtra("mLantitude", json.getString("latitude")).putExtra("mLongtitude", json.getString("longitude")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Returning true consumes the long press, so the item click above does not also fire.
		xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
				return true;
			}
		});

		// Asks for all five permissions together if any of them is missing.
		verifyAudioPermissions();
		recorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
			@Override
			public void onFinish(int seconds, String filePath) {
                // The duration in whole seconds travels as a string in audioDuration.
                sendMsg("3", null, new File(filePath), String.valueOf(seconds));
			}
		});
		et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				// Only the IME send action is handled; empty text shows a toast, and both outcomes
				// consume the event.
				if (keyCode == EditorInfo.IME_ACTION_SEND) {
					if (et_content.getText().toString().length() > 0) {
                        // Passing et_content lets sendMsg read the text and clear the field after
                        // the server accepts it.
                        sendMsg("1", et_content, null, "");
					} else
						showTextToast("请输入内容");
					return true;
				}
				return false;
			}
		});
		// Created before the img_photo handler can use it; a null file is ignored, and failure and
		// beforeCamera do nothing.
		mImageUtil = new ProcessImageUtil(this);
		mImageUtil.setImageResultCallback(new ImageResultCallback() {
			@Override
			public void onSuccess(File file) {
				if (file == null) return;
                sendMsg("2", null, file, "");
			}

			@Override
			public void onFailure()  {
			}

			@Override
			public void beforeCamera() {
			}
		});

        // The grid click handler indexes this array by the clicked position, so the adapter must
        // present entries in the same order.
        final String[] arr = {"\u256d(\u25cf\uff40\u2200\u00b4\u25cf)\u256f", "\u2570(\u25cf\u2019\u25e1\u2019\u25cf)\u256e",
                " (\u25cf\u2019\u25e1\u2019\u25cf)\uff89 ", "\u30fe(*\u00b4\u25bd\u2018*)\uff89",
                "\u256d(\u2032\u25bd`)\u256d(\u2032\u25bd`)\u256f", "( \u2018-\u03c9\u0e01\u0300 )",
                "(\u0e05\u00b4\u03c9`\u0e05)", "( \uff61\u1edb \u2083\u1edd)\u06be",
                "\u266a\uff08\uff3e\u2200\uff3e\u25cf\uff09", "\uff89\uff7c \uff08\u25cf\u00b4\u2200\uff40\uff09\u266a",
                " ( \u02d8 \u00b3\u02d8)\u2665 ( \u02d8 \u00b3\u02d8) ",
                "\u0e05 (\u0e51\u2022\u0301 \u2083\u2022\u0300\u0e51\u0665) ",
                "(\u0e51\u00ba\u0e31 \u00b3 \u02d8\u0e51)\u2665", "( \u2022\u0301 .\u032b \u2022\u0300 )",
                "(\u00b4?\u03c9?`)", "(\u25cf\u2032\u03c9`\u25cf) ", "(\u00b4,,\u2022\u03c9\u2022,,\u2018)",
                "(\u00b4\uff1b\u03c9\uff1b\u2018)", "(\u00b4?\u043d?\u2018)", "(\u203a\u00b4\u03c9`\u2039 )",
                "(\u0e51\u2022\u0e31\u0e47\u03c9\u2022\u0e47\u0e31\u0e51)", "(\u25cf\u00b4\u03d6`\u25cf)",
                " (\u00ac\uff64\u00ac) ", "(\uffe2_\uffe2)", "( \u02d9\u706c\u02d9 )",
                "(\u00b4\u2022\u706c\u2022\u2018)", "(\u0e07 \u2022\u0300_\u2022\u0301)\u0e07",
                "(*\u2022\u0300\u3142\u2022\u0301)\u0648", "\u256e(\u0e51\u2022\u0301 \u2083\u2022\u0300\u0e51)\u256d",
                " \u0669(\u0e51\u00b40`\u0e51)\u06f6", "(\u0e51\u2022\u0301 \u2083\u2022\u0300\u0e51)",
                ",,\u053e\u2038\u053e,,", "(;\u00ac_\u00ac) ", "( \u00b4\u25d4 \u2038\u25d4`)", "(\ub208_\ub208)",
                "(..\u2022\u02d8_\u02d8\u2022..)", "((\u0669(//\u0300\u0414/\u0301/)\u06f6))"};
		final TestList_Adapter testList_adapter = new TestList_Adapter(mContext,  arr);
		gridview1.setAdapter(testList_adapter);
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Replaces the whole input text rather than appending to it.
				et_content.setText(arr[position]);
			}
		});
	}

	private ProcessImageUtil mImageUtil;
	private static String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};
	private static final int GET_RECODE_AUDIO = 1;

	ChatMessageReceiver chatMessageReceiver;

	/**
	 * On API 33 and later RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; older
	 * versions have no such flag.
	 */
	private void doRegisterReceiver() {
		chatMessageReceiver = new ChatMessageReceiver();
		IntentFilter filter = new IntentFilter("com.syratia.zone.contentmsg");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(chatMessageReceiver, filter);
		}
	}

	/**
	 * Handles two payload shapes: one with a non-empty "type", where only "chat" is used and the
	 * nested "data" is checked against cid, and one without a type, where the nested "chat" object
	 * is appended without that check.
	 */
	private class ChatMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到消息之后的处理
			String chatMessage = intent.getStringExtra("message");
			// One model per broadcast; it is filled from whichever shape the payload has.
			ChatListBean.DataBeanX.DataBean model = new ChatListBean.DataBeanX.DataBean();

			try {
				JSONObject object = new JSONObject(chatMessage);
				// optString yields an empty string for a missing key, so a length above zero means
				// "type" is present.
				if (object != null && object.optString("type").length() > 0) {
					if (object.getString("type").equals("chat")) {
						String content = object.getString("data");
						JSONObject dataObj = new JSONObject(content);

						if (dataObj != null) {
							model.setId(dataObj.optString("id"));
							model.setFlag(dataObj.optString("flag"));
							model.setFrom(dataObj.optString("from"));
							model.setTo(dataObj.optString("to"));
							model.setType(dataObj.optString("type"));
							model.setBody(dataObj.optString("body"));
						}
						// A message of another conversation does not belong in this chat.
						if (!cid.equals(dataObj.optString("from")) && !cid.equals(dataObj.optString("to"))) {
							return;
						}

                        // Appended at the end, then the list scrolls to the last position.
                        beanList.add(model);
						adapter.notifyDataSetChanged();
						xListView.setSelection(beanList.size());
					}
				} else {
					// If "chat" is missing or empty, the empty model is still appended below.
					String dataObj = object.optString("chat");
					if (dataObj.length() > 0) {
						JSONObject dataObj1 = new JSONObject(dataObj);
						if (dataObj1 != null) {
							// getString throws when a key is missing and never returns null, so a
							// missing id, flag or from aborts the message before anything is
							// appended.
							model.setId(dataObj1.getString("id"));//消息id
							if (dataObj1.getString("flag") != null)
								model.setFlag(dataObj1.optString("flag"));
							if (dataObj1.getString("from") != null)
								model.setFrom(dataObj1.optString("from"));//发送方id
							model.setTo(dataObj1.optString("to"));//接收方id
							model.setType(dataObj1.optString("type"));//消息类型
							model.setBody(dataObj1.optString("body"));//消息内容
						}
					}

                    beanList.add(model);
					adapter.notifyDataSetChanged();
					xListView.setSelection(beanList.size());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with doRegisterReceiver in onCreate; the receiver must be unregistered before the
		// activity goes away.
		super.onDestroy();
		instance = null;
		unregisterReceiver(chatMessageReceiver);
	}

	/**
	 * Below API 23 nothing happens; otherwise the loop stops at the first denied permission and
	 * requests the whole array with code 101.
	 */
	public void verifyAudioPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int REQUEST_CODE_CONTACT = 101;
			String[] permissions = {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_PHONE_STATE,
			};
			//验证是否许可权限
			for (String str : permissions) {
				if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
					//申请权限
					requestPermissions(permissions, REQUEST_CODE_CONTACT);
					return;
				}
			}
		}
	}

	@Override
	public void initEvent() {
		ll_back.setOnClickListener(listener);
		img_photo.setOnClickListener(listener);
		img_address.setOnClickListener(listener);
		img_hongbao.setOnClickListener(listener);
		ll_biaoqclick.setOnClickListener(listener);
		ll_yuyinclick.setOnClickListener(listener);
		ll_gengduoclick.setOnClickListener(listener);
		img_jubao.setOnClickListener(listener);

		et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_gengduo.setVisibility(View.GONE);
                ll_biaoq.setVisibility(View.GONE);
                ll_yuyin.setVisibility(View.GONE);
                img_biaoq.setChecked(false);
                img_gengduo.setChecked(false);
                img_yuyin.setChecked(false);
            }
        });
	}

	/**
	 * Dispatches on view id; ids not listed here do nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img_jubao1:
					DialogUitl.showJubao(mContext, cid);
					break;
				case R.id.ll_back:
					finish();
					break;
				case R.id.img_photo:
					// Any tag other than camera falls through to the album picker.
					DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
						@Override
						public void onItemClick(String str, int tag) {
							if (tag == R.string.camera) {
								mImageUtil.getImageByCamera();
							} else {
								mImageUtil.getImageByAlumb();
							}
						}
					});
					break;
				case R.id.img_address:
					// Request code 123 is matched in onActivityResult together with result code 1.
					startActivityForResult(new Intent(mContext, ChoosePlaceActivity.class), 123);
					break;
				case R.id.img_hongbao: {
				    // 发红包
					startActivity(new Intent(mContext, HongBaoActivity.class).putExtra("to_cid", cid));
					break;
				}
				// The three panel toggles are mutually exclusive: each hides the other two and
				// unchecks their boxes, then flips its own. For example, with ll_biaoq open,
				// tapping ll_gengduoclick hides ll_biaoq and shows ll_gengduo.
				case R.id.ll_biaoqclick: {
					ll_gengduo.setVisibility(View.GONE);
					ll_yuyin.setVisibility(View.GONE);
					img_gengduo.setChecked(false);
					img_yuyin.setChecked(false);

					if (img_biaoq.isChecked()) {
						img_biaoq.setChecked(false);
						ll_biaoq.setVisibility(View.GONE);
					} else {
						img_biaoq.setChecked(true);
						ll_biaoq.setVisibility(View.VISIBLE);
					}

					break;
				}
				case R.id.ll_gengduoclick: {
					ll_biaoq.setVisibility(View.GONE);
					ll_yuyin.setVisibility(View.GONE);
					img_biaoq.setChecked(false);
					img_yuyin.setChecked(false);

					if (img_gengduo.isChecked()) {
						img_gengduo.setChecked(false);
						ll_gengduo.setVisibility(View.GONE);
					} else {
						img_gengduo.setChecked(true);
						ll_gengduo.setVisibility(View.VISIBLE);
					}

					break;
				}
				case R.id.ll_yuyinclick: {
					ll_gengduo.setVisibility(View.GONE);
					ll_biaoq.setVisibility(View.GONE);
					img_biaoq.setChecked(false);
					img_gengduo.setChecked(false);
					if (img_yuyin.isChecked()) {
						img_yuyin.setChecked(false);
						ll_yuyin.setVisibility(View.GONE);
					} else {
						img_yuyin.setChecked(true);
						ll_yuyin.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
	};

	@Override
	public void initDatas() {
		page = 1;

		getdatings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is fetched again after returning from the image,
		// map or redPacket screens.
		initDatas();
		instance = MessageChatActivity.this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		instance = null;
	}

	/**
	 * GETs the conversation; the TreeMap repeats the request URL and parameters with keys kept in
	 * sorted order for xHttpUrl.
	 */
	public void getdatings() {
		RequestParams requestParams = new RequestParams(Config.chats + "/" + cid);
		requestParams.addBodyParameter("page", "" + page);

		SortedMap<String, String> paramsMap = new TreeMap<>();
		paramsMap.put("request_url", Config.chats + "/" + cid);
		paramsMap.put("page", "" + page);

		xHttpUrl.xUtilsGetRequest(requestParams, paramsMap, new xHttpUrl.FromNetDataBack() {
			@Override
			public void onNetSuccess(String string) {
				try {
					JSONObject object = new JSONObject(string);
					final String code = object.getString("status");
					if (code.equals("200")) {
						ChatListBean bean = new Gson().fromJson(string, ChatListBean.class);
						// With a null bean or null data the old rows stay, but the adapter is
						// still notified and scrolled.
						if (bean != null && bean.getData() != null) {
							beanList.clear();
							beanList.addAll(bean.getData().getData());
							// Reverses the server's order, so the server's first element ends up
							// at the bottom, where setSelection then scrolls.
							Collections.reverse(beanList);
						}

						adapter.notifyDataSetChanged();
						xListView.setSelection(beanList.size());
					} else {
						String msg = "" + object.getString("msg");
						// Any status other than "200" is passed with its msg to setCode.
						setCode(code, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Makes no request; it only ends the refresh indicator after 1500 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 1500);
	}

	/**
	 * Stops both the load-more and refresh indicators, as both callbacks end here.
	 */
	public void onLoad() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
		xListView.setText();
	}

    /** 查看红包详情并确认是否领取红包 */
    public void CheckHongbao(final String from, JSONObject json) throws JSONException {
                    // Reads all three keys first, so a malformed body throws to the caller before
                    // any request is made.
                    final String id = json.getString("redPacket_id");
                    final String redPacket_remarks = json.getString("redPacket_remarks");
                    final String redPacket_amount = json.getString("redPacket_amount");

                    RequestParams requestParams = new RequestParams(Config.redPacketStatus + "/" + id);

                    SortedMap<String, String> paramsMap = new TreeMap<>();
                    paramsMap.put("request_url", Config.redPacketStatus + "/" + id);

                    xHttpUrl.xUtilsGetRequest(requestParams, paramsMap, new xHttpUrl.FromNetDataBack() {
                        @Override
                        public void onNetSuccess(String string) {
                            try {
                                JSONObject object = new JSONObject(string);
                                final String code = object.getString("status");

                                // The inner status is "0" not received, "1" received or "2"
                                // expired; any other value does nothing.
                                if (code.equals("200")) {

                                    String da = object.getString("data");
                                    JSONObject json = new JSONObject(da);
                                    final String status = json.getString("status");//1=已领取，0=未领取，2=已过期
                                    final String img = json.getString("header_img");
                                    final String name = json.getString("nickname");

                                    if (status.equals("0") || status.equals("1")) {
                                        // A packet sent by this user always opens the details
                                        // screen with type "1", whatever status "0" or "1" it has.
                                        if (from.equals(cApplication.getCId())) {//判断红包是否是自己发的
                                            startActivity(new Intent(mContext, HongBao1Activity.class)
                                                    .putExtra("type", "1")//type 1=自己，2=对方
                                                    .putExtra("status", status)// status 1=已领取，0=未领取
													.putExtra("name", name)
													.putExtra("img_head", img)
													.putExtra("content", redPacket_remarks)
													.putExtra("money", redPacket_amount));
                                        } else {
                                            if (status.equals("0")) {
												// Only an unreceived packet from the other party is
												// offered for claiming; the dialog is dismissed
												// before the claim request starts.
												DialogUitl.showHongBao(mContext, name, img, "", new DialogUitl.SimpleCallback() {
													@Override
													public void onConfirmClick(Dialog dialog, String content) {
														dialog.dismiss();
														reciveHongbao(id, name, img, redPacket_remarks, redPacket_amount);
													}
												});
                                            } else {
                                                startActivity(new Intent(mContext, HongBao1Activity.class)
                                                        .putExtra("type", "2")//type 1=自己，2=对方
                                                        .putExtra("status", status)// status 1=已领取
														.putExtra("name", name)
														.putExtra("img_head", img)
														.putExtra("content", redPacket_remarks)
														.putExtra("money", redPacket_amount));
                                            }
                                        }
                                    } else if (status.equals("2")) {
										// The expired dialog's confirm callback is empty.
										DialogUitl.showHongBao(mContext, name, img, "红包超过24小时未领取已过期", new DialogUitl.SimpleCallback() {
											@Override
											public void onConfirmClick(Dialog dialog, String content) {
											}
										});
                                    }
                                } else {
                                    String msg = "" + object.getString("msg");
                                    setCode(code, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /** 领取红包 */
        public void reciveHongbao(final String redPacketId, final String name, final String img, final String redPacket_remarks, final String redPacket_amount) {
                    // POSTs a claim for the packet with type "other".
                    RequestParams requestParams = new RequestParams(Config.reciveRedPacket + "/" + redPacketId);
                    requestParams.addBodyParameter("type", "other");

                    SortedMap<String, String> paramsMap = new TreeMap<>();
                    paramsMap.put("request_url", Config.reciveRedPacket + "/" + redPacketId);
                    paramsMap.put("type", "other");

                    xHttpUrl.xUtilsPostRequest(requestParams, paramsMap, new xHttpUrl.FromNetDataBack() {
                        @Override
                        public void onNetSuccess(String string) {
                            try {
                                JSONObject object = new JSONObject(string);
                                final String code = object.getString("status");
                                if (code.equals("200")) {
                                    // On success the chat is reloaded, a text reply is posted, and
                                    // the details screen opens as received. The reply passes
                                    // content as null, so sendMsg sends its fourth argument as
                                    // testMsg and clears no input field.
                                    initDatas();
									sendMsg("1", null, null, "谢谢你的红包~");
                                    startActivity(new Intent(mContext, HongBao1Activity.class)
                                            .putExtra("type", "2")//type 1=自己，2=对方
                                            .putExtra("status", "1")// status 已领取
											.putExtra("name", name)
											.putExtra("img_head", img)
											.putExtra("content", redPacket_remarks)
											.putExtra("money", redPacket_amount));

                                } else {
                                    String msg = "" + object.getString("msg");
                                    setCode(code, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

	/**
	 * Hides the soft keyboard for the window of the view that currently has focus.
	 */
	public void showOrHide(Context mcontext) {
		InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The place picker signals success with result code 1; the four values are stored in
		// fields because sendMsg takes them from there.
		if (requestCode == 123 && resultCode == 1) {
			if (data != null) {
				name = data.getStringExtra("name");
				address = data.getStringExtra("address");
				longitude = data.getStringExtra("longitude");
				latitude = data.getStringExtra("latitude");
                sendMsg("5", null, null, "");
			}
		}
	}

    /**
     * POSTs one message to Config.chats plus cid, where type "1" is text, "2" image, "3" audio and
     * "5" place. For type "1" the text comes from content when given, otherwise from
     * audioDuration. For example, sendMsg("1", null, null, "hi") sends testMsg "hi". Other type
     * values send only the type.
     */
    public void sendMsg(final String type, final EditText content, File file, String audioDuration) {
		RequestParams requestParams = new RequestParams(Config.chats + "/" + cid);
		requestParams.addBodyParameter("type", type);// 消息类型，1文本，2图片，3音频,5地址
		if (type.equals("1")) {
			if (content != null) {
				requestParams.addBodyParameter("testMsg", content.getText().toString());
			} else {
				requestParams.addBodyParameter("testMsg", audioDuration);
			}
		} else if (type.equals("2")) {
			// The same file is sent as both the image and its thumbnail.
			requestParams.addBodyParameter("img", file);
			requestParams.addBodyParameter("imgThumb", file);//缩略图
		} else if (type.equals("3")) {
			requestParams.addBodyParameter("audio", file);
			requestParams.addBodyParameter("audioDuration", audioDuration);
		} else if (type.equals("5")) {//5地址
			requestParams.addBodyParameter("address", address);// 地址信息
			requestParams.addBodyParameter("localtionName", name);// 位置名称
			requestParams.addBodyParameter("longitude", longitude);// 经度
			requestParams.addBodyParameter("latitude", latitude);// 纬度
		}

		// The map mirrors only the string parameters; image and audio file parts go in
		// requestParams alone.
		SortedMap<String, String> paramsMap = new TreeMap<>();
		paramsMap.put("request_url", Config.chats + "/" + cid);
		paramsMap.put("type", type);// 消息类型，1文本，2图片，3音频,5地址
		if (type.equals("1")) {
			if (content != null) {
				paramsMap.put("testMsg", content.getText().toString());
			} else {
				paramsMap.put("testMsg", audioDuration);
			}
		} else if (type.equals("3")) {
			paramsMap.put("audioDuration", audioDuration);
		} else if (type.equals("5")) {//5地址
			paramsMap.put("address", address);// 地址信息
			paramsMap.put("localtionName", name);// 位置名称
			paramsMap.put("longitude", longitude);// 经度
			paramsMap.put("latitude", latitude);// 纬度
		}

		// On success the stored message is read from data.chat; a missing key throws, so nothing
		// is appended and no toast is shown.
		xHttpUrl.xUtilsPostRequest(requestParams, paramsMap, new xHttpUrl.FromNetDataBack() {
			@Override
			public void onNetSuccess(String string) {
				try {
					JSONObject object = new JSONObject(string);
					String code = object.getString("status");

					if (code.equals("200")) {

						ChatListBean.DataBeanX.DataBean model = new ChatListBean.DataBeanX.DataBean();
						String content1 = object.getString("data");

						JSONObject dataObj = new JSONObject(content1);

						String chatStr = dataObj.getString("chat");

						JSONObject dataObj1 = new JSONObject(chatStr);

						if (dataObj1 != null) {
							model.setId(dataObj1.getString("id"));
							model.setFlag(dataObj1.getString("flag"));
							model.setFrom(dataObj1.getString("from"));
							model.setTo(dataObj1.getString("to"));
							model.setType(dataObj1.getString("type"));
							model.setBody(dataObj1.getString("body"));
						}

                        // Appended locally from the server's reply rather than reloading the whole
                        // conversation.
                        beanList.add(model);

						adapter.notifyDataSetChanged();
						xListView.setSelection(beanList.size());

						showTextToast("发送成功");
						// Only typed text passes an EditText, so media, place and reply messages
						// leave the input untouched.
						if (content != null) {
							content.setText("");
						}
					} else {
						String msg = "" + object.getString("msg");
						setCode(code, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
