/*
 * Shows one web page in a WebView, taking its address, its title text and the title bar's
 * visibility from the URL, TITLE and ISSHOWTITLE intent extras. onCreate reads the extras before
 * building the views, because initView uses the title flag and text, then configures the WebView
 * and loads the address. Link clicks stay inside the same WebView and a progress bar follows
 * loading. The system back key walks the page history before closing, and onDestroy blanks and
 * detaches the WebView before destroying it.
 */
package com.garsafen.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garsafen.driver.R;

import java.io.File;

public class MyBrowserActivity extends BaseActivity {

	private String url;
	private String str;
	private Context context;
	private ProgressBar process;
	private WebView browser;

	private View view_title;
	private View ll_back;
	private TextView tv_title_center;
	/**
	 * Defaults to true; getIntentData overwrites it with the extra, whose own default is also
	 * true.
	 */
	private boolean isShowTitle =true;
	private String title;
	private ImageView iv_title_left;

	public static final String URL = "URL";
	public static final String TITLE = "TITLE";
	public static final String ISSHOWTITLE = "ISSHOWTITLE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybrowser);

		context = this;

		getIntentData();
		initView();
		setBrowser();

	}

	private void initView() {
		view_title = $(R.id.view_title);
		// 默认显示
		if (isShowTitle){
			view_title.setVisibility(View.VISIBLE);
		}else{
			view_title.setVisibility(View.GONE);
		}
		tv_title_center = (TextView) $(R.id.tv_title_center);
		iv_title_left = (ImageView) $(R.id.iv_title_left);
		ll_back = $(R.id.ll_back,true);

		browser = (WebView) $(R.id.browser);
		process = (ProgressBar) $(R.id.pb_process);
		process.setMax(100);
		if(title != null){
			// With no TITLE extra the title text is left as the layout sets it.
			tv_title_center.setText(title);
		}
	}

	private void getIntentData() {
		isShowTitle = getIntent().getBooleanExtra(ISSHOWTITLE,true);
		url = getIntent().getStringExtra(URL);
		title = getIntent().getStringExtra(TITLE);
	}

	@SuppressWarnings("deprecation")
	private void setBrowser() {
		WebSettings settings = browser.getSettings();
		settings.setSavePassword(false);
		// Every page load skips the cache; JavaScript, DOM storage and databases are enabled.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setDatabaseEnabled(true);

		browser.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				process.setVisibility(View.VISIBLE);
				// Links with this custom scheme are not loaded, and the bar is hidden again.
				// Returning true for every link means the WebView never follows links by itself,
				// so all other links are loaded explicitly here.
				if (url.startsWith("ctrip://")) {
					process.setVisibility(View.GONE);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedError(final WebView view, int errorCode,
					String description, String failingUrl) {
				// The Thread is used only as a Runnable run on the UI thread; no new thread is
				// started.
				runOnUiThread(new Thread() {
					@Override
					public void run() {
						Toast.makeText(context, "解析出错，请刷新或重试！",
								Toast.LENGTH_LONG).show();
						super.run();
					}
				});

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				process.setVisibility(View.GONE);
			}
		});

		browser.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				System.out.println(newProgress + "----");
				process.setProgress(newProgress);
				// The bar hides at 100 percent or in onPageFinished, whichever comes first.
				if (newProgress == 100) {
					process.setVisibility(View.GONE);
				}
			}
		});
		process.setVisibility(View.VISIBLE);

		browser.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back steps through pages opened in this WebView, and the activity closes only when none
		// remain; the title-bar back button in onClick always closes at once.
		if (browser.canGoBack()) {
			process.setVisibility(View.VISIBLE);
			browser.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Blanks the page and removes the view from its parent before destroying it, all ahead of
		// the base class teardown.
		browser.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		if (browser.getParent() instanceof ViewGroup) {
			((ViewGroup) browser.getParent()).removeView(browser);
		}
		browser.destroy();
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;

		// Recurses into subfolders and adds their deletions to the count; any exception ends the
		// walk and returns the count reached so far.
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return deletedFiles;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		}
	}
}
