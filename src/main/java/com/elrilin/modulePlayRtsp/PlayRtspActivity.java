/*
 * Plays a stream in a fullscreen activity, taking the URL from the launching intent's "appParam"
 * extra. onCreate sets up a NodePlayer on the layout's surface view and starts it. The delegate
 * forwards each player event code to the handler as an empty message. The handler turns codes
 * 1000–1005 into toasts and sets isStarting on 1001 and 1004. The control button finishes the
 * activity, and onDestroy stops and then releases the player.
 */
package com.elrilin.modulePlayRtsp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.apicloud.sdk.moduledemo.R;

public class PlayRtspActivity extends Activity {
	
    private NodePlayer nodePlayer;
	private Button btn;
	/**
	 * Set true when event 1001 arrives and false on 1004, both inside the handler.
	 */
	private boolean isStarting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mo_playrtsp_main_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  


		Button  btn=findViewById(R.id.control);
		
		
		String playUrl = getIntent().getStringExtra("appParam");
		// A missing extra only triggers this toast; the setup below still runs and passes the null
		// URL to setInputUrl.
		if(playUrl == null){
			Toast toast = Toast.makeText(PlayRtspActivity.this, "视频连接失败 流地址不存在!", Toast.LENGTH_LONG);
			toast.show();
		}
		
        btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Toast toast = Toast.makeText(PlayRtspActivity.this, "退出视频播放", Toast.LENGTH_LONG);
				toast.show();

				finish();
			}
        });

		NodePlayerView nodePlayerView = findViewById(R.id.play_surface);
        nodePlayer = new NodePlayer(this, "YOUR_NODEMEDIA_LICENSE_KEY");
        // The handler field is initialized when the activity is constructed, so it is already
        // non-null here.
        nodePlayer.setNodePlayerDelegate(new MyNodePlayerDelegate(handler));
		nodePlayer.setPlayerView(nodePlayerView);
		nodePlayer.setInputUrl(playUrl);             //设置播放源地址
		nodePlayer.setBufferTime(300);               //缓冲时间，单位ms
		nodePlayer.setMaxBufferTime(1000);            //最大缓冲时间，单位ms
		nodePlayer.setHWEnable(true);                //启用硬解码
		nodePlayer.setRtspTransport("tcp");          //rtsp底层传输协议

		nodePlayer.start();

	}

	@Override
	public void onDestroy() {
		// 关闭播放
		nodePlayer.stop();
		// onCreate always assigns nodePlayer, so it is set by the time the activity is destroyed.
		nodePlayer.release();
		super.onDestroy();
	}
	
	/**
	 * Built without a looper argument, so it binds to the thread that constructs the activity, and
	 * handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		 @Override  
		 public void handleMessage(Message msg) {  
		     super.handleMessage(msg);  
		     Toast toast = null;
		     // msg.what carries the raw player event code; any code outside 1000–1005 leaves toast
		     // null, so nothing is shown.
		     switch (msg.what) { 
		     	case 1000:
		            toast = Toast.makeText(PlayRtspActivity.this, "正在连接视频", Toast.LENGTH_LONG);
		     		break;
		     	case 1001:
		            toast = Toast.makeText(PlayRtspActivity.this, "视频连接成功", Toast.LENGTH_LONG);
		            isStarting = true;
		     		break;
		     	case 1002:
		            toast = Toast.makeText(PlayRtspActivity.this, "视频连接失败 流地址不存在，或者本地网络无法和服务端通信", Toast.LENGTH_LONG);
		     		break;
		     	case 1003:
		            toast = Toast.makeText(PlayRtspActivity.this, "视频开始重连,自动重连总开关", Toast.LENGTH_LONG);
		     		break;
		     	case 1004:
		            toast = Toast.makeText(PlayRtspActivity.this, "视频播放结束", Toast.LENGTH_LONG);
		            isStarting = false;
		     		break;
		     	case 1005:
		            toast = Toast.makeText(PlayRtspActivity.this, "网络异常,播放中断,播放中途网络异常，回调这里", Toast.LENGTH_LONG);
		     		break;
		     }
		     if(toast != null) toast.show();
		 }  
	};

	// Forwards player events to the UI handler
	class MyNodePlayerDelegate implements NodePlayerDelegate{
		private Handler _handler;
		public MyNodePlayerDelegate(Handler handler) {
			_handler = handler;
		}

		@Override
		public void onEventCallback(NodePlayer player, int event, String msg) {
			// The msg text is dropped; only the numeric event code reaches the handler.
			_handler.sendEmptyMessage(event);
		}
	}
	
}
