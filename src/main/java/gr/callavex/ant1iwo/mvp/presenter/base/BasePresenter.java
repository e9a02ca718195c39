package gr.callavex.ant1iwo.mvp.presenter.base;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * Base for presenters. It holds the view weakly and collects every request's Disposable so that
 * detach() can cancel all of them together.
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Encapsulates a consumer of views (activities, fragments, dialogs etc.)
     */
    private WeakReference<V> viewRef;

    /**
     * Stores all the response subscriptions that are running at the moment.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Disabling default constructor
     */
    private BasePresenter() {

        super();
        // NO-OP
    }

    /**
     * Assigns the viewRef
     *
     * @param view the view consumer of the presenter
     */
    public BasePresenter(V view) {

        // Subclasses must pass a view, because the no-argument constructor is private.
        this();
        attachView(view);
    }

    /**
     * Destroys the presenter.
     */
    public void detach() {

        // The view is cleared first, so any callback already queued on the main thread finds
        // isViewAttached() false and returns early.
        detachView();
        detachDisposables();
    }

    /**
     * The viewRef consumer
     *
     * @return the viewRef consumer
     */
    protected V getView() {

        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Indicates whether it is safe to attach subscribers to the view/activity or not.
     *
     * @return true if it is safe, otherwise false.
     */
    protected boolean isViewAttached() {

        // Needs the view still reachable and reporting isAttached(). A collected view or a
        // detached one both give false.
        return viewRef != null && viewRef.get() != null && viewRef.get().isAttached();
    }

    /**
     * Connect the viewRef consumer with the presenter
     *
     * @param view The viewRef consumer of the presenter
     */
    private void attachView(V view) {

        // A weak reference lets a presenter that outlives its view avoid keeping the view from
        // being collected.
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * destroys the connection state between presenter and viewRef consumer
     */
    private void detachView() {

        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Destroys the state stats of the running request subscribers.
     */
    private void detachDisposables() {

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();

            // A disposed CompositeDisposable disposes anything added later at once, so a fresh one
            // lets requests run again after detach().
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Subscribes a request to the composite list.
     *
     * @param disposable The request.
     */
    protected void makeRequest(Disposable disposable) {

        if (disposable != null) compositeDisposable.add(disposable);
    }


    /**
     * General on-error consumer which restores the data state of the view and
     * forwards the throwable to it, or shows a generic error if there is none.
     *
     * @return Consumer<Throwable>
     */
    protected Consumer<Throwable> onError() {

        // Each call returns a new consumer. It restores the data state, then sends a null
        // throwable to showGenericError() and any other to the view.
        return e -> {
            // As on the success paths, nothing is shown once the view is gone.
            if (!isViewAttached()) return;

            getView().showData();
            if (e == null) {
                getView().showGenericError();
            } else getView().throwableException(e);
        };
    }
}
