// Stand-in for the NodeMedia player SDK, which can't be had here: it connects to the stream's
// server over TCP and reports its events, but decodes and shows nothing. It checks no licence.
package cn.nodemedia;

import android.content.Context;
import java.net.Socket;
import java.net.URI;
import java.util.Objects;

public class NodePlayer {
	private NodePlayerDelegate delegate;
	private String url;
	private volatile Socket socket;
	private volatile boolean stopped;

	public NodePlayer(Context context, String license) {}

	public void setNodePlayerDelegate(NodePlayerDelegate delegate) { this.delegate = delegate; }
	public void setPlayerView(NodePlayerView view) {}
	public void setInputUrl(String url) { this.url = url; }
	public void setBufferTime(int ms) {}
	public void setMaxBufferTime(int ms) {}
	public void setHWEnable(boolean enable) {}
	public void setRtspTransport(String transport) {}

	public void start() {
		new Thread(this::run).start();
	}

	private void run() {
		report(1000);
		try {
			URI uri = new URI(url);
			socket = new Socket(Objects.requireNonNull(uri.getHost()), uri.getPort() < 0 ? 554 : uri.getPort());
		} catch (Exception e) {
			report(1002);
			return;
		}
		try {
			if (stopped) socket.close();
			report(1001);
			while (socket.getInputStream().read() >= 0) {}
			report(1004);
		} catch (Exception e) {
			report(1005);
		}
	}

	private void report(int event) {
		if (!stopped) delegate.onEventCallback(this, event, null);
	}

	public void stop() {
		stopped = true;
		try {
			if (socket != null) socket.close();
		} catch (Exception e) {}
	}

	public void release() {
		stop();
	}
}
