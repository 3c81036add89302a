/*
 * Wraps a WebView that loads a chat page whose address comes from a config request, and links that
 * page to device features: voice recording with upload, a one-shot location fix, and picking or
 * capturing images, videos and files. The page calls Java through the object registered as
 * "AndroidXM". Java answers by loading javascript: URLs that call page functions such as
 * hollyRecordUpload or hollyGetLocation. Picker results arrive in the hosting Activity's
 * onActivityResult under the request codes declared here, and that Activity must pass them to the
 * callbacks exposed by the getters. Recording state is shared through myTimerTaskRunnable by the
 * recorder listener, the 60-second timer and the JavaScript stop and cancel methods.
 */
package com.torvovio.fast.hollyucjar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

import com.torvovio.fast.hollyucjar.HttpUtils.HttpResponseCallback;
import com.torvovio.fast.hollyucjar.HttpUtils.HttpResponseFileCallback;
import com.torvovio.fast.hollyucjar.ListViewDialog.OnFinishListener;
import com.torvovio.fast.hollyucjar.ListViewDialog.OnItemClickListener;
import com.torvovio.fast.hollyucjar.RecorderManager.AudioStateListener;

public class XMWebView extends WebView {

	/**
	 * Holds at most one progress dialog; showProgress replaces it only when it is not showing.
	 */
	private ProgressDialog dialog;
	/**
	 * Both constructors cast the given Context to Activity, so a non-Activity context throws
	 * ClassCastException during construction.
	 */
	private Activity context;
	/**
	 * Created in initView on the constructing thread; the init response, upload results and the
	 * 60-second recording timer are all posted here.
	 */
	private Handler mHandler;
	private RecorderManager mRecorderManager;
	/**
	 * Pending pre-Lollipop chooser callback, set just before a picker or capture activity starts
	 * and read through the getter when the result comes back.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Lollipop-and-later counterpart of mUploadMessage, filled by openFileChooserImplForAndroid5
	 * and paired with the _ANDROID_5 request codes.
	 */
	private ValueCallback<Uri[]> mUploadMessageForAndroid5;

	/**
	 * The request codes are distinct so onActivityResult can tell which picker answered and which
	 * of the two callback fields to complete.
	 */
	public final static int FILECHOOSER_RESULTCODE = 65535;
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 65534;

	public final static int HTML_PHOTO_PICTURE = 65533;
	public final static int HTML_PHOTO_PICTURE_ANDROID_5 = 65532;
	
	/**
	 * Request codes for the video recorder intent; the _ANDROID_5 one pairs with
	 * mUploadMessageForAndroid5.
	 */
	public final static int HTML_CAMERA = 65531;
	public final static int HTML_CAMERA_ANDROID_5 = 65530;
	
	private MyLocationListener mLocationListener;
	private LocationManager mLocationManager;
	/**
	 * Non-null from the moment the recorder reports wellPrepared until the timer fires; recordStop
	 * and recordCancel act on the recorder only while it is set.
	 */
	private MyTimerTaskRunnable myTimerTaskRunnable;

	public XMWebView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		initView(context);
	}

	public XMWebView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Removes the bridge and destroys the view first, then stops location updates and cancels the
	 * recorder. Both managers are nulled, so a second call skips those steps.
	 */
	public void onDestory() {
		this.removeAllViews();
		this.removeJavascriptInterface("AndroidXM");
		this.destroy();
		// 注销监听器
		if (mLocationManager != null) {
			removeLocationUpdatesListener();
			mLocationManager = null;
		}
		if (mRecorderManager != null) {
			mRecorderManager.cancel();
			mRecorderManager = null;
		}
	}

	public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
		this.mUploadMessage = mUploadMessage;
	}

	public void setmUploadMessageForAndroid5(
			ValueCallback<Uri[]> mUploadMessageForAndroid5) {
		this.mUploadMessageForAndroid5 = mUploadMessageForAndroid5;
	}

	public ValueCallback<Uri> getmUploadMessage() {
		return this.mUploadMessage;
	}

	public ValueCallback<Uri[]> getmUploadMessageForAndroid5() {
		return this.mUploadMessageForAndroid5;
	}

	/**
	 * Shows a non-cancelable progress dialog, fetches the page config for the account and chat,
	 * and loads the returned "interface" address with the caller's parameters appended. callBack
	 * is used only for failures: network error, "success" false, a missing key (getBoolean and
	 * getString throw JSONException) or an empty address.
	 */
	public void initWebView(final String accountId, final String chatId,
			final Map<String, String> parameter,
			final InitCallBack callBack) {
		showProgress("请稍后...", false);
		// accountId and chatId are concatenated into the query as given.
		final String url = "https://config.chat-service.example/commonInte?md5=YOUR_ACCESS_KEY&flag=401&accountId="
				+ accountId + "&chatId=" + chatId;
		HttpUtils.getInstance().requestGet(url,
				new HttpResponseCallback<String>() {

					@Override
					public void onSuccess(final String result) {
						// The success work runs 100 ms later on mHandler's thread, where the
						// dialog is dismissed and loadUrl is called.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dismissProgress();
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject.getBoolean("success")) {
										if (!TextUtils
														.isEmpty(jsonObject
																.getString("interface"))) {
											String newURl = jsonObject
													.getString("interface");
											if (parameter != null) {
											for(Entry<String, String> entry:parameter.entrySet()) {
													if (newURl.contains("?")) {
														newURl += "&" + entry.getKey() + 
																"=" + entry.getValue();
													} else {
														newURl += "?" + entry.getKey() + 
																"=" + entry.getValue();
													}
												}
											}
											loadUrl(newURl);
										} else {
											callBack.onFailure();
										}
									} else {
										callBack.onFailure();
									}
								} catch (JSONException e) {
									callBack.onFailure();
								}
							}
						}, 100);
					}

					@Override
					public void onFailure() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								dismissProgress();
								callBack.onFailure();

							}
						});
					}
				});
	}

	/**
	 * context is stored first because the permission request, location setup and recorder setup
	 * all use it. The JavaScript bridge is registered before any page loads.
	 */
	private void initView(Context context) {
		this.context = (Activity)context;
		mHandler = new Handler();
		// The permission request is asynchronous and its outcome is not awaited, so each feature
		// checks permissions again at the moment it is used.
		initRequestPermissions();
		initLocation();
		initRecord();
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false); // 隐藏缩放
		// LOAD_NO_CACHE makes every page load fetch from the network instead of the HTTP cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultFontSize(18);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		this.setWebChromeClient(new MyWebChromeClient());
		this.setWebViewClient(new MyWebViewClient());
		this.addJavascriptInterface(new JavaScriptFunction(), "AndroidXM");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// This static switch enables remote debugging for every WebView in the process, not
			// just this one.
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}
	
	/**
	 * Asks for storage, microphone and camera on Android M and later with request code 1. Location
	 * permissions are not requested here, so getLocation reports failure if they were never
	 * granted.
	 */
	private void initRequestPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 1);
		}
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mLocationListener = new MyLocationListener();
	}

	/**
	 * Gets the recorder singleton, with its files under the package-named audio folder on external
	 * storage. Once it reports wellPrepared, the page is told that recording started and an
	 * automatic stop is scheduled 60 000 ms later.
	 */
	private void initRecord() {
		mRecorderManager = RecorderManager.getInstance(Environment.getExternalStorageDirectory() + "/"
						+ this.context.getPackageName() + "/audio");
		mRecorderManager.setOnAudioStateListener(new AudioStateListener() {

					@Override
					public void wellPrepared() {
						post(new Runnable() {

							@Override
							public void run() {
								loadUrl("javascript:hollyRecordStart()");
								// 一分钟后自动停止录音并上传
								myTimerTaskRunnable = new MyTimerTaskRunnable();
								mHandler.postDelayed(myTimerTaskRunnable, 60000);
							}
						});

					}
				});

	}

	/**
	 * JavascriptInterface methods are not called on the UI thread, so they send their page
	 * callbacks through post to run loadUrl on the view's thread.
	 */
	private void loadUrlOnUiThread(final String js) {
		post(new Runnable() {

			@Override
			public void run() {
				loadUrl(js);
			}
		});
	}

	/**
	 * 去除所在位置监听
	 */
	private void removeLocationUpdatesListener() {
		// Unregistering is skipped when CommonUtils.checkPermission rejects the location
		// permissions, and the listener then stays registered.
		if (!CommonUtils.checkPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			return;
		}
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(mLocationListener);
		}
	}

	/**
	 * Reads the current file path before releasing the recorder, then uploads that file. The
	 * response's "Succeed" flag picks hollyRecordUpload or hollyRecordFailed. A missing "Succeed",
	 * "VoiceUrl" or "VoiceTimelength" key throws JSONException and is reported as a failure.
	 */
	private void uploadRecord() {
		// 上传录音文件
		String recordPath = mRecorderManager.getCurrentFilePath();
		mRecorderManager.release();
		HttpUtils.getInstance().upLoadFile(
				"http://upload.chat-service.example/open_platform/uploadVoiceFile",
				recordPath, new HttpResponseFileCallback() {

					@Override
					public void onSuccess(final String result) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject.getBoolean("Succeed")) {
										Map<String, String> map = new HashMap<String, String>();
										map.put("VoiceUrl",
												TextUtils
														.isEmpty(jsonObject
																.getString("VoiceUrl")) ? "" : jsonObject
														.getString("VoiceUrl"));
										map.put("VoiceTimelength",
												!TextUtils
														.isEmpty(jsonObject
																.getString("VoiceTimelength")) ? jsonObject
														.getString("VoiceTimelength")
														: "");
										JSONObject json = new JSONObject(map);
										String js = json.toString();
										// The map's JSON text sits inside a single-quoted JS
										// string, so the page receives a string to parse. Example:
										// VoiceUrl "u" and VoiceTimelength "5" give
										// javascript:hollyRecordUpload('{"VoiceUrl":"u","VoiceTimelength":"5"}'),
										// with key order set by the HashMap.
										loadUrl("javascript:hollyRecordUpload('"
												+ new JSONObject(map) + "')");
									} else {
										loadUrl("javascript:hollyRecordFailed('上传失败')");
									}
								} catch (JSONException e) {
									loadUrl("javascript:hollyRecordFailed('上传失败')");
								}
							}
						});

					}

					// Upload progress is ignored; the page learns only the final result.
					@Override
					public void onProcess(long currentSize, long totalSize) {
					}

					@Override
					public void onFailure() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								loadUrl("javascript:hollyRecordFailed('上传失败')");

							}
						});
					}
				});
	}
	
	/**
	 * When a dialog is already showing, the call does nothing and the existing message stays.
	 */
	protected void showProgress(final String msg, final boolean cancelable) {
		if (dialog == null || !dialog.isShowing()) {
			this.dialog = new ProgressDialog(context);
			dialog.setCancelable(cancelable);
			dialog.setMessage(msg);
			dialog.show();
		}
	}

	protected void dismissProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Acts as a one-shot listener. The first fix is posted to the page as a longitude string then
	 * a latitude string, and the listener then unregisters, so each getLocation call normally
	 * yields one answer.
	 */
	private class MyLocationListener implements LocationListener {

		@Override
		public void onStatusChanged(String provider, int status, Bundle arg2) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(final Location location) {
			post(new Runnable() {

				@Override
				public void run() {
					loadUrl("javascript:hollyGetLocation('"
							+ location.getLongitude() + "','"
							+ location.getLatitude() + "')");
					// 取消监听
					removeLocationUpdatesListener();
				}
			});
		}

	}

	/**
	 * Fires 60 s after recording started. It clears the field before uploading, so a later
	 * recordStop or recordCancel finds null and neither uploads again nor cancels a recorder that
	 * is already released.
	 */
	private class MyTimerTaskRunnable implements Runnable {

		@Override
		public void run() {
			post(new Runnable() {

				@Override
				public void run() {
					myTimerTaskRunnable = null;
					loadUrl("javascript:hollyRecordStop()");
					uploadRecord();
				}
			});
		}
	}

	// web 发送webView 则会交给WebViewClient 处理
	@SuppressLint("NewApi")
	private class MyWebViewClient extends WebViewClient {

		/**
		 * Every navigation loads in this same view, and returning true keeps it from being handed
		 * to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			if (Build.VERSION.SDK_INT >= 21) {
				view.loadUrl(request.getUrl().toString());
			} else {
				view.loadUrl(request.toString());
			}
			return true;
		}

	}

	// web 发送webView 则会交给WebChromeClient 处理
	private class MyWebChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooserImpl(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			openFileChooserImpl(uploadMsg, acceptType);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			// The capture hint is ignored; only the accept type decides the flow.
			openFileChooserImpl(uploadMsg, acceptType);
		}

		// For Android 5.0+
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> uploadMsg,
				FileChooserParams fileChooserParams) {
			// Returning true means this client now owns the callback and must eventually call
			// onReceiveValue on it.
			openFileChooserImplForAndroid5(uploadMsg, fileChooserParams);
			return true;
		}

		/**
		 * The accept-type prefix picks the flow. "image…" offers gallery or camera, "video…"
		 * offers a file or recording, and anything else, including "", opens an any-file chooser
		 * at once. The callback is stored only when an activity is actually started. A permission
		 * check or intent failure answers null straight away, so the page is not left waiting.
		 */
		private void openFileChooserImpl(final ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if (acceptType.startsWith("image")) {
				List<String> tabNames = new ArrayList<String>();
				tabNames.add("图片");
				tabNames.add("拍照");
				new ListViewDialog.Builder(context).setTitle("请选择以下操作")
						.setDatas(tabNames)
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(int position) {
								if (position == 0) {
									mUploadMessage = uploadMsg;
									// 图片
									Intent mIntent = new Intent(
											Intent.ACTION_GET_CONTENT);
									mIntent.addCategory(Intent.CATEGORY_OPENABLE);
									mIntent.setType("image/*");
									context.startActivityForResult(
											Intent.createChooser(mIntent,
													"File Browser"),
											FILECHOOSER_RESULTCODE);
								} else if (position == 1) {
									if (!CommonUtils.checkPermission(context,
											Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										CommonUtils.showToast(context, "没有写入存储权限");
										uploadMsg.onReceiveValue(null);
										return;
									}
									if (!CommonUtils.checkPermission(context,
											Manifest.permission.CAMERA)) {
										CommonUtils.showToast(context, "没有相机权限");
										uploadMsg.onReceiveValue(null);
										return;
									}
									try {
										// 拍照
										mUploadMessage = uploadMsg;
										Intent mIntent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										// EXTRA_OUTPUT makes the camera app write the full photo
										// to the file at CommonUtils.getPhotoPicturePath() instead
										// of returning it inline.
										mIntent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(new File(
														CommonUtils
																.getPhotoPicturePath())));
										context.startActivityForResult(
												mIntent,
												XMWebView.HTML_PHOTO_PICTURE);
									} catch (Exception e) {
										uploadMsg.onReceiveValue(null);
										mUploadMessage = null;
										CommonUtils
												.showToast(context,
														e.getMessage());
									}
								}

							}
						})
						.setOnFinishListener(new OnFinishListener() {

							// When the choice dialog finishes, the callback receives null.
							@Override
							public void onFinish() {
								uploadMsg.onReceiveValue(null);
							}
						}).onCreate().show();

			} else if (acceptType.startsWith("video")) {
				List<String> tabNames = new ArrayList<String>();
				tabNames.add("视频文件");
				tabNames.add("录像");
				new ListViewDialog.Builder(context).setTitle("请选择以下操作")
						.setDatas(tabNames)
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(int position) {
								if (position == 0) {
									mUploadMessage = uploadMsg;
									// 视频文件
									Intent i = new Intent(
											Intent.ACTION_GET_CONTENT);
									i.addCategory(Intent.CATEGORY_OPENABLE);
									i.setType("video/*");
									context.startActivityForResult(Intent
											.createChooser(i, "File Chooser"),
											XMWebView.FILECHOOSER_RESULTCODE);
								} else if (position == 1) {
									if (!CommonUtils.checkPermission(context,
											Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										CommonUtils.showToast(context, "没有写入存储权限");
										uploadMsg.onReceiveValue(null);
										return;
									}
									if (!CommonUtils.checkPermission(context,
											Manifest.permission.CAMERA)) {
										CommonUtils.showToast(context, "没有相机权限");
										uploadMsg.onReceiveValue(null);
										return;
									}
									try {
										// 录像
										mUploadMessage = uploadMsg;
										// create a new intent and specify the
										// data
										// type as video recorder
										Intent intent = new Intent(
												MediaStore.ACTION_VIDEO_CAPTURE);
										// set video quality
										intent.putExtra(
												MediaStore.EXTRA_VIDEO_QUALITY,
												1);
										// The quality extra 1 asks for high quality, and the
										// duration limit is in seconds, so recordings stop at 30
										// s.
										intent.putExtra(
												MediaStore.EXTRA_DURATION_LIMIT,
												30);

										context.startActivityForResult(intent,
												XMWebView.HTML_CAMERA);
									} catch (Exception e) {
										uploadMsg.onReceiveValue(null);
										mUploadMessage = null;
										CommonUtils
												.showToast(context,
														e.getMessage());
									}
								}

							}
						})
						.setOnFinishListener(new OnFinishListener() {

							@Override
							public void onFinish() {
								uploadMsg.onReceiveValue(null);
							}
						}).onCreate().show();
			} else {
				// 全部文件
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				context.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						XMWebView.FILECHOOSER_RESULTCODE);
			}

		}

		@SuppressLint("NewApi")
		private void openFileChooserImplForAndroid5(
				final ValueCallback<Uri[]> uploadMsg,
				final FileChooserParams fileChooserParams) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (fileChooserParams.getAcceptTypes().length != 0) {
					String acceptType = fileChooserParams.getAcceptTypes()[0];
					if (acceptType.startsWith("image")) {
						List<String> tabNames = new ArrayList<String>();
						tabNames.add("图片");
						tabNames.add("拍照");
						new ListViewDialog.Builder(context)
								.setTitle("请选择以下操作")
								.setDatas(tabNames)
								.setOnItemClickListener(
										new OnItemClickListener() {

											@Override
											public void onItemClick(int position) {
												if (position == 0) {
													mUploadMessageForAndroid5 = uploadMsg;
													Intent mIntent = new Intent(
															Intent.ACTION_GET_CONTENT);
													mIntent.addCategory(Intent.CATEGORY_OPENABLE);
													mIntent.setType("image/*");
													context.startActivityForResult(
															Intent.createChooser(
																	mIntent,
																	"File Browser"),
															FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
												} else if (position == 1) {
													if (!CommonUtils
															.checkPermission(
																	context,
																	Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
														CommonUtils.showToast(
																context,
																"没有写入存储权限");
														uploadMsg
																.onReceiveValue(null);
														return;
													}
													if (!CommonUtils
															.checkPermission(
																	context,
																	Manifest.permission.CAMERA)) {
														CommonUtils.showToast(
																context,
																"没有相机权限");
														uploadMsg
																.onReceiveValue(null);
														return;
													}
													try {
														// 拍照
														mUploadMessageForAndroid5 = uploadMsg;
														Intent mIntent = new Intent(
																MediaStore.ACTION_IMAGE_CAPTURE);
														mIntent.putExtra(
																MediaStore.EXTRA_OUTPUT,
																Uri.fromFile(new File(
																		CommonUtils
																				.getPhotoPicturePath())));
														context.startActivityForResult(
																mIntent,
																HTML_PHOTO_PICTURE_ANDROID_5);
													} catch (Exception e) {
														uploadMsg
																.onReceiveValue(null);
														mUploadMessageForAndroid5 = null;
														CommonUtils
																.showToast(
																		context,
																		e.getMessage());
													}
												}

											}
										})
								.setOnFinishListener(new OnFinishListener() {

									@Override
									public void onFinish() {
										uploadMsg.onReceiveValue(null);
									}
								}).onCreate().show();

					} else if (acceptType.startsWith("video")) {
						List<String> tabNames = new ArrayList<String>();
						tabNames.add("视频文件");
						tabNames.add("录像");
						new ListViewDialog.Builder(context)
								.setTitle("请选择以下操作")
								.setDatas(tabNames)
								.setOnItemClickListener(
										new OnItemClickListener() {

											@Override
											public void onItemClick(int position) {
												if (position == 0) {
													mUploadMessageForAndroid5 = uploadMsg;
													// 视频文件
													Intent mIntent = new Intent(
															Intent.ACTION_GET_CONTENT);
													mIntent.addCategory(Intent.CATEGORY_OPENABLE);
													mIntent.setType("video/*");
													context.startActivityForResult(
															Intent.createChooser(
																	mIntent,
																	"File Browser"),
															FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
												} else if (position == 1) {
													if (!CommonUtils
															.checkPermission(
																	context,
																	Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
														CommonUtils.showToast(
																context,
																"没有写入存储权限");
														uploadMsg
																.onReceiveValue(null);
														return;
													}
													if (!CommonUtils
															.checkPermission(
																	context,
																	Manifest.permission.CAMERA)) {
														CommonUtils.showToast(
																context,
																"没有相机权限");
														uploadMsg
																.onReceiveValue(null);
														return;
													}
													try {
														// 录像
														mUploadMessageForAndroid5 = uploadMsg;
														// create a new intent
														// and specify the data
														// type as video
														// recorder
														Intent intent = new Intent(
																MediaStore.ACTION_VIDEO_CAPTURE);
														// set video quality
														intent.putExtra(
																MediaStore.EXTRA_VIDEO_QUALITY,
																1);
														intent.putExtra(
																MediaStore.EXTRA_DURATION_LIMIT,
																30);
														context.startActivityForResult(
																intent,
																HTML_CAMERA_ANDROID_5);
													} catch (Exception e) {
														uploadMsg
																.onReceiveValue(null);
														mUploadMessageForAndroid5 = null;
														CommonUtils
																.showToast(
																		context,
																		e.getMessage());
													}
												}

											}
										}).setOnFinishListener(new OnFinishListener() {

									@Override
									public void onFinish() {
										uploadMsg.onReceiveValue(null);
									}
								}).onCreate().show();

					} else {
						// 全部文件
						mUploadMessageForAndroid5 = uploadMsg;
						Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
						mIntent.addCategory(Intent.CATEGORY_OPENABLE);
						mIntent.setType("*/*");
						context.startActivityForResult(Intent.createChooser(
								mIntent, "File Browser"),
								FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
					}
				} else {
					mUploadMessageForAndroid5 = uploadMsg;
					Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
					mIntent.addCategory(Intent.CATEGORY_OPENABLE);
					mIntent.setType("*/*");
					context.startActivityForResult(
							Intent.createChooser(mIntent, "File Browser"),
							FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				}

			}
		}
	}

	/**
	 * Exposed to the page as "AndroidXM". Its methods run on the WebView's JavaScript thread, so
	 * every reply to the page is posted to the UI thread.
	 */
	private class JavaScriptFunction {

		@JavascriptInterface
		public void recordStart() {
			// Checks the microphone permission, then the storage permission, then mounted storage,
			// and reports the first one that fails. On success, the start is confirmed later
			// through wellPrepared. If prepareAudio throws, the recorder is released and the page
			// is told the recording permission is missing.
			if (!CommonUtils.checkPermission(context,
					Manifest.permission.RECORD_AUDIO)) {
				loadUrlOnUiThread("javascript:hollyRecordFailed('没有录音权限')");
				return;
			}
			if (!CommonUtils.checkPermission(context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				loadUrlOnUiThread("javascript:hollyRecordFailed('没有写入权限')");
				return;
			}
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					mRecorderManager.prepareAudio();
				} catch (Exception e) {
					mRecorderManager.release();
					loadUrlOnUiThread("javascript:hollyRecordFailed('没有录音权限')");
				}
			} else {
				loadUrlOnUiThread("javascript:hollyRecordFailed('当前暂无内存卡')");
			}
		}

		/**
		 * Always tells the page that recording stopped. It uploads only when the auto-stop timer
		 * is still pending, and removing that timer first keeps the timer from uploading the same
		 * file a second time.
		 */
		@JavascriptInterface
		public void recordStop() {
			post(new Runnable() {

				@Override
				public void run() {
					loadUrl("javascript:hollyRecordStop()");
					if (myTimerTaskRunnable != null) {
						mHandler.removeCallbacks(myTimerTaskRunnable);
						// 上传录音文件
						uploadRecord();
					}
				}
			});
		}

		/**
		 * Uses the same pending-timer guard as recordStop but discards the recording instead of
		 * uploading it.
		 */
		@JavascriptInterface
		public void recordCancel() {
			post(new Runnable() {

				@Override
				public void run() {
					loadUrl("javascript:hollyRecordCancel()");
					if (myTimerTaskRunnable != null) {
						mHandler.removeCallbacks(myTimerTaskRunnable);
						// 取消录音
						mRecorderManager.cancel();
					}
				}
			});
		}

		/**
		 * Picks the network provider over GPS among enabled providers, then checks location
		 * permission. It requests updates with a 0 ms interval and 0 m distance so the first fix
		 * reaches MyLocationListener, which unregisters itself. Any exception from the request is
		 * reported through hollyGetLocationFailed.
		 */
		@JavascriptInterface
		public void getLocation() {
			final String locationProvider;
			final List<String> providers = mLocationManager
					.getProviders(true);
			if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				// 如果是网络定位
				locationProvider = LocationManager.NETWORK_PROVIDER;
			} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
				// 如果是GPS定位
				locationProvider = LocationManager.GPS_PROVIDER;
			} else {
				loadUrlOnUiThread("javascript:hollyGetLocationFailed('没有可用的位置提供器')");
				return;
			}
			// 没有权限
			if (!CommonUtils.checkPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				loadUrlOnUiThread("javascript:hollyGetLocationFailed('没有定位权限')");
				return;
			}
			try {
				mLocationManager.requestLocationUpdates(locationProvider,
						0L, 0f, mLocationListener);
			} catch (Exception e) {
				loadUrlOnUiThread("javascript:hollyGetLocationFailed('定位失败,可能没有定位权限')");
			}
		}

	}
	

	
	/**
	 * Reports only failure from initWebView; success shows up as the page loading.
	 */
	public interface InitCallBack{
		public void onFailure();
	}

}
