/*
 * Builds a three-layer animation scene for a lottery rank reveal, with a fixed sound schedule. The
 * constructor registers three InstanceData layers in m_Instances, using the ball_shadow texture,
 * then the ball_special texture, then the rank_special texture. It then adds two SoundTiming
 * entries. Each layer holds 17 FrameData entries. Only the rank_special layer changes from frame
 * to frame; the other two layers repeat one frame throughout.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * Scene whose layers are inner classes, so each layer is built in the context of an enclosing
 * lottery_rank.
 */
public class lottery_rank extends SceneData {
	/**
	 * Fills the layer list first and the sound timings second; the object is complete only after
	 * both steps run.
	 */
	public lottery_rank( Context context ) {
		// Layers are added in the order lottery_rank_2, lottery_rank_1, lottery_rank_0, which is
		// the reverse of their numbering, and every later index into m_Instances follows this
		// order.
		m_Instances.add( new lottery_rank_2() );
		m_Instances.add( new lottery_rank_1() );
		m_Instances.add( new lottery_rank_0() );

		// Needs a Context parameter even though setupSound never reads it.
		setupSound(context);
	}

	// サウンド初期化.
	/**
	 	サウンドの再生タイミングを初期化します.

	 	@param context アプリケーションコンテキスト.
	 */
	private void setupSound( Context context )
	{
			// Adds two timing entries, (1,-2) and then (15,-1); the code gives no meaning for
			// either value of each pair.
			m_SoundTimings.add(new SoundTiming(1,-2));
			m_SoundTimings.add(new SoundTiming(15,-1));
	}


	/**
	 * Layer using the rank_special texture at 512x256, the only layer in this scene whose frames
	 * differ.
	 */
	public class lottery_rank_0 extends InstanceData {

		public lottery_rank_0() 
		{
			textureId = R.drawable.rank_special;
			width = 512;
			height = 256;
			textureType = 2;
			// Across frames 1 to 16 the second value eases from 250.0 down to 200.0 in shrinking
			// steps: 6.4 first, then 6.0, 5.6, and finally 0.2. Over the same frames the last
			// value rises from 0.000 to 1.000.
			frames.add(new FrameData( 256.0f, 250.0f, 1.0f, 1.0f, 0.0f, 0.000f ));
			frames.add(new FrameData( 256.0f, 243.6f, 1.0f, 1.0f, 0.0f, 0.129f )); // 2
			frames.add(new FrameData( 256.0f, 237.6f, 1.0f, 1.0f, 0.0f, 0.250f )); // 3
			frames.add(new FrameData( 256.0f, 232.0f, 1.0f, 1.0f, 0.0f, 0.359f )); // 4
			// The last value closely follows how far the second value has moved out of its total
			// 50 (here 250-226.9 = 23.1, and 23.1/50 is about 0.46 against 0.461). Keep the two
			// columns in step when retiming.
			frames.add(new FrameData( 256.0f, 226.9f, 1.0f, 1.0f, 0.0f, 0.461f )); // 5
			frames.add(new FrameData( 256.0f, 222.2f, 1.0f, 1.0f, 0.0f, 0.555f )); // 6
			frames.add(new FrameData( 256.0f, 218.0f, 1.0f, 1.0f, 0.0f, 0.641f )); // 7
			frames.add(new FrameData( 256.0f, 214.2f, 1.0f, 1.0f, 0.0f, 0.715f )); // 8
			frames.add(new FrameData( 256.0f, 210.9f, 1.0f, 1.0f, 0.0f, 0.781f )); // 9
			frames.add(new FrameData( 256.0f, 208.0f, 1.0f, 1.0f, 0.0f, 0.840f )); // 10
			frames.add(new FrameData( 256.0f, 205.6f, 1.0f, 1.0f, 0.0f, 0.891f )); // 11
			frames.add(new FrameData( 256.0f, 203.6f, 1.0f, 1.0f, 0.0f, 0.930f )); // 12
			frames.add(new FrameData( 256.0f, 202.0f, 1.0f, 1.0f, 0.0f, 0.961f )); // 13
			frames.add(new FrameData( 256.0f, 200.9f, 1.0f, 1.0f, 0.0f, 0.980f )); // 14
			frames.add(new FrameData( 256.0f, 200.2f, 1.0f, 1.0f, 0.0f, 0.996f )); // 15
			// Frames 16 and 17 are identical, so the layer holds its final values for the last
			// frame.
			frames.add(new FrameData( 256.0f, 200.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 16
			frames.add(new FrameData( 256.0f, 200.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 17
		}

	}

	/**
	 * Layer using the ball_special texture at 128x128 with 17 identical frames, so it stays still
	 * for the whole scene.
	 */
	public class lottery_rank_1 extends InstanceData {

		public lottery_rank_1() 
		{
			textureId = R.drawable.ball_special;
			width = 128;
			height = 128;
			textureType = 1;
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 1
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 2
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 3
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 4
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 5
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 6
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 7
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 8
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 9
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 10
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 11
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 12
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 13
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 14
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 15
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 16
			frames.add(new FrameData( 256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 17
		}

	}

	/**
	 * Layer using the ball_shadow texture at 64x32, fixed at 410.0 on the second value, which is
	 * 50 more than the ball layer's 360.0.
	 */
	public class lottery_rank_2 extends InstanceData {

		public lottery_rank_2() 
		{
			textureId = R.drawable.ball_shadow;
			width = 64;
			height = 32;
			textureType = 0;
			// Every layer has 17 frames; when adding or removing frames, change the frame count of
			// all three layers together.
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 1
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 2
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 3
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 4
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 5
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 6
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 7
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 8
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 9
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 10
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 11
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 12
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 13
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 14
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 15
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 16
			frames.add(new FrameData( 256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.000f )); // 17
		}

	}

}
