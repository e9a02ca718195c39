/*
 * Loads one page of team details for a team id and hands it to the view, keeping a page counter
 * that starts at 1 and that callers advance with increasePaging before asking for the next page.
 * The loadMore flag is passed straight through to syncTeamArticle so the view can tell appending
 * from replacing.
 */
package gr.callavex.ant1iwo.mvp.presenter.team;

import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.team.TeamDetailsView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamDetailsPresenter extends BasePresenter<TeamDetailsView> {

    /**
     * Page number sent to the API as a string; it starts at 1 and is only ever increased.
     */
    private int page;

    public TeamDetailsPresenter(TeamDetailsView view) {
        super(view);
        page = 1;
    }

    public void getTeamsDetails(String teamId, boolean loadMore) {

        if (!isViewAttached()) {
            return;
        }

        if (teamId == null) {
            getView().showGenericError();
        } else {
            getView().showLoading();

            makeRequest(Ant1ApiClient.getTeamsDetails(teamId, String.valueOf(page), Definitions.PAGESIZE).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(article -> {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // A null result skips both syncTeamArticle and showData.
                                if (article != null) {
                                    getView().syncTeamArticle(article, loadMore);
                                    getView().showData();
                                }
                            },

                            onError()));
        }
    }

    /**
     * Only changes the counter; the next getTeamsDetails call sends the new page.
     */
    public void increasePaging() {
        page = page + 1;
    }
}
