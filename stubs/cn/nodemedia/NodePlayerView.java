// Stand-in for the NodeMedia player SDK, which can't be had here: holds the picture's place.
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NodePlayerView extends View {
	public NodePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
