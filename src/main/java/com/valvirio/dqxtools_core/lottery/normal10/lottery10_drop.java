package com.valvirio.dqxtools_core.lottery.normal10;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * Ten balls dropped, each with a shadow and large and small sparkles.
 * Lottery10Activity.setBallTexture puts each result's ball texture on these layers by label and
 * hides the ones it does not show.
 */
public class lottery10_drop extends SceneData {

	public lottery10_drop(Context context){
		m_FrameSize	= 60;
		// 落下 (ten balls in two rows of five)
		for(int i = 0; i < 10; i++){
			float px = 64.0f + (i % 5) * 96.0f;
			float py = 300.0f + (i / 5) * 112.0f;
			addLayer("ball_shadow_" + i, 0, R.drawable.ball_shadow, 64, 32, px, py + 36.0f, 1.000f);
			addLayer("ball_common_" + i, 0, R.drawable.ball_shadow, 64, 64, px, py, 1.000f);
			addLayer("kira_l_" + i, 0, R.drawable.odoru_kira, 48, 48, px - 24.0f, py - 24.0f, 1.000f);
			addLayer("kira_l_" + i + "_1", 0, R.drawable.odoru_kira, 48, 48, px + 24.0f, py - 28.0f, 1.000f);
			addLayer("kira_s_" + i, 0, R.drawable.odoru_kira, 24, 24, px - 28.0f, py + 20.0f, 1.000f);
			addLayer("kira_s_" + i + "_1", 0, R.drawable.odoru_kira, 24, 24, px + 28.0f, py + 16.0f, 1.000f);
		}
	}
}
