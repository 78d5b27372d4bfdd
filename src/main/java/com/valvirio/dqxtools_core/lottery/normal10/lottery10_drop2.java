package com.valvirio.dqxtools_core.lottery.normal10;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * The real balls dropped against the decoys: a decoy that matches its result stops in place
 * (ball_common_1i), one that does not is knocked aside (ball_common_2i) and the real ball falls.
 * Lottery10Activity.setBallTexture puts each result's ball texture on these layers by label and
 * hides the ones it does not show.
 */
public class lottery10_drop2 extends SceneData {

	public lottery10_drop2(Context context){
		m_FrameSize	= 60;
		for(int i = 0; i < 10; i++){
			float px = 64.0f + (i % 5) * 96.0f;
			float py = 300.0f + (i / 5) * 112.0f;
			// 停止
			addLayer("ball_shadow_1" + i, 0, R.drawable.ball_shadow, 64, 32, px, py + 36.0f, 1.000f);
			addLayer("ball_common_1" + i, 0, R.drawable.ball_shadow, 64, 64, px, py, 1.000f);
			// 弾かれる
			addLayer("ball_shadow_2" + i, 0, R.drawable.ball_shadow, 64, 32, px + 32.0f, py - 12.0f, 0.500f);
			addLayer("ball_common_2" + i, 0, R.drawable.ball_shadow, 64, 64, px + 32.0f, py - 48.0f, 0.500f);
		}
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
