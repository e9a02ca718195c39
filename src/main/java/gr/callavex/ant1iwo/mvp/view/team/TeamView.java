/*
 * Team list screen that receives the teams as one TeamParser response.
 */
package gr.callavex.ant1iwo.mvp.view.team;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.team.TeamParser;

public interface TeamView extends BaseView {

    void syncTeams(TeamParser response);

}
