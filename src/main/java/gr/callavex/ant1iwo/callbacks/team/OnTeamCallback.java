/*
 * Listener for finished team loads and for opening a team's details by name and id.
 */
package gr.callavex.ant1iwo.callbacks.team;

public interface OnTeamCallback
{
    void onTeamSuccessCallback();

    void showTeamDetails(String teamName, int teamId);
}
