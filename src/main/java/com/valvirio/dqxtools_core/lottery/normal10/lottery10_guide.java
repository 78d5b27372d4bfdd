/*
 * Describes a fixed three-layer animation entirely as literal data, with nothing computed at run
 * time. The lottery10_guide constructor appends three inner InstanceData subclasses to the
 * inherited m_Instances list. Each subclass sets its drawable resource, pixel size, texture type
 * and label, then appends one FrameData per frame to its inherited frames list. In
 * lottery10_guide_0 (115 entries) and lottery10_guide_1 (116 entries) the sixth value follows the
 * same rise, hold and fall one index apart. lottery10_guide_2 repeats one frame 115 times. The
 * inner classes are non-static, so they are created here with an enclosing lottery10_guide.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * 10連くじ引きガイド
 */
public class lottery10_guide extends SceneData
{
	/**
	 * The whole scene is built by this constructor. m_Instances comes from SceneData and must
	 * already be non-null when this body runs, because add is called on it directly. After the
	 * constructor returns, the list holds three more elements than before, and every frame table
	 * inside them is already complete.
	 */
	public lottery10_guide(Context contextObj)
	{
		// The instances go in highest suffix first. If the list started empty, index 0 is
		// lottery10_guide_2, index 1 is lottery10_guide_1 and index 2 is lottery10_guide_0. Code
		// that reads m_Instances by position depends on this order, so reordering these three
		// lines changes which object each index returns.
		m_Instances.add(new lottery10_guide_2());
		m_Instances.add(new lottery10_guide_1());
		m_Instances.add(new lottery10_guide_0());
		// setupSound runs last and receives the same Context the constructor was given. Any step
		// it adds therefore sees all three instances already in m_Instances.
		setupSound(contextObj);
	}

	/**
	 * This method is private and called only from the constructor. Its body performs no work, so
	 * after construction the scene's state comes entirely from the three add calls above.
	 */
	private void setupSound(Context contextObj)
	{
	}


/**
 * This is a non-static inner class, so each object holds a hidden reference to a lottery10_guide
 * and needs one to be created. Its 115 frames keep the first value at 436 and the third to fifth
 * values at 1, 1, 0. The second value goes from 250 to 394 and then drifts down to 388. The sixth
 * value rises from 0.0 to 1.0, holds, and falls back to 0.0.
 */
public class lottery10_guide_0 extends InstanceData
{
	/**
	 * The scalar fields are assigned before any frame is added. Frames are appended strictly in
	 * index order, because list position is the only frame number an entry carries here. Inserting
	 * or deleting a line shifts every later entry by one index.
	 */
	public lottery10_guide_0()
	{
		// R.drawable.guide_hand is the integer id generated for the drawable resource of that
		// name. Renaming or removing the resource breaks compilation of this line rather than
		// failing at run time.
		textureId = R.drawable.guide_hand;
		// The size is 128 by 128, the same as lottery10_guide_1's width and a quarter of
		// lottery10_guide_2's 512 in each direction.
		width = 128;
		height = 128;
		// All three classes in this scene assign 0 here.
		textureType = 0;
		// textureLabel is a plain string kept apart from textureId. Here it matches the drawable
		// name guide_hand, but nothing in this code requires the two to agree.
		textureLabel = "guide_hand";

		// Indices 0 to 5 step the sixth value 0.0, 0.199, 0.398, 0.602, 0.801, 1.0, about 0.2 per
		// entry, with the other values fixed at 436, 250, 1, 1, 0. Each (float) cast narrows a
		// double literal, so a value such as 0.199 is stored as the nearest float.
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)0.199));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)0.398));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)0.602));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)0.801));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		// Indices 6 to 13 repeat index 5, so the sixth value holds at 1.0 with the second value at
		// 250 for nine entries (indices 5 to 13). That is one index before lottery10_guide_1
		// starts its own rise at index 15.
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)250, (float)1, (float)1, (float)0, (float)1.0));
		// Indices 14 to 33 raise the second value from 250 to 394 in 20 steps that shrink every
		// time. The first step is 10.6 (250 to 260.6), then 10.3, 9.9 and so on down to 3.8 (390.2
		// to 394), a total of 144. The sixth value stays at 1.0 throughout this run.
		frames.add(new FrameData((float)436, (float)260.6, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)270.9, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)280.8, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)290.3, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)299.5, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)308.3, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)316.8, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)324.9, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)332.6, (float)1, (float)1, (float)0, (float)1.0));
		// Index 23 has the second value at 340, which is 90 of the 144-unit rise done after 10 of
		// the 20 steps. Changing one value in this run changes the spacing on both sides of it, so
		// the curve has to be edited as a whole.
		frames.add(new FrameData((float)436, (float)340, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)347, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)353.7, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)360, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)365.9, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)371.5, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)376.7, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)381.6, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)386.1, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)390.2, (float)1, (float)1, (float)0, (float)1.0));
		// Index 33 is the first entry at 394. Lines through index 45 repeat it with the sixth
		// value at 1.0, giving 13 identical entries before the fall begins.
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)1.0));
		// Indices 46 to 54 lower the sixth value 0.891, 0.777, 0.668, 0.555, 0.445, 0.332, 0.223,
		// 0.109, 0.0, about 0.11 per entry, with the second value held at 394. lottery10_guide_1
		// uses the same nine values at indices 47 to 55.
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.891));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.777));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.668));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.555));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.445));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.332));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.223));
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.109));
		// Index 54 is the first entry where the sixth value is back at 0.0. It stays at 0.0 for
		// every remaining entry of this table.
		frames.add(new FrameData((float)436, (float)394, (float)1, (float)1, (float)0, (float)0.0));
		// Indices 55 to 114 lower the second value by 0.1 per entry, from 393.9 to 388. That is 60
		// entries times 0.1, or 6.0 below 394, while every other value stays constant.
		frames.add(new FrameData((float)436, (float)393.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)393, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)392, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)391, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)390, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)389, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)436, (float)388.1, (float)1, (float)1, (float)0, (float)0.0));
		// This is the final entry, index 114, so the table has 115 entries. That equals
		// lottery10_guide_2's count and is one fewer than lottery10_guide_1's 116. Anything
		// indexing past 114 falls outside this list.
		frames.add(new FrameData((float)436, (float)388, (float)1, (float)1, (float)0, (float)0.0));
	}
}
/**
 * This is also a non-static inner class, created in the enclosing constructor. Its 116 frames keep
 * the first value at 392.3 and the third to fifth at 1, 1, 0. The second value goes from 155 to
 * 297 and then drifts to 291. Its sixth value reaches 1.0 at index 20 and repeats
 * lottery10_guide_0's hold and fall one index later.
 */
public class lottery10_guide_1 extends InstanceData
{
	/**
	 * As in lottery10_guide_0, fields come first and frames are appended in index order. The
	 * one-index offset from lottery10_guide_0 exists only through the number of lines before each
	 * phase, so adding or removing a line here shifts that offset.
	 */
	public lottery10_guide_1()
	{
		// This is the drawable id for guide_arrow, a different resource from the other two
		// instances.
		textureId = R.drawable.guide_arrow;
		width = 128;
		// At 128 by 256 this is the only non-square size in the scene; its height is twice its
		// width.
		height = 256;
		textureType = 0;
		// The label string matches the drawable name guide_arrow. As elsewhere, it is set
		// independently of textureId.
		textureLabel = "guide_arrow";

		// Indices 0 to 14 are 15 identical entries with the second value at 155 and the sixth
		// value at 0.0. Over this span lottery10_guide_0's sixth value has already reached 1.0
		// (from index 5).
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)155, (float)1, (float)1, (float)0, (float)0.0));
		// Indices 15 to 20 change two values at once. The sixth value rises 0.234, 0.445, 0.625,
		// 0.777, 0.902, 1.0, with shrinking steps from 0.234 down to 0.098. Meanwhile the second
		// value moves 155 to 212.5 in steps of 13.6, 12.0, 10.4, 8.7, 7.2 and 5.6.
		frames.add(new FrameData((float)392.3, (float)168.6, (float)1, (float)1, (float)0, (float)0.234));
		frames.add(new FrameData((float)392.3, (float)180.6, (float)1, (float)1, (float)0, (float)0.445));
		frames.add(new FrameData((float)392.3, (float)191, (float)1, (float)1, (float)0, (float)0.625));
		frames.add(new FrameData((float)392.3, (float)199.7, (float)1, (float)1, (float)0, (float)0.777));
		frames.add(new FrameData((float)392.3, (float)206.9, (float)1, (float)1, (float)0, (float)0.902));
		frames.add(new FrameData((float)392.3, (float)212.5, (float)1, (float)1, (float)0, (float)1.0));
		// Index 21 starts a second shrinking run once the sixth value is 1.0. Its first step, 8.9
		// (212.5 to 221.4), is larger than the 5.6 just before, so the spacing is not monotonic
		// across the whole climb. Later steps fall to 3.2 (293.8 to 297).
		frames.add(new FrameData((float)392.3, (float)221.4, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)229.8, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)237.7, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)245.3, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)252.4, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)259.1, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)265.3, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)271.2, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)276.5, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)281.5, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)286, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)290.1, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)293.8, (float)1, (float)1, (float)0, (float)1.0));
		// Index 34 is the first entry at 297. The full climb is 142 units (155 to 297) over 20
		// steps from index 14, one index behind lottery10_guide_0's 144-unit climb. Entries repeat
		// with the sixth value at 1.0 through index 46, 13 in all.
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)1.0));
		// Indices 47 to 55 carry the same sixth-value sequence, 0.891 down to 0.0, that
		// lottery10_guide_0 carries at indices 46 to 54. Editing one sequence without the other
		// breaks the one-index match.
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.891));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.777));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.668));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.555));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.445));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.332));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.223));
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.109));
		// Index 55 brings the sixth value to 0.0, and it stays there for the rest of the table.
		frames.add(new FrameData((float)392.3, (float)297, (float)1, (float)1, (float)0, (float)0.0));
		// Indices 56 to 115 lower the second value by 0.1 each, from 296.9 to 291. That is 60
		// entries, so 297 minus 6.0, mirroring lottery10_guide_0's tail from 394 to 388.
		frames.add(new FrameData((float)392.3, (float)296.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)296, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)295, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)294, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)293, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292.1, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)292, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.9, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.8, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.7, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.6, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.5, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.4, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.3, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.2, (float)1, (float)1, (float)0, (float)0.0));
		frames.add(new FrameData((float)392.3, (float)291.1, (float)1, (float)1, (float)0, (float)0.0));
		// This is index 115, the final entry, so this table is one entry longer than the other
		// two. Its last entry has no counterpart at the same index in either of them.
		frames.add(new FrameData((float)392.3, (float)291, (float)1, (float)1, (float)0, (float)0.0));
	}
}
/**
 * This is the third non-static inner class. It has 115 frames whose six values never change, so
 * the only properties that distinguish it are its texture fields.
 */
public class lottery10_guide_2 extends InstanceData
{
	/**
	 * Only scalar fields and one repeated frame are set. The frame count comes purely from how
	 * many add lines follow.
	 */
	public lottery10_guide_2()
	{
		// The resource name guide_gara_lottery10 is longer than the label assigned below, so
		// lookups by label and by resource name use different strings.
		textureId = R.drawable.guide_gara_lottery10;
		// 512 by 512 is the largest size in the scene. Half of it, 256, is the value used for the
		// first two arguments of every frame below.
		width = 512;
		height = 512;
		textureType = 0;
		// The label is guide_gara, not the full resource name guide_gara_lottery10. Code that
		// matches labels to resources must not assume they are equal.
		textureLabel = "guide_gara";

		// Every entry from here to the end is 256, 256, 1, 1, 0, 1.0. There are 115 entries,
		// indices 0 to 114, the same count as lottery10_guide_0. Changing any one value for the
		// whole animation means editing every line.
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		// Index 46, where lottery10_guide_0 begins its fall, still holds the same six values here.
		// This table has no change at any index.
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
		// This is the last entry, index 114. The table stops one entry short of
		// lottery10_guide_1's final index 115.
		frames.add(new FrameData((float)256, (float)256, (float)1, (float)1, (float)0, (float)1.0));
	}
}
}
