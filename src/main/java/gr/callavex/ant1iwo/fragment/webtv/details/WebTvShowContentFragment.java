/*
 * Shows the text details of one web TV show in an HTML5-capable WebView. The show id travels in
 * the fragment arguments. A runnable reads the show row and its category row, substitutes the
 * image, content and category name into a raw HTML template, runs the text through MiniTemplator
 * and loads the output into the WebView. The WebView is created in onCreateView, configured by
 * setPropertiesToWebView, resumed and paused with the fragment, and stopped, cleared and destroyed
 * in onDestroy.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.template.MiniTemplator;
import gr.callavex.ant1iwo.database.webtv.CategoryWebTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.webView.WebViewSupportedHtml5;

import java.io.IOException;

import timber.log.Timber;

public class WebTvShowContentFragment extends BaseFragment{

    /**
     * When the activity is present and attached, onCreateView destroys any previous instance
     * before creating a new one, so the fragment keeps one WebView at a time.
     */
    public WebViewSupportedHtml5 showDetailsContentWebView;
    private long showId;

    private static final String ARG_ID = "id";

    /**
     * Stores the show id in the arguments bundle, where onCreate reads it back under ARG_ID;
     * arguments are kept by the framework when the fragment is recreated.
     */
    public static WebTvShowContentFragment newInstance(long id) {
        WebTvShowContentFragment fragment = new WebTvShowContentFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was built through newInstance, since getArguments() returns
        // null otherwise.
        showId=getArguments().getLong(ARG_ID);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(getBaseActivity()!=null && isAttached()) {
            if (showDetailsContentWebView != null) showDetailsContentWebView.destroy();
            showDetailsContentWebView = new WebViewSupportedHtml5(getActivity());
        }

        setPropertiesToWebView();
        // The fragment's root view is the layout returned by the WebViewSupportedHtml5 wrapper,
        // not the WebView object itself.
        View root= showDetailsContentWebView.getLayout();
        return root;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPropertiesToWebView();
        if(isAttached()){
            // onViewCreated already runs on the main thread, so runOnUiThread executes the
            // runnable at once rather than queuing it.
            getBaseActivity().runOnUiThread(updateContentWebShowRunnable);
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        showDetailsContentWebView.onResume();
    }

    /**
     * Builds the page for showId. It casts the show's categoryId to int for the category lookup,
     * replaces {PHOTO}, {CONTENT} and {CATEGORY} with plain string replacement, then lets
     * MiniTemplator produce the final HTML. If no show row exists, nothing is loaded and the
     * WebView keeps its current page.
     */
    Runnable updateContentWebShowRunnable= new Runnable() {
        @Override
        public void run() {

            ShowWebTable showsWebTable= ShowWebTable.getCurrentShow(showId);

            if(showsWebTable!=null){

                CategoryWebTable categoryWebTable=CategoryWebTable.getWebTvCategory((int)showsWebTable.categoryId);

                MiniTemplator.TemplateSpecification specification = new MiniTemplator.TemplateSpecification();
                specification.templateText = Ant1AppUtils.getTextFromFile(getBaseActivity().getApplicationContext(),R.raw.article_template_emission_web_tv);
                // The placeholders are replaced before MiniTemplator parses the text, so the
                // inserted values become part of the template source that it processes.
                specification.templateText=specification.templateText.replace("{PHOTO}",showsWebTable.mainImage).replace("{CONTENT}",showsWebTable.content).replace("{CATEGORY}",categoryWebTable.name);
                MiniTemplator templator;
                try {
                    templator = new MiniTemplator(specification);

                    // With a null base URL and a null history URL, the HTML loads as inline data
                    // with no origin against which relative paths can resolve.
                    showDetailsContentWebView.loadDataWithBaseURL(null, templator.generateOutput(), "text/html", "UTF-8", null);

                } catch (IOException  e) {
                    // Only the IOException from building or running the template is caught; the
                    // failure is logged and no page is loaded.
                    Timber.e("Cannot setting right the HTML content in article template because: %s",e.toString());
                }

            }


        }
    };


    @Override
    public void onPause() {
        super.onPause();

        try {
            // Calls WebView.onPause by reflection. Any exception, including the
            // NullPointerException from a null WebView, is caught and logged, so onPause always
            // completes.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                    .invoke(showDetailsContentWebView, (Object[]) null);

        } catch(Exception exp){
            Timber.e(exp.toString());
        }


    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The stop, clear and destroy steps come before the field is nulled because each one needs
        // the live instance.
        showDetailsContentWebView.stopLoading();
        showDetailsContentWebView.clearCache(true);
        showDetailsContentWebView.destroy();

        showDetailsContentWebView=null;


    }


    /**
     * Applies display and behaviour settings to the current WebView, so the WebView must already
     * exist. It is called from both onCreateView and onViewCreated.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public  void setPropertiesToWebView(){


        showDetailsContentWebView.getSettings().setUseWideViewPort(false);
        showDetailsContentWebView.getSettings().setJavaScriptEnabled(true);
        showDetailsContentWebView.getSettings().setSupportZoom(false);
        showDetailsContentWebView.getSettings().setAllowFileAccess(true);
        showDetailsContentWebView.getSettings().setLoadWithOverviewMode(true);

        showDetailsContentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        showDetailsContentWebView.getSettings().setSaveFormData(true);
        showDetailsContentWebView.setBackgroundColor(Color.TRANSPARENT);
        showDetailsContentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        showDetailsContentWebView.getSettings().setDefaultFontSize(20);
        showDetailsContentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);


        // Passing true also deletes cached files on disk, so each configuration starts without
        // cached resources.
        showDetailsContentWebView.clearCache(true);



        showDetailsContentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once a page reports it has finished, any remaining loading on the WebView is
                // halted.
                showDetailsContentWebView.stopLoading();
            }

        });
    }
}
