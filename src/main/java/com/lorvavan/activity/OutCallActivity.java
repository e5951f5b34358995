/*
 * Screen shown while an outgoing call is requested through the server. It shows the contact name
 * and, unless isSJ is set, the cleaned number. It then asks AppAction.OutGoingCall to place the
 * call and shows the result text. After a response it may play a local sound file in in-call audio
 * mode. An ad image comes from App.imgAdUrl or from the account info. The screen closes itself
 * through mhandler timers: 18 s after loadData, 8 s after a response, 5 s after a network error,
 * or at once on hang-up. stopMusic runs on hang-up and in onDestroy to release the player and
 * restore normal audio mode.
 */
package com.lorvavan.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.App;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.AsyncBitmapLoader;
import com.lorvavan.tools.IcallUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OutCallActivity extends BaseActivity {

	private ImageView img_url;
	private ImageView outcall_hangup;

	private TextView call_name;
	private TextView call_num;
	private TextView call_state;

	private AppAction app;
	private AudioManager audio;
	private UserConfig config;
	private AsyncBitmapLoader loader;
	private String name;
	private String phone;
	private long start;

	/**
	 * When true, the number line is hidden and only the name is shown.
	 */
	private boolean isSJ;

	@Override
	public void initVariables() {
		super.initVariables();
		config = UserConfig.instance();
		mAllowFullScreen = false;
		name = this.getIntent().getStringExtra("name");
		isSJ = this.getIntent().getBooleanExtra("isSJ", false);
		// The "phone" extra must be present, since replace on null throws; dashes and spaces are
		// removed, e.g. "138-0000 1111" becomes "13800001111".
		phone = this.getIntent().getStringExtra("phone")
				.replace("-", "")
				.replace(" ", "").trim();
		audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.outcall);
		call_name = getView(R.id.call_name);
		call_num = getView(R.id.call_num);
		call_state = getView(R.id.call_state);
		outcall_hangup = getView(R.id.outcall_hangup);
		img_url = getView(R.id.img_url);
		setParams(img_url);
		outcall_hangup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopMusic();
				finish();
			}
		});
		start = System.currentTimeMillis();
	}

	/**
	 * Sets the image height to 70% of the screen width, e.g. 1080 px wide gives 756 px.
	 */
	private void setParams(ImageView img) {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		/* 获取屏幕的宽 */
		int mScreenWidth = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = img.getLayoutParams();
		params.height = (int) (mScreenWidth * 0.7);
		img.setLayoutParams(params);
	}

	/**
	 * 插入系统通话记录
	 */
	private void insertCallLog(String name, String number, long date,
			String duration) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.TYPE, duration);

		// The insert can fail, for example without call-log write permission; the error is only
		// logged so the screen keeps running.
		try {
			this.getContentResolver()
					.insert(CallLog.Calls.CONTENT_URI, values);
		} catch (Exception e) {
			Log.e("OutCallActivity", "插入通话记录出错 " + e.getMessage());
		}
	}

	@Override
	public void loadData() {
		app = new AppActionImpl(this);
		loader = new AsyncBitmapLoader();
		call_name.setText(name);
		if (!isSJ) {
			call_num.setVisibility(View.VISIBLE);
			call_num.setText(phone);
		} else {
			call_num.setVisibility(View.GONE);
		}
		// The call request is sent before the image is loaded, so it is not delayed by the ad
		// lookup.
		outCall();

		// A cached ad URL is used when present; otherwise the account info request supplies one.
		if (!TextUtils.isEmpty(App.imgAdUrl) && App.imgAdUrl != "") {
			showImg(App.imgAdUrl);
		} else {
			getDataFromServer();
		}

		// Upper bound on how long the screen stays open, whether or not the server answers.
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 18000);
	}

	private void getDataFromServer() {
		app.AccountInfo(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getInt("code") == 1) {
						JSONObject data = response.getJSONObject("data");
						if (data.has("pic3")) {
							// Only the first entry of the pic3 array is shown.
							String img_url = data.getJSONArray("pic3").getString(
									0);
							if (img_url != null) {
								showImg(img_url);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	protected void showImg(String url) {
		loader.loadBitmap("", this, img_url, url, new AsyncBitmapLoader.ImageCallBack() {
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap) {
				// A failed load returns a null bitmap, which leaves the current image in place.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopMusic();
	}

	public void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("date");
		sendBroadcast(intent);
	}

	private MediaPlayer player;

	/**
	 * 停止播放
	 */
	public void stopMusic() {
		// stop and reset run only while playing, but release runs for any existing player; setting
		// it to null lets stopMusic run twice, on hang-up and again in onDestroy.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
				player.reset();
			}
			player.release();
			player = null;
		}
		// audio is looked up again when missing so the mode can always be restored.
		if (audio == null) {
			audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		}
		// Undoes the MODE_IN_CALL set before playback.
		audio.setMode(AudioManager.MODE_NORMAL);
	}

	private void outCall() {
		app.OutGoingCall(phone, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Example: code 0 with msg "X" shows "呼叫失败\nX", while code 1 shows just "X"; if
				// parsing fails, only "呼叫失败\n" is shown.
				String state = "呼叫失败\n";
				try {
					int code = response.getInt("code");
					String sta = response.getString("msg");
					if (code != 1) {
						state += sta;
					} else {
						state = sta;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				call_state.setText(state);

				// This 8 s close runs alongside the 18 s one from loadData, and whichever fires
				// first ends the screen.
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 8000);

				// 已挂断的通话不再切换音频或播放提示音
				if (!IcallUtils.isNull(config.sound) && !isFinishing()) {
					// The audio mode is switched before the file is prepared and played.
					audio.setMode(AudioManager.MODE_IN_CALL);
					audio.setSpeakerphoneOn(false);
					// Sound files are looked up in a "data" folder at the root of external
					// storage; mkdir creates just that one level.
					String dirName = Environment
							.getExternalStorageDirectory() + "/data/";
					File f = new File(dirName);
					if (!f.exists()) {
						f.mkdir();
					}
					// Only the part after the last slash of config.sound is used as the local file
					// name, e.g. "a/b/tone.mp3" maps to dirName + "tone.mp3"; the exact value
					// "123" and values without a slash skip file playback.
					if (!config.sound.equals("123") && config.sound.indexOf("/") > -1) {
						String newFilename = config.sound.substring(config.sound.lastIndexOf("/") + 1);
						newFilename = dirName + newFilename;
						f = new File(newFilename);
						if (f.exists()) {
							// A player is created only when the local file already exists; nothing
							// is downloaded here.
							player = new MediaPlayer();
							try {
								player.setDataSource(newFilename);
								player.prepare();
							} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
								e.printStackTrace();
								// 准备失败的播放器不能播放
								player.release();
								player = null;
							}
						}
					}
					// 没有可播放的本地音频文件时不创建播放器
					if (player != null) {
						player.setLooping(false);
						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						// When playback ends, stopMusic releases the player and returns the audio
						// mode to normal.
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								stopMusic();
							}
						});
						player.start();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or server errors show a fixed message and close the screen after 5 s.
				String state = "呼叫错误,请检查网络!";
				call_state.setText(state);
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 5000);
			}
		});
	}
}
