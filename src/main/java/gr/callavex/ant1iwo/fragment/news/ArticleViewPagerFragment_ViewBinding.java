package gr.callavex.ant1iwo.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;

/**
 * Sets the four annotated view fields of an ArticleViewPagerFragment from its inflated layout by
 * id, and clears them on unbind. The fragment's ButterKnife.bind call creates it.
 */
public class ArticleViewPagerFragment_ViewBinding implements Unbinder {
    private ArticleViewPagerFragment target;

    @UiThread
    public ArticleViewPagerFragment_ViewBinding(ArticleViewPagerFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or wrong view type throws, naming the field in the
        // message.
        target.headLineThumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'headLineThumbImageView'", ImageView.class);
        target.headlineDateTextView = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'headlineDateTextView'", TextView.class);
        target.headlineNameTextView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'headlineNameTextView'", TextView.class);
        target.playVideoImageView = Utils.findRequiredViewAsType(source, R.id.playVideoImageView, "field 'playVideoImageView'", FloatingActionButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is nulled first, so a second unbind throws instead of clearing the fields
        // again.
        ArticleViewPagerFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headLineThumbImageView = null;
        target.headlineDateTextView = null;
        target.headlineNameTextView = null;
        target.playVideoImageView = null;
    }
}
