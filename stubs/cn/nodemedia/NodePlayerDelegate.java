// Stand-in for the NodeMedia player SDK, which can't be had here: receives the player's events.
package cn.nodemedia;

public interface NodePlayerDelegate {
	void onEventCallback(NodePlayer player, int event, String msg);
}
