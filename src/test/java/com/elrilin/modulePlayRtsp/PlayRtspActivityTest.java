/*
 * Opens PlayRtspActivity under Robolectric against a loopback server socket that stands in for the
 * stream's server. Each test checks the toasts shown as the connection opens, fails or ends, or
 * that the control button finishes the activity and drops the connection.
 */
package com.elrilin.modulePlayRtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.apicloud.sdk.moduledemo.R;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayRtspActivityTest {
	/**
	 * Port 0 lets the system pick a free port, which openServer puts in the stream URL.
	 */
	private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());

	/**
	 * Needed only because the field initializer can throw a checked exception.
	 */
	public PlayRtspActivityTest() throws Exception {}

	private ActivityController<PlayRtspActivity> open(String appParam) {
		return Robolectric.buildActivity(PlayRtspActivity.class, new Intent().putExtra("appParam", appParam)).setup();
	}

	private ActivityController<PlayRtspActivity> openServer() {
		return open("rtsp://127.0.0.1:" + server.getLocalPort() + "/live");
	}

	/**
	 * Polls up to 100 times, 50 ms apart, about five seconds in all, idling the main looper so
	 * that toasts posted from the player's thread get shown.
	 */
	private void awaitToast(String text) throws Exception {
		for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playsStreamUntilServerEndsIt() throws Exception {
		openServer();
		Socket stream = server.accept();
		awaitToast("视频连接成功");
		// Closing this end makes the player's read see end of stream.
		stream.close();
		awaitToast("视频播放结束");
	}

	@Test
	public void reportsMissingAddress() throws Exception {
		open(null);
		// showedToast matches any toast shown so far, while awaitToast waits for the latest one.
		assertTrue(ShadowToast.showedToast("视频连接失败 流地址不存在!"));
		awaitToast("视频连接失败 流地址不存在，或者本地网络无法和服务端通信");
	}

	@Test
	public void exitButtonFinishesAndClosesStream() throws Exception {
		ActivityController<PlayRtspActivity> controller = openServer();
		Socket stream = server.accept();
		// A stream left open then fails the read with a timeout instead of hanging the test.
		stream.setSoTimeout(5000);
		controller.get().findViewById(R.id.control).performClick();
		assertEquals("退出视频播放", ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
		controller.destroy();
		// -1 means the activity closed its end of the connection.
		assertEquals(-1, stream.getInputStream().read());
	}
}
