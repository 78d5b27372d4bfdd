/*
 * Defines one scene as fixed data: seven nested InstanceData subclasses each choose a drawable
 * texture, a width, a height and a textureType, then append hand-written six-float FrameData
 * records to the inherited frames list. The scene constructor creates all seven into m_Instances
 * and then registers two SoundTiming entries in m_SoundTimings, so everything the scene holds is
 * built once, at construction. Nothing here reads, steps through or plays the data; it only fills
 * the lists SceneData provides. In every FrameData here the third and fourth arguments are equal.
 */
package com.valvirio.dqxtools_core.lottery.special;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * The nested classes are inner (non-static) classes, so each can only be created through an
 * enclosing sp_lottery_rank instance, which the constructor below supplies through its implicit
 * this.
 */
public class sp_lottery_rank extends SceneData {
	
	// ここから下に作成したInstanceDataを登録
	//==================================================================	
	public class sp_lottery_rank_0 extends InstanceData {
		public sp_lottery_rank_0(){
			textureId = R.drawable.sp_rank_special;
			width = 512;
			height = 256;
			textureType = 2;

			// Indices 0 through 22 repeat the same record, so adding or removing a copy shifts the
			// index at which the change below begins.
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			frames.add(new FrameData(256.f,250.f,1.f,1.f,0.f,0.f));
			// From index 23 the second value eases from 250 down to 200 in shrinking steps (7.4,
			// 6.8, 6.2, and so on down to 0.9 and 0.3, totalling 50), while the sixth value climbs
			// from 0 to 1, first by 0.148 and at the end by 0.015 and 0.008.
			frames.add(new FrameData(256.f,242.6f,1.f,1.f,0.f,0.148f));
			frames.add(new FrameData(256.f,235.8f,1.f,1.f,0.f,0.285f));
			frames.add(new FrameData(256.f,229.6f,1.f,1.f,0.f,0.41f));
			frames.add(new FrameData(256.f,224.f,1.f,1.f,0.f,0.52f));
			frames.add(new FrameData(256.f,219.f,1.f,1.f,0.f,0.621f));
			frames.add(new FrameData(256.f,214.5f,1.f,1.f,0.f,0.711f));
			frames.add(new FrameData(256.f,210.7f,1.f,1.f,0.f,0.785f));
			frames.add(new FrameData(256.f,207.4f,1.f,1.f,0.f,0.852f));
			frames.add(new FrameData(256.f,204.8f,1.f,1.f,0.f,0.906f));
			frames.add(new FrameData(256.f,202.7f,1.f,1.f,0.f,0.945f));
			frames.add(new FrameData(256.f,201.2f,1.f,1.f,0.f,0.977f));
			frames.add(new FrameData(256.f,200.3f,1.f,1.f,0.f,0.992f));
			frames.add(new FrameData(256.f,200.f,1.f,1.f,0.f,1.f));
		}
	}



	/**
	 * Uses texture odoru_kira at 64 by 64 with textureType 0; it has 37 frames, one more than
	 * sp_lottery_rank_0, and its first two values stay near 229 and 333 throughout.
	 */
	public class sp_lottery_rank_1 extends InstanceData {
		public sp_lottery_rank_1(){
			textureId = R.drawable.odoru_kira;
			width = 64;
			height = 64;
			textureType = 0;

			// Indices 0 to 6 hold the starting record, with third and fourth values of 0.5 and a
			// sixth value of 0.
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			frames.add(new FrameData(229.f,333.f,0.5f,0.5f,0.f,0.f));
			// Indices 7 to 13 raise the third and fourth values by about 0.11 per frame to 1.25,
			// the fifth by about 12.8 per frame to 90, and the sixth from 0 to 1 in steps near
			// 0.14.
			frames.add(new FrameData(229.1f,333.f,0.61f,0.61f,12.8f,0.145f));
			frames.add(new FrameData(229.f,333.f,0.71f,0.71f,25.6f,0.285f));
			frames.add(new FrameData(229.f,333.f,0.82f,0.82f,38.6f,0.43f));
			frames.add(new FrameData(229.f,333.f,0.93f,0.93f,51.4f,0.57f));
			frames.add(new FrameData(229.f,333.1f,1.03f,1.03f,64.4f,0.715f));
			frames.add(new FrameData(229.f,333.f,1.14f,1.14f,77.2f,0.855f));
			frames.add(new FrameData(229.f,333.f,1.25f,1.25f,90.f,1.f));
			// Indices 14 to 20 keep the sixth value at 1, and the third and fourth grow more
			// slowly, from 1.27 to 1.41, while the fifth keeps its step of about 12.8 up to 180.
			frames.add(new FrameData(229.f,333.f,1.27f,1.27f,102.8f,1.f));
			frames.add(new FrameData(229.f,333.f,1.29f,1.29f,115.6f,1.f));
			frames.add(new FrameData(229.f,333.f,1.32f,1.32f,128.6f,1.f));
			frames.add(new FrameData(229.1f,333.f,1.34f,1.34f,141.4f,1.f));
			frames.add(new FrameData(229.f,333.f,1.36f,1.36f,154.4f,1.f));
			frames.add(new FrameData(229.f,333.f,1.38f,1.38f,167.2f,1.f));
			frames.add(new FrameData(229.f,333.f,1.41f,1.41f,180.f,1.f));
			// Indices 21 to 30 bring the third and fourth down by about 0.09 per frame to 0.49,
			// while the fifth speeds up to about 18 per frame, reaching 359.1, and the sixth falls
			// by about 0.1 per frame to 0.
			frames.add(new FrameData(229.f,333.1f,1.31f,1.31f,197.9f,0.898f));
			frames.add(new FrameData(229.f,333.f,1.22f,1.22f,215.9f,0.801f));
			frames.add(new FrameData(229.f,333.f,1.13f,1.13f,233.8f,0.699f));
			frames.add(new FrameData(229.f,333.1f,1.04f,1.04f,251.8f,0.602f));
			frames.add(new FrameData(229.f,333.f,0.95f,0.95f,269.8f,0.5f));
			frames.add(new FrameData(229.1f,333.1f,0.86f,0.86f,287.4f,0.398f));
			frames.add(new FrameData(229.f,333.f,0.77f,0.77f,305.4f,0.301f));
			frames.add(new FrameData(229.f,333.f,0.67f,0.67f,323.3f,0.199f));
			frames.add(new FrameData(229.f,333.f,0.58f,0.58f,341.3f,0.102f));
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
			// Indices 31 to 36 repeat the end record from index 30, so the list finishes on that
			// state.
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
			frames.add(new FrameData(229.f,333.f,0.49f,0.49f,359.1f,0.f));
		}
	}



	/**
	 * Uses texture sp_ball_special at 128 by 128 with textureType 1, the only instance here with
	 * that value; all 36 frames are the same record, so this instance keeps one fixed state across
	 * its whole list.
	 */
	public class sp_lottery_rank_2 extends InstanceData {
		public sp_lottery_rank_2(){
			textureId = R.drawable.sp_ball_special;
			width = 128;
			height = 128;
			textureType = 1;

			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
		}
	}



	/**
	 * Uses texture sp_shine_1 at 256 by 256 with textureType 0; it has 35 frames and shares the
	 * first two values, 256 and 360, with sp_lottery_rank_2.
	 */
	public class sp_lottery_rank_3 extends InstanceData {
		public sp_lottery_rank_3(){
			textureId = R.drawable.sp_shine_1;
			width = 256;
			height = 256;
			textureType = 0;

			// Indices 0 to 21 hold the record unchanged, so the change starts one index earlier
			// than in sp_lottery_rank_0.
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,0.f,1.f));
			// From index 22 to 34 the third and fourth values rise by about 0.038 per frame (0.5
			// spread over 13 frames) to 1.5, and the sixth falls by about 0.077 per frame to 0.
			frames.add(new FrameData(256.f,360.f,1.04f,1.04f,0.f,0.922f));
			frames.add(new FrameData(256.f,360.f,1.08f,1.08f,0.f,0.848f));
			frames.add(new FrameData(256.f,360.f,1.12f,1.12f,0.f,0.77f));
			frames.add(new FrameData(256.f,360.f,1.15f,1.15f,0.f,0.691f));
			frames.add(new FrameData(256.f,360.f,1.19f,1.19f,0.f,0.617f));
			frames.add(new FrameData(256.f,360.f,1.23f,1.23f,0.f,0.539f));
			frames.add(new FrameData(256.f,360.f,1.27f,1.27f,0.f,0.461f));
			frames.add(new FrameData(256.f,360.f,1.31f,1.31f,0.f,0.383f));
			frames.add(new FrameData(256.f,360.f,1.35f,1.35f,0.f,0.309f));
			frames.add(new FrameData(256.f,360.f,1.39f,1.39f,0.f,0.23f));
			frames.add(new FrameData(256.f,360.f,1.42f,1.42f,0.f,0.152f));
			frames.add(new FrameData(256.f,360.f,1.46f,1.46f,0.f,0.078f));
			frames.add(new FrameData(256.f,360.f,1.5f,1.5f,0.f,0.f));
		}
	}



	/**
	 * Uses the sp_shine_0 texture with the same 35-frame length and almost the same third, fourth
	 * and sixth ramp as sp_lottery_rank_3, but its fifth value changes on every frame.
	 */
	public class sp_lottery_rank_4 extends InstanceData {
		public sp_lottery_rank_4(){
			textureId = R.drawable.sp_shine_0;
			width = 256;
			height = 256;
			textureType = 0;

			// Across indices 0 to 21 the fifth value rises from 94.5 to 171, about 3.64 per frame
			// ((171 - 94.5) / 21), while the third, fourth and sixth values stay at 1.
			frames.add(new FrameData(256.f,360.f,1.f,1.f,94.5f,1.f));
			frames.add(new FrameData(256.f,360.1f,1.f,1.f,98.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,101.8f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,105.3f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,109.f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,112.6f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,116.3f,1.f));
			frames.add(new FrameData(256.f,360.1f,1.f,1.f,119.9f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,123.6f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,127.3f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,130.9f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,134.6f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,138.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,141.9f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,145.6f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,149.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,152.9f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,156.5f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,160.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,163.7f,1.f));
			frames.add(new FrameData(256.1f,360.f,1.f,1.f,167.5f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,171.f,1.f));
			// From index 22 the fifth value keeps rising, but more slowly, by about 2.5 per frame
			// from 173.5 to 203.1, while the third and fourth grow toward 1.5 and the sixth drops
			// to 0.
			frames.add(new FrameData(256.f,360.1f,1.04f,1.04f,173.5f,0.922f));
			frames.add(new FrameData(256.f,360.1f,1.08f,1.08f,176.f,0.848f));
			frames.add(new FrameData(256.f,360.f,1.12f,1.12f,178.5f,0.77f));
			frames.add(new FrameData(256.f,360.1f,1.15f,1.15f,180.9f,0.691f));
			frames.add(new FrameData(256.f,360.f,1.19f,1.19f,183.4f,0.617f));
			frames.add(new FrameData(256.f,360.1f,1.23f,1.23f,185.9f,0.539f));
			frames.add(new FrameData(256.1f,360.1f,1.27f,1.27f,188.2f,0.461f));
			frames.add(new FrameData(256.f,360.f,1.31f,1.31f,190.7f,0.383f));
			frames.add(new FrameData(256.f,360.1f,1.34f,1.34f,193.2f,0.309f));
			frames.add(new FrameData(256.f,360.f,1.38f,1.38f,195.6f,0.23f));
			frames.add(new FrameData(256.f,360.f,1.42f,1.42f,198.1f,0.152f));
			frames.add(new FrameData(256.f,360.1f,1.46f,1.46f,200.6f,0.078f));
			frames.add(new FrameData(256.f,360.f,1.5f,1.5f,203.1f,0.f));
		}
	}



	/**
	 * Shares the sp_shine_0 texture and size with sp_lottery_rank_4, but its fifth values are
	 * negative, so the two instances move that value in opposite directions from about the same
	 * size (94.5 against -94.4).
	 */
	public class sp_lottery_rank_5 extends InstanceData {
		public sp_lottery_rank_5(){
			textureId = R.drawable.sp_shine_0;
			width = 256;
			height = 256;
			textureType = 0;

			// Indices 0 to 21 move the fifth value from -94.4 to -188.9, about -4.5 per frame
			// (94.5 / 21), a larger step than the +3.64 of sp_lottery_rank_4.
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-94.4f,1.f));
			frames.add(new FrameData(256.1f,360.f,1.f,1.f,-98.6f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-103.3f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-107.6f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-112.1f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-116.7f,1.f));
			frames.add(new FrameData(256.1f,360.f,1.f,1.f,-121.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-125.7f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-130.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-134.7f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-139.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-143.7f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-148.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-152.8f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-157.3f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-161.8f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-166.3f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-170.8f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-175.3f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-179.9f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-184.2f,1.f));
			frames.add(new FrameData(256.f,360.f,1.f,1.f,-188.9f,1.f));
			// From index 22 the fifth value slows to about -1.1 per frame and ends at -202.9,
			// close in size to the 203.1 of sp_lottery_rank_4, while the third, fourth and sixth
			// values follow the same 13-frame ramp to 1.5 and 0.
			frames.add(new FrameData(256.1f,360.f,1.04f,1.04f,-189.9f,0.922f));
			frames.add(new FrameData(256.1f,360.f,1.08f,1.08f,-190.9f,0.848f));
			frames.add(new FrameData(256.f,360.1f,1.12f,1.12f,-192.f,0.77f));
			frames.add(new FrameData(256.f,360.1f,1.15f,1.15f,-193.2f,0.691f));
			frames.add(new FrameData(256.1f,360.f,1.19f,1.19f,-194.2f,0.617f));
			frames.add(new FrameData(256.f,360.f,1.23f,1.23f,-195.2f,0.539f));
			frames.add(new FrameData(256.f,360.1f,1.27f,1.27f,-196.4f,0.461f));
			frames.add(new FrameData(256.f,360.1f,1.31f,1.31f,-197.4f,0.383f));
			frames.add(new FrameData(256.f,360.f,1.35f,1.35f,-198.5f,0.309f));
			frames.add(new FrameData(256.f,360.1f,1.38f,1.38f,-199.7f,0.23f));
			frames.add(new FrameData(256.1f,360.1f,1.42f,1.42f,-200.7f,0.152f));
			frames.add(new FrameData(256.f,360.1f,1.46f,1.46f,-201.7f,0.078f));
			frames.add(new FrameData(256.f,360.f,1.5f,1.5f,-202.9f,0.f));
		}
	}



	/**
	 * Uses texture ball_shadow at 64 by 32 with textureType 0; its 36 frames are all one record,
	 * matching sp_lottery_rank_2 except that the second value is 410 instead of 360, which is 50
	 * more.
	 */
	public class sp_lottery_rank_6 extends InstanceData {
		public sp_lottery_rank_6(){
			textureId = R.drawable.ball_shadow;
			width = 64;
			height = 32;
			textureType = 0;

			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
			frames.add(new FrameData(256.f,410.f,1.f,1.f,0.f,1.f));
		}
	}


//==================================================================
	
	// コンストラクタ
	//==================================================================
	public sp_lottery_rank(Context context) {
		// Java runs the SceneData constructor before this body, so m_Instances and m_SoundTimings
		// must already exist here. Adding the classes in descending order leaves sp_lottery_rank_6
		// at index 0 and sp_lottery_rank_0 at index 6; any code that reads m_Instances by position
		// or in sequence sees this order, so moving these lines changes it.
		m_Instances.add( new sp_lottery_rank_6());
		m_Instances.add( new sp_lottery_rank_5());
		m_Instances.add( new sp_lottery_rank_4());
		m_Instances.add( new sp_lottery_rank_3());
		m_Instances.add( new sp_lottery_rank_2());
		m_Instances.add( new sp_lottery_rank_1());
		m_Instances.add( new sp_lottery_rank_0());


		// Runs after all seven instances are in m_Instances; setupSound only appends to
		// m_SoundTimings, so the two lists do not depend on each other's contents.
		setupSound(context);
	}
	
	/**
	 * Appends two SoundTiming entries in this order; nothing checks for existing entries, so a
	 * second call would add duplicates.
	 */
	private void setupSound(Context context){
		// The first value, 23, equals the index at which the frames of sp_lottery_rank_0 first
		// move away from their held record.
		m_SoundTimings.add(new SoundTiming( 23 , -2 ));
		// The first value, 40, is larger than the 37 frames of sp_lottery_rank_1, the longest
		// frame list in this scene.
		m_SoundTimings.add(new SoundTiming( 40 , -1 ));
	}
	//==================================================================
}
