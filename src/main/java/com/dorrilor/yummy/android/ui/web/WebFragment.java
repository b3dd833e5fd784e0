package com.dorrilor.yummy.android.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;

/**
 * 网页: a title bar with back and title over a WebView that loads the given url; links open in
 * the same WebView.
 */
public class WebFragment extends BaseFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    /**
     * With backToHome true (a page opened from outside the app, such as a notification) the host
     * opens Home when the page is closed and nothing else of the app is left.
     */
    public static void show(Context context, String url, String title, boolean backToHome) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(TerminalActivity.ARG_BOOL_BACK_TO_HOME, backToHome);
        TerminalActivity.showFragment(context, WebFragment.class, args);
    }

    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.web_wv)
    WebView webWv;

    private String url;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, url and title stay null: the title shows empty and nothing loads.
        if (args != null) {
            url = args.getString(ARG_URL);
            title = args.getString(ARG_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Binds titleTv, webWv and the back click. This must happen before onViewCreated uses
        // them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText(title);
        WebSettings settings = webWv.getSettings();
        // Pages such as the online service chat need JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a client set, links load in this WebView instead of an outside browser.
        webWv.setWebViewClient(new WebViewClient());
        if (url != null) {
            webWv.loadUrl(url);
        }
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        // Closes the whole host activity. Pages opened inside the WebView are not stepped back
        // through first.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // webWv is null if binding never ran. After destroy() the WebView must not be used again.
        if (webWv != null) {
            webWv.destroy();
        }
        super.onDestroyView();
    }
}
