/*
 * Shows one of two web pages in a WebView, chosen by an int index kept in the fragment arguments.
 * newInstance stores the index and onCreateView inflates the layout that holds the WebView.
 * onActivityCreated then finds the WebView through the host activity, turns on JavaScript, loads
 * the page for index 0 or 1 and installs a client that decides where followed links open. Any
 * other index leaves the WebView without a page.
 */
package com.zendenor.android.ilm.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zendenor.android.ilm.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewFragment extends Fragment {

	public static WebViewFragment newInstance(int pIndex) {
		WebViewFragment f = new WebViewFragment();

		Bundle args = new Bundle();
		args.putInt("index", pIndex);
		f.setArguments(args);

		return f;
	}

	public int getShownIndex() {
		// Reads the index that newInstance stored; a missing key reads as 0, which selects the
		// first page.
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout root;

		// With no container there is nowhere to attach the layout, so the fragment returns no
		// view.
		if (container == null) {
			return null;
		} else {
			// The view is not attached here (false) because the framework adds the returned view
			// to the container itself.
			root = (RelativeLayout) inflater.inflate(R.layout.webview_layout,
					container, false);
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity lActivity = getActivity();
		if (lActivity != null) {

			// The lookup goes through the activity, so it finds the first view with this id
			// anywhere in the activity's hierarchy.
			WebView lWebView = (WebView) lActivity.findViewById(R.id.webView1);
			lWebView.getSettings().setJavaScriptEnabled(true);

			switch (getShownIndex()) {

			case 0:
				lWebView.loadUrl("https://social.example/appfeed");
				break;

			case 1:

				// Enable DOM storage through reflection, ignoring any failure
				try {
					Method m;
					m = WebSettings.class.getMethod("setDomStorageEnabled",
							Boolean.TYPE);

					// The call goes to the same settings object the WebView uses, so DOM storage
					// is set before the page below loads.
					m.invoke(lWebView.getSettings(), true);
				} catch (SecurityException e) {

				} catch (NoSuchMethodException e) {

				} catch (IllegalArgumentException e) {

				} catch (IllegalAccessException e) {

				} catch (InvocationTargetException e) {

				}
				lWebView.loadUrl("https://microblog.example/appauthor");
				break;

			default:
				break;
			}
			// The client is installed after loadUrl; it governs links the user follows from the
			// loaded page.
			lWebView.setWebViewClient(new LikeWebViewClient());

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Keeps every followed HTTPS link inside the WebView; other links open
	// in the system browser
	private class LikeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri lUri = Uri.parse(url);
			if ("https".equalsIgnoreCase(lUri.getScheme())) {
				view.loadUrl(url);
			} else {
				try {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, lUri));
				} catch (ActivityNotFoundException e) {

				}
			}
			// Returning true in both branches tells the WebView the link is handled here. When no
			// app can open a non-HTTPS link, the link is simply dropped.
			return true;
		}
	}

}
