/*
 * Builds a fixed, data-only animation scene: the constructor appends four sprite layers to the
 * inherited m_Instances list and three sound cues to the inherited m_SoundTimings list, and
 * nothing is computed afterwards. Each inner class sets a texture resource, a width and height in
 * the same units as the texture sizes, and a textureType flag, then appends a list of FrameData
 * entries whose six float values change from index to index. The layers form two pairs.
 * lottery_change02_3 changes speed and direction on the same indices as lottery_change02_2, and
 * lottery_change02_1's first value matches lottery_change02_0's to within 0.1 at every index.
 * Every list ends by repeating its last entry, and the lists hold 131, 131, 130 and 130 entries.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * Declares no fields of its own; everything it exposes lives in the inherited m_Instances and
 * m_SoundTimings lists, which only its constructor fills.
 */
public class lottery_change02 extends SceneData
{
	/**
	 * Creates the layers first and the sounds second; setupSound touches only m_SoundTimings, so
	 * swapping the two steps would leave both lists with the same contents.
	 */
	public lottery_change02(Context context)
	{
		// Appends the layers in the order 3, 2, 1, 0, so any code that walks m_Instances front to
		// back reaches the ball_special layer last. The inner classes are non-static, so each
		// construction here uses this scene as its enclosing instance, and no layer can be created
		// without a lottery_change02.
		this.m_Instances.add(new lottery_change02_3());
		this.m_Instances.add(new lottery_change02_2());
		this.m_Instances.add(new lottery_change02_1());
		this.m_Instances.add(new lottery_change02_0());
		setupSound(context);
	}
	/**
	 * Registers three cues. Each SoundTiming takes a plain int (40, 60 and 90, added in ascending
	 * order) and a raw audio resource id.
	 */
	private void setupSound(Context context)
	{
		// Against the frame lists below, index 40 is the first entry where lottery_change02_2's
		// first value leaves 706.1 (706.1 to 696.9), and where lottery_change02_3 switches from
		// 0.1 steps to steps of about 9.4. If this number and those lists share an index, moving
		// one without the other puts the cue out of step with that change.
		this.m_SoundTimings.add(new SoundTiming(40, R.raw.bakudan_iwa_aruki));
		// In the frame lists, index 60 is the last of lottery_change02_2's steps of about 9.2 (it
		// reaches 513.1), and at index 61 the step roughly doubles to about 18.4 (494.7). The
		// third cue reuses this cue's resource.
		this.m_SoundTimings.add(new SoundTiming(60, R.raw.iwabutukaru));
		// At index 90, lottery_change02_2 is partway through the fast run that begins at index 87
		// (387.7). lottery_change02_0 and lottery_change02_1 are both at 109.0, where they stay
		// from index 73 to 94.
		this.m_SoundTimings.add(new SoundTiming(90, R.raw.iwabutukaru));
	}
	/**
	 * A ball_shadow layer with a third value of 5.6 on every entry, where lottery_change02_1 uses
	 * 1.0. Its first value changes speed or direction on the same indices as lottery_change02_2's:
	 * 40, 61, 66, 70, 87 and 94.
	 */
	public class lottery_change02_3 extends InstanceData
	{
		/**
		 * Fills 131 entries in which only the first value varies. The second stays 414.0 and the
		 * rest stay 5.6, 1.0, 0.0 and 1.0, so any change to this layer's motion means editing the
		 * first argument.
		 */
		public lottery_change02_3()
		{
			// Uses the same texture and the same 64 by 32 size as lottery_change02_1. Its
			// textureType 0 is shared by all three layers other than lottery_change02_0, which
			// uses 1.
			this.textureId = R.drawable.ball_shadow;
			this.width = 64;
			this.height = 32;
			this.textureType = 0;
			// Indices 0 to 39 creep from 712.3 down to 708.3 in steps of 0.1, except for one step
			// of 0.2 (709.4 to 709.2) between indices 29 and 30. That makes the 39 steps cover 4.0
			// rather than 3.9.
			this.frames.add(new FrameData(712.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(712.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(712.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(712.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(711.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(710.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(709.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(708.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// From index 40 the value drops about 9.4 per entry (708.3 to 698.9 to 689.5) and
			// reaches 511.2 at index 60. The switch happens on the same index where
			// lottery_change02_2 first moves.
			this.frames.add(new FrameData(698.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(689.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(680.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(670.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(661.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(651.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(642.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(633.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(623.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(614.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(605.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(595.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(586.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(576.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(567.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(558.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(548.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(539.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(529.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(520.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(511.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// Indices 61 to 65 widen the step to about 17.3 (511.2 to 493.8 to 476.5) and reach
			// 424.7. lottery_change02_2 widens its step to about 18.4 on the same index.
			this.frames.add(new FrameData(493.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(476.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(459.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(441.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(424.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// Indices 66 to 69 slow to about 5 per entry and turn at 404.5 on index 69, the same
			// index where lottery_change02_2 turns at 403.2, so the two are nearly level there.
			this.frames.add(new FrameData(419.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(414.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(409.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(404.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// Indices 70 to 86 climb back about 4.7 per entry (404.5 to 409.2 to 413.9) up to
			// 484.6. The paired layer climbs over the same indices but only reaches 465.5, leaving
			// about 19 between them at the next turn.
			this.frames.add(new FrameData(409.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(413.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(418.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(423.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(428.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(432.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(437.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(442.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(446.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(451.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(456.3f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(461.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(465.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(470.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(475.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(479.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(484.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// Indices 87 to 93 reverse again at about 21 per entry (484.6 to 463.6 to 442.6), down
			// to 337.9. This run contains index 90, the third sound cue's number.
			this.frames.add(new FrameData(463.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(442.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(421.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(400.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(379.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(358.8f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(337.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// From index 94 the step settles near 18.5 (337.9 to 319.2 to 300.7). The value
			// crosses zero between indices 111 and 112 (4.4 to -14.0) and reaches -217.7 at index
			// 123.
			this.frames.add(new FrameData(319.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(300.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(282.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(263.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(245.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(226.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(208.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(189.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(171.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(152.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(134.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(115.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(97.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(78.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(59.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(41.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(22.9f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(4.4f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-14.0f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-32.5f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-51.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-69.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-88.1f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-106.6f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-125.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-143.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-162.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-180.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-199.2f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			// Indices 124 to 130 repeat -217.7, so the list closes with eight identical entries,
			// counting index 123.
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-217.7f, 414.0f, 5.6f, 1.0f, 0.0f, 1.0f));
		}
	}

	/**
	 * The 512 by 512 bakudaniwa layer, the only one whose fifth value sweeps widely, from 80.2
	 * down to -259.9. Its second value stays near 231, moving between 231.0 and 231.1 from entry
	 * to entry.
	 */
	public class lottery_change02_2 extends InstanceData
	{
		/**
		 * Fills 131 entries, the same count as lottery_change02_3, with speed and direction
		 * changes on the same indices as that shadow. Keeping the two lists the same length, with
		 * the same turning indices, keeps that pairing intact.
		 */
		public lottery_change02_2()
		{
			// At 512 by 512, this texture is eight times the width and sixteen times the height of
			// the 64 by 32 shadow layers.
			this.textureId = R.drawable.bakudaniwa;
			this.width = 512;
			this.height = 512;
			this.textureType = 0;
			// Indices 0 to 39 hold the first value at 706.1. The fifth value sits at 80.2, except
			// at the first and last of these entries (indices 0 and 39), where it is 80.0.
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.0f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.2f, 1.0f));
			this.frames.add(new FrameData(706.1f, 231.0f, 1.0f, 1.0f, 80.0f, 1.0f));
			// From index 40 the first value falls about 9.2 per entry (706.1 to 696.9 to 687.7)
			// and the fifth falls about 4.8 per entry (80.0 to 75.2 to 70.5). The fifth crosses
			// zero between indices 55 and 56 (3.8 to -0.6), and at index 60 the values are 513.1
			// and -19.8.
			this.frames.add(new FrameData(696.9f, 231.0f, 1.0f, 1.0f, 75.2f, 1.0f));
			this.frames.add(new FrameData(687.7f, 231.1f, 1.0f, 1.0f, 70.5f, 1.0f));
			this.frames.add(new FrameData(678.5f, 231.1f, 1.0f, 1.0f, 65.7f, 1.0f));
			this.frames.add(new FrameData(669.3f, 231.0f, 1.0f, 1.0f, 60.9f, 1.0f));
			this.frames.add(new FrameData(660.1f, 231.0f, 1.0f, 1.0f, 56.2f, 1.0f));
			this.frames.add(new FrameData(651.0f, 231.0f, 1.0f, 1.0f, 51.4f, 1.0f));
			this.frames.add(new FrameData(641.8f, 231.0f, 1.0f, 1.0f, 46.6f, 1.0f));
			this.frames.add(new FrameData(632.6f, 231.0f, 1.0f, 1.0f, 41.9f, 1.0f));
			this.frames.add(new FrameData(623.4f, 231.0f, 1.0f, 1.0f, 37.1f, 1.0f));
			this.frames.add(new FrameData(614.2f, 231.0f, 1.0f, 1.0f, 32.3f, 1.0f));
			this.frames.add(new FrameData(605.0f, 231.0f, 1.0f, 1.0f, 27.6f, 1.0f));
			this.frames.add(new FrameData(595.8f, 231.0f, 1.0f, 1.0f, 22.8f, 1.0f));
			this.frames.add(new FrameData(586.7f, 231.0f, 1.0f, 1.0f, 18.0f, 1.0f));
			this.frames.add(new FrameData(577.4f, 231.1f, 1.0f, 1.0f, 13.3f, 1.0f));
			this.frames.add(new FrameData(568.3f, 231.0f, 1.0f, 1.0f, 8.5f, 1.0f));
			this.frames.add(new FrameData(559.1f, 231.0f, 1.0f, 1.0f, 3.8f, 1.0f));
			this.frames.add(new FrameData(549.9f, 231.0f, 1.0f, 1.0f, -0.6f, 1.0f));
			this.frames.add(new FrameData(540.7f, 231.0f, 1.0f, 1.0f, -5.4f, 1.0f));
			this.frames.add(new FrameData(531.6f, 231.1f, 1.0f, 1.0f, -10.1f, 1.0f));
			this.frames.add(new FrameData(522.3f, 231.0f, 1.0f, 1.0f, -14.9f, 1.0f));
			this.frames.add(new FrameData(513.1f, 231.0f, 1.0f, 1.0f, -19.8f, 1.0f));
			// Indices 61 to 65 roughly double the first value's step to about 18.4 (513.1 to
			// 494.7) and raise the fifth value's step to about 6.0 (-19.8 to -25.8). At index 65
			// the values are 421.2 and -49.9.
			this.frames.add(new FrameData(494.7f, 231.0f, 1.0f, 1.0f, -25.8f, 1.0f));
			this.frames.add(new FrameData(476.4f, 231.0f, 1.0f, 1.0f, -31.9f, 1.0f));
			this.frames.add(new FrameData(458.0f, 231.0f, 1.0f, 1.0f, -37.9f, 1.0f));
			this.frames.add(new FrameData(439.6f, 231.1f, 1.0f, 1.0f, -43.9f, 1.0f));
			this.frames.add(new FrameData(421.2f, 231.0f, 1.0f, 1.0f, -49.9f, 1.0f));
			// Indices 66 to 69 slow the first value to 4.5 per entry (421.2 to 416.7 to 412.2)
			// while the fifth barely moves. At index 69, the turning point, the values are 403.2
			// and -52.8.
			this.frames.add(new FrameData(416.7f, 231.0f, 1.0f, 1.0f, -50.7f, 1.0f));
			this.frames.add(new FrameData(412.2f, 231.0f, 1.0f, 1.0f, -51.4f, 1.0f));
			this.frames.add(new FrameData(407.7f, 231.0f, 1.0f, 1.0f, -52.2f, 1.0f));
			this.frames.add(new FrameData(403.2f, 231.0f, 1.0f, 1.0f, -52.8f, 1.0f));
			// Indices 70 to 86 move both values back up together: the first by about 3.65 per
			// entry (403.2 to 406.8) and the fifth by about 1.9 (-52.8 to -50.9). Both end the run
			// at index 86, at 465.5 and -19.8.
			this.frames.add(new FrameData(406.8f, 231.0f, 1.0f, 1.0f, -50.9f, 1.0f));
			this.frames.add(new FrameData(410.5f, 231.0f, 1.0f, 1.0f, -48.9f, 1.0f));
			this.frames.add(new FrameData(414.3f, 231.0f, 1.0f, 1.0f, -46.9f, 1.0f));
			this.frames.add(new FrameData(417.9f, 231.0f, 1.0f, 1.0f, -45.0f, 1.0f));
			this.frames.add(new FrameData(421.6f, 231.0f, 1.0f, 1.0f, -43.1f, 1.0f));
			this.frames.add(new FrameData(425.2f, 231.0f, 1.0f, 1.0f, -41.2f, 1.0f));
			this.frames.add(new FrameData(428.9f, 231.0f, 1.0f, 1.0f, -39.2f, 1.0f));
			this.frames.add(new FrameData(432.5f, 231.1f, 1.0f, 1.0f, -37.2f, 1.0f));
			this.frames.add(new FrameData(436.2f, 231.1f, 1.0f, 1.0f, -35.4f, 1.0f));
			this.frames.add(new FrameData(439.9f, 231.0f, 1.0f, 1.0f, -33.4f, 1.0f));
			this.frames.add(new FrameData(443.6f, 231.0f, 1.0f, 1.0f, -31.4f, 1.0f));
			this.frames.add(new FrameData(447.2f, 231.1f, 1.0f, 1.0f, -29.4f, 1.0f));
			this.frames.add(new FrameData(450.9f, 231.1f, 1.0f, 1.0f, -27.6f, 1.0f));
			this.frames.add(new FrameData(454.5f, 231.1f, 1.0f, 1.0f, -25.6f, 1.0f));
			this.frames.add(new FrameData(458.1f, 231.0f, 1.0f, 1.0f, -23.6f, 1.0f));
			this.frames.add(new FrameData(461.9f, 231.1f, 1.0f, 1.0f, -21.6f, 1.0f));
			this.frames.add(new FrameData(465.5f, 231.0f, 1.0f, 1.0f, -19.8f, 1.0f));
			// Indices 87 to 93 drop the first value about 19.4 per entry (465.5 to 446.1) and the
			// fifth about 8.5 per entry (-19.8 to -28.4), reaching 329.3 and -79.8. Index 90, the
			// third sound cue's number, falls in this run, at 387.7 and -54.2.
			this.frames.add(new FrameData(446.1f, 231.0f, 1.0f, 1.0f, -28.4f, 1.0f));
			this.frames.add(new FrameData(426.6f, 231.1f, 1.0f, 1.0f, -36.9f, 1.0f));
			this.frames.add(new FrameData(407.2f, 231.1f, 1.0f, 1.0f, -45.4f, 1.0f));
			this.frames.add(new FrameData(387.7f, 231.1f, 1.0f, 1.0f, -54.2f, 1.0f));
			this.frames.add(new FrameData(368.2f, 231.1f, 1.0f, 1.0f, -62.7f, 1.0f));
			this.frames.add(new FrameData(348.8f, 231.0f, 1.0f, 1.0f, -71.3f, 1.0f));
			this.frames.add(new FrameData(329.3f, 231.0f, 1.0f, 1.0f, -79.8f, 1.0f));
			// From index 94 the first value steps about 18.4 to 19.4 per entry and the fifth about
			// 6.0. The first value crosses zero between indices 110 and 111 (10.4 to -8.7), and at
			// index 123 the values are -231.1 and -259.9.
			this.frames.add(new FrameData(310.9f, 231.1f, 1.0f, 1.0f, -86.0f, 1.0f));
			this.frames.add(new FrameData(292.5f, 231.0f, 1.0f, 1.0f, -91.8f, 1.0f));
			this.frames.add(new FrameData(274.2f, 231.1f, 1.0f, 1.0f, -97.8f, 1.0f));
			this.frames.add(new FrameData(255.8f, 231.1f, 1.0f, 1.0f, -103.8f, 1.0f));
			this.frames.add(new FrameData(237.4f, 231.1f, 1.0f, 1.0f, -109.8f, 1.0f));
			this.frames.add(new FrameData(219.0f, 231.1f, 1.0f, 1.0f, -115.8f, 1.0f));
			this.frames.add(new FrameData(200.7f, 231.1f, 1.0f, 1.0f, -121.9f, 1.0f));
			this.frames.add(new FrameData(182.4f, 231.1f, 1.0f, 1.0f, -127.9f, 1.0f));
			this.frames.add(new FrameData(164.0f, 231.1f, 1.0f, 1.0f, -133.7f, 1.0f));
			this.frames.add(new FrameData(145.5f, 231.1f, 1.0f, 1.0f, -139.8f, 1.0f));
			this.frames.add(new FrameData(126.2f, 231.1f, 1.0f, 1.0f, -145.9f, 1.0f));
			this.frames.add(new FrameData(106.9f, 231.0f, 1.0f, 1.0f, -151.9f, 1.0f));
			this.frames.add(new FrameData(87.7f, 231.1f, 1.0f, 1.0f, -158.0f, 1.0f));
			this.frames.add(new FrameData(68.3f, 231.0f, 1.0f, 1.0f, -164.0f, 1.0f));
			this.frames.add(new FrameData(49.1f, 231.1f, 1.0f, 1.0f, -170.0f, 1.0f));
			this.frames.add(new FrameData(29.7f, 231.0f, 1.0f, 1.0f, -176.0f, 1.0f));
			this.frames.add(new FrameData(10.4f, 231.0f, 1.0f, 1.0f, -181.9f, 1.0f));
			this.frames.add(new FrameData(-8.7f, 231.1f, 1.0f, 1.0f, -187.9f, 1.0f));
			this.frames.add(new FrameData(-28.0f, 231.1f, 1.0f, 1.0f, -193.9f, 1.0f));
			this.frames.add(new FrameData(-47.3f, 231.1f, 1.0f, 1.0f, -199.9f, 1.0f));
			this.frames.add(new FrameData(-65.7f, 231.1f, 1.0f, 1.0f, -205.9f, 1.0f));
			this.frames.add(new FrameData(-84.0f, 231.1f, 1.0f, 1.0f, -212.0f, 1.0f));
			this.frames.add(new FrameData(-102.4f, 231.0f, 1.0f, 1.0f, -218.0f, 1.0f));
			this.frames.add(new FrameData(-120.8f, 231.0f, 1.0f, 1.0f, -224.0f, 1.0f));
			this.frames.add(new FrameData(-139.1f, 231.1f, 1.0f, 1.0f, -230.0f, 1.0f));
			this.frames.add(new FrameData(-157.6f, 231.0f, 1.0f, 1.0f, -236.0f, 1.0f));
			this.frames.add(new FrameData(-175.9f, 231.0f, 1.0f, 1.0f, -242.0f, 1.0f));
			this.frames.add(new FrameData(-194.4f, 231.0f, 1.0f, 1.0f, -248.1f, 1.0f));
			this.frames.add(new FrameData(-212.7f, 231.0f, 1.0f, 1.0f, -254.1f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			// Indices 124 to 130 repeat the entry at index 123, giving the same eight-entry hold
			// as lottery_change02_3, so both lists of this pair end on the same index with frozen
			// values.
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
			this.frames.add(new FrameData(-231.1f, 231.0f, 1.0f, 1.0f, -259.9f, 1.0f));
		}
	}

	/**
	 * A second ball_shadow layer with a third value of 1.0 rather than 5.6. Its second value stays
	 * at 410.0, which is 50 above the 360.0 used by lottery_change02_0.
	 */
	public class lottery_change02_1 extends InstanceData
	{
		/**
		 * Fills 130 entries in which only the first value moves. The second through sixth values
		 * stay 410.0, 1.0, 1.0, 0.0 and 1.0, and the first value matches lottery_change02_0's to
		 * within 0.1 at every index.
		 */
		public lottery_change02_1()
		{
			this.textureId = R.drawable.ball_shadow;
			this.width = 64;
			this.height = 32;
			this.textureType = 0;
			// Indices 0 to 18 swing the first value from 256 up to 266 in steps of 2, down to 246
			// in steps of about 3.33, then up to 264 in steps of about 2.57. The three legs last
			// 5, 6 and 7 entries.
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(258.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(260.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(262.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(264.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(266.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(262.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(259.4f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(252.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(249.4f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(246.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(248.6f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(251.2f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(253.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.3f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(258.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(261.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(264.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 19 to 39 settle back from 264.0 to 256.0 at about 0.38 per entry (8.0 over
			// 21 steps), so the wobble ends exactly on the starting value at index 39.
			this.frames.add(new FrameData(263.6f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(263.3f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(262.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(262.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(262.1f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(261.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(261.4f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(261.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(260.6f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(260.2f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(259.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(259.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(259.1f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(258.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(258.3f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(257.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(257.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(257.2f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.4f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 40 to 63 stay at 256.0, which makes 25 equal entries counting index 39. The
			// first change comes at index 64, the same index where lottery_change02_0 leaves
			// 256.0.
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 64 to 67 fall about 25.1 per entry (256.0 to 230.9 to 205.8) to 155.5.
			// Indices 68 to 73 then slow to about 7.75 per entry and stop at 109.0, a total move
			// of 147.0.
			this.frames.add(new FrameData(230.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(205.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(180.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(155.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(147.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(140.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(132.3f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(124.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(116.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 73 to 94 hold at 109.0 for 22 entries. The third sound cue's number, 90,
			// falls within this hold.
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(109.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// From index 95 the value falls a steady 26.5 to 26.6 per entry and crosses zero
			// between indices 98 and 99 (2.8 to -23.6). After 20 steps it reaches -421.8 at index
			// 114.
			this.frames.add(new FrameData(82.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(55.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(29.4f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(2.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-23.6f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-50.1f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-76.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-103.2f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-129.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-156.3f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-182.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-209.4f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-235.9f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-262.5f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-289.0f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-315.6f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-342.1f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-368.7f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-395.2f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 115 to 129 repeat -421.8, so the list closes with sixteen identical entries,
			// counting index 114, and holds 130 entries in total against 131 for the other pair.
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 410.0f, 1.0f, 1.0f, 0.0f, 1.0f));
		}
	}

	/**
	 * A 128 by 128 ball_special layer, the only one with textureType 1. Its fifth value ranges
	 * from -4.8 to 10.0 and, over indices 0 to 39, reverses on the same indices as its first
	 * value.
	 */
	public class lottery_change02_0 extends InstanceData
	{
		/**
		 * Fills 130 entries. The second value stays between 359.9 and 360.2, the third, fourth and
		 * sixth stay 1.0, and the first value tracks lottery_change02_1's to within 0.1 at every
		 * index.
		 */
		public lottery_change02_0()
		{
			this.textureId = R.drawable.ball_special;
			this.width = 128;
			this.height = 128;
			this.textureType = 1;
			// Indices 0 to 18 pair the first value's wobble (256.0 up to 266.1, down to 246.1, up
			// to 264.1) with a fifth value that goes from 0.0 to 10.0, down to -4.8 and back to
			// 10.0. Both values turn at indices 5, 11 and 18.
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(258.0f, 360.0f, 1.0f, 1.0f, 1.8f, 1.0f));
			this.frames.add(new FrameData(260.1f, 360.0f, 1.0f, 1.0f, 3.8f, 1.0f));
			this.frames.add(new FrameData(262.0f, 360.0f, 1.0f, 1.0f, 5.8f, 1.0f));
			this.frames.add(new FrameData(264.0f, 360.0f, 1.0f, 1.0f, 7.8f, 1.0f));
			this.frames.add(new FrameData(266.1f, 360.1f, 1.0f, 1.0f, 10.0f, 1.0f));
			this.frames.add(new FrameData(262.8f, 360.1f, 1.0f, 1.0f, 7.3f, 1.0f));
			this.frames.add(new FrameData(259.5f, 360.1f, 1.0f, 1.0f, 4.8f, 1.0f));
			this.frames.add(new FrameData(256.1f, 360.1f, 1.0f, 1.0f, 2.3f, 1.0f));
			this.frames.add(new FrameData(252.7f, 360.1f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(249.4f, 360.1f, 1.0f, 1.0f, -2.1f, 1.0f));
			this.frames.add(new FrameData(246.1f, 360.1f, 1.0f, 1.0f, -4.8f, 1.0f));
			this.frames.add(new FrameData(248.7f, 360.1f, 1.0f, 1.0f, -2.6f, 1.0f));
			this.frames.add(new FrameData(251.3f, 360.1f, 1.0f, 1.0f, -0.4f, 1.0f));
			this.frames.add(new FrameData(253.8f, 360.1f, 1.0f, 1.0f, 1.3f, 1.0f));
			this.frames.add(new FrameData(256.4f, 360.2f, 1.0f, 1.0f, 3.5f, 1.0f));
			this.frames.add(new FrameData(258.9f, 360.1f, 1.0f, 1.0f, 5.6f, 1.0f));
			this.frames.add(new FrameData(261.6f, 360.1f, 1.0f, 1.0f, 7.8f, 1.0f));
			this.frames.add(new FrameData(264.1f, 360.1f, 1.0f, 1.0f, 10.0f, 1.0f));
			// Indices 19 to 39 bring both values home. The fifth drops about 0.5 per entry (10.0,
			// 9.5, 9.0, 8.5) to 0.3 at index 38 and 0.0 at index 39, which leaves the entry at
			// index 39 equal to the one at index 0.
			this.frames.add(new FrameData(263.7f, 360.1f, 1.0f, 1.0f, 9.5f, 1.0f));
			this.frames.add(new FrameData(263.4f, 360.1f, 1.0f, 1.0f, 9.0f, 1.0f));
			this.frames.add(new FrameData(263.0f, 360.1f, 1.0f, 1.0f, 8.5f, 1.0f));
			this.frames.add(new FrameData(262.6f, 360.1f, 1.0f, 1.0f, 8.0f, 1.0f));
			this.frames.add(new FrameData(262.2f, 360.1f, 1.0f, 1.0f, 7.5f, 1.0f));
			this.frames.add(new FrameData(261.8f, 360.1f, 1.0f, 1.0f, 7.0f, 1.0f));
			this.frames.add(new FrameData(261.4f, 360.1f, 1.0f, 1.0f, 6.5f, 1.0f));
			this.frames.add(new FrameData(261.1f, 360.1f, 1.0f, 1.0f, 6.0f, 1.0f));
			this.frames.add(new FrameData(260.6f, 360.1f, 1.0f, 1.0f, 5.6f, 1.0f));
			this.frames.add(new FrameData(260.3f, 360.1f, 1.0f, 1.0f, 5.1f, 1.0f));
			this.frames.add(new FrameData(259.9f, 360.1f, 1.0f, 1.0f, 4.8f, 1.0f));
			this.frames.add(new FrameData(259.5f, 360.1f, 1.0f, 1.0f, 4.3f, 1.0f));
			this.frames.add(new FrameData(259.1f, 360.1f, 1.0f, 1.0f, 3.8f, 1.0f));
			this.frames.add(new FrameData(258.7f, 360.0f, 1.0f, 1.0f, 3.3f, 1.0f));
			this.frames.add(new FrameData(258.4f, 360.1f, 1.0f, 1.0f, 2.8f, 1.0f));
			this.frames.add(new FrameData(258.0f, 360.1f, 1.0f, 1.0f, 2.3f, 1.0f));
			this.frames.add(new FrameData(257.6f, 360.1f, 1.0f, 1.0f, 1.8f, 1.0f));
			this.frames.add(new FrameData(257.3f, 360.1f, 1.0f, 1.0f, 1.3f, 1.0f));
			this.frames.add(new FrameData(256.8f, 360.1f, 1.0f, 1.0f, 0.8f, 1.0f));
			this.frames.add(new FrameData(256.4f, 360.0f, 1.0f, 1.0f, 0.3f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 40 to 63 repeat the index 0 entry exactly. The first change, at index 64,
			// matches lottery_change02_1's; at that index lottery_change02_2 is at 439.6, still
			// five entries before its turn at index 69.
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(256.0f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			// Indices 64 to 67 move the first value about 25.1 per entry to 155.5 while the fifth
			// rises through 2.3, 4.8 and 7.3 to 10.0. Indices 68 to 73 then slow to about 7.75 per
			// entry, and the fifth falls through 0.0 at index 71 to -4.8 at index 73.
			this.frames.add(new FrameData(231.0f, 360.0f, 1.0f, 1.0f, 2.3f, 1.0f));
			this.frames.add(new FrameData(205.8f, 360.0f, 1.0f, 1.0f, 4.8f, 1.0f));
			this.frames.add(new FrameData(180.7f, 360.0f, 1.0f, 1.0f, 7.3f, 1.0f));
			this.frames.add(new FrameData(155.5f, 360.0f, 1.0f, 1.0f, 10.0f, 1.0f));
			this.frames.add(new FrameData(147.8f, 360.0f, 1.0f, 1.0f, 7.3f, 1.0f));
			this.frames.add(new FrameData(140.0f, 360.0f, 1.0f, 1.0f, 5.0f, 1.0f));
			this.frames.add(new FrameData(132.4f, 360.1f, 1.0f, 1.0f, 2.5f, 1.0f));
			this.frames.add(new FrameData(124.5f, 360.0f, 1.0f, 1.0f, 0.0f, 1.0f));
			this.frames.add(new FrameData(116.8f, 360.0f, 1.0f, 1.0f, -2.1f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.8f, 1.0f));
			// Indices 74 to 94 keep the first value at 109.0, but the fifth switches between -4.6
			// and -4.8 (it is -4.8 at indices 92 and 94), so these entries are not all identical.
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.8f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(109.0f, 360.0f, 1.0f, 1.0f, -4.8f, 1.0f));
			// From index 95 the first value falls about 26.5 per entry to -421.8 at index 114,
			// while the fifth eases from -4.6 to -3.1. The second value moves between 359.9 and
			// 360.1 over this stretch.
			this.frames.add(new FrameData(82.4f, 360.0f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(55.9f, 360.1f, 1.0f, 1.0f, -4.6f, 1.0f));
			this.frames.add(new FrameData(29.3f, 360.0f, 1.0f, 1.0f, -4.4f, 1.0f));
			this.frames.add(new FrameData(2.8f, 360.1f, 1.0f, 1.0f, -4.3f, 1.0f));
			this.frames.add(new FrameData(-23.7f, 360.0f, 1.0f, 1.0f, -4.3f, 1.0f));
			this.frames.add(new FrameData(-50.2f, 360.0f, 1.0f, 1.0f, -4.1f, 1.0f));
			this.frames.add(new FrameData(-76.7f, 360.0f, 1.0f, 1.0f, -4.1f, 1.0f));
			this.frames.add(new FrameData(-103.2f, 360.0f, 1.0f, 1.0f, -4.1f, 1.0f));
			this.frames.add(new FrameData(-129.8f, 360.0f, 1.0f, 1.0f, -3.9f, 1.0f));
			this.frames.add(new FrameData(-156.4f, 360.1f, 1.0f, 1.0f, -3.8f, 1.0f));
			this.frames.add(new FrameData(-182.9f, 360.0f, 1.0f, 1.0f, -3.8f, 1.0f));
			this.frames.add(new FrameData(-209.4f, 359.9f, 1.0f, 1.0f, -3.6f, 1.0f));
			this.frames.add(new FrameData(-235.9f, 360.0f, 1.0f, 1.0f, -3.6f, 1.0f));
			this.frames.add(new FrameData(-262.5f, 359.9f, 1.0f, 1.0f, -3.6f, 1.0f));
			this.frames.add(new FrameData(-289.1f, 360.0f, 1.0f, 1.0f, -3.3f, 1.0f));
			this.frames.add(new FrameData(-315.7f, 360.0f, 1.0f, 1.0f, -3.3f, 1.0f));
			this.frames.add(new FrameData(-342.2f, 360.0f, 1.0f, 1.0f, -3.3f, 1.0f));
			this.frames.add(new FrameData(-368.7f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-395.3f, 359.9f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			// Indices 115 to 129 repeat the entry at index 114, giving sixteen identical closing
			// entries. The hold length and the final first value, -421.8, are the same as
			// lottery_change02_1's.
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
			this.frames.add(new FrameData(-421.8f, 360.0f, 1.0f, 1.0f, -3.1f, 1.0f));
		}
	}

}
