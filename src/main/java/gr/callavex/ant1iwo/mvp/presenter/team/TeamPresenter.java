/*
 * Fetches the team list on each call and pushes it to the attached view, showing loading first and
 * showing data once a non-null result arrives on the main thread.
 */
package gr.callavex.ant1iwo.mvp.presenter.team;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.team.TeamView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamPresenter extends BasePresenter<TeamView> {

    public TeamPresenter(TeamView view) {
        super(view);
    }

    public void getTeams() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();
        makeRequest(Ant1ApiClient.getTeams().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(team -> {
                            // The view may detach while the request is in flight, so attachment is
                            // checked again before touching it.
                            if (!isViewAttached()) {
                                return;
                            }
                            if (team != null) {
                                getView().syncTeams(team);
                                getView().showData();
                            }
                        },

                        onError()));
    }
}
