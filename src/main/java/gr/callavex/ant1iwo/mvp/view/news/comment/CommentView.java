package gr.callavex.ant1iwo.mvp.view.news.comment;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.news.comment.CommentParser;

/**
 * Comments arrive as one CommentParser together with the caller's isScrolling flag.
 */
public interface CommentView extends BaseView {
    void showComments(CommentParser response, boolean isScrolling);


}
