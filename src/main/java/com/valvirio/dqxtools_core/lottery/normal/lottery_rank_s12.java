/*
 * Builds one precomputed keyframe scene made of ten animated instances and two sound timing
 * entries, with every value written as a literal in a constructor. The outer constructor creates
 * each inner instance class and appends it to the inherited m_Instances collection, then fills the
 * inherited m_SoundTimings collection through setupSound. Each inner class sets four inherited
 * descriptor fields (texture resource, width, height, texture type code), then appends one
 * FrameData of six floats per step. An entry's position in the order of add calls is its frame
 * index. Six instances share one texture and run the same kind of sweep from staggered start
 * frames; the other four hold still, ease once, or swell and fade once.
 */
package com.valvirio.dqxtools_core.lottery.normal;

import android.content.Context;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.lottery.FrameData;
import com.valvirio.dqxtools_core.lottery.InstanceData;
import com.valvirio.dqxtools_core.lottery.SceneData;

/**
 * The scene holds data only: no code here reads or changes any state after construction, so
 * changing the animation means editing the literal tables below. Each instance class is a
 * non-static inner class, so an instance can only be created with an enclosing lottery_rank_s12
 * object, as the constructor below does.
 */
public class lottery_rank_s12 extends SceneData {
    /**
     * Fills the two inherited collections in a set order: all ten instances first, then the sound
     * timings. Instances are added from the highest-numbered class down to _0, so index 0 of
     * m_Instances holds the _9 object and index 9 holds the _0 object. Any code that walks the
     * list in index order meets them in that reversed sequence, and reordering these calls changes
     * it.
     */
    public lottery_rank_s12(Context context){
        // Inside this constructor, new lottery_rank_s12_9() binds the inner object to the scene
        // being built through the implicit outer reference. Code outside the class would have to
        // write scene.new lottery_rank_s12_9() to get the same object.
        m_Instances.add(new lottery_rank_s12_9());
        m_Instances.add(new lottery_rank_s12_8());
        // The _9 and _8 objects, added first, are the two whose 93 entries are all identical, so
        // they look the same at every frame index while the later entries animate.
        m_Instances.add(new lottery_rank_s12_7());
        // _7 keeps its first two values at about 229, 333 and changes only its other four values.
        // Its change starts at frame 7, the earliest of any instance in the scene.
        m_Instances.add(new lottery_rank_s12_6());
        // _6 is the only instance on the rank_special texture with type code 2. Its list holds 94
        // entries, while each of the other nine holds 93.
        m_Instances.add(new lottery_rank_s12_5());
        // _5 down to _0 are six sweep instances on the same 64 by 64 texture. Their first moving
        // frames are 41 for _5, 46 for _4, 51 for _3, 44 for _2, 49 for _1 and 54 for _0. The
        // sweeps therefore begin in the order _5, _2, _4, _1, _3, _0, which is not the list order.
        m_Instances.add(new lottery_rank_s12_4());
        m_Instances.add(new lottery_rank_s12_3());
        m_Instances.add(new lottery_rank_s12_2());
        m_Instances.add(new lottery_rank_s12_1());
        // Added last, _0 is also the sweep instance whose movement starts latest, at frame index
        // 54.
        m_Instances.add(new lottery_rank_s12_0());
        // setupSound never reads m_Instances, so running it before or after the instance additions
        // leaves both collections with the same contents. It receives the same Context the scene
        // constructor was given.
        setupSound(context);
    }
    /**
     * Appends exactly two SoundTiming entries to the inherited m_SoundTimings collection each time
     * a scene is constructed. The pairs are passed straight to the SoundTiming constructor with no
     * conversion.
     */
    private void setupSound(Context context){
        // Entries go in ascending order of their first argument, 20 and then 45, each paired with
        // a negative second argument. Swapping these two calls swaps their positions in
        // m_SoundTimings.
        m_SoundTimings.add(new SoundTiming(20, -2));
        m_SoundTimings.add(new SoundTiming(45, -1));
    }

    /**
     * Instance _0 is one of six sweep instances. It rests for frames 0 to 53, moves during frames
     * 54 to 67, and then repeats its end state through frame 92, for 93 entries in all.
     */
    public class lottery_rank_s12_0 extends InstanceData {
        /**
         * Takes no arguments, so every _0 object holds the same frames. The four descriptor fields
         * are assigned first. None of the FrameData constructions below take width, height or type
         * as input, so those assignments do not change any frame value.
         */
        public lottery_rank_s12_0(){
            // odoru_kira is shared by _0 to _5 and _7. All seven also use the 64 by 64 size and
            // type code 0 set next.
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            // Type code 0 is shared with _1 to _5, _7 and _9. Only _8 (code 1) and _6 (code 2)
            // differ. The code is stored as given, and nothing in this scene interprets it.
            this.textureType = 0;
            // Frames 0 to 53 are identical rest entries: first and second values 125.0 and 218.7,
            // third and fourth 0.5, fifth and sixth 0.0. The third and fourth values are equal in
            // every entry of this scene. Adding or removing a rest line here moves the whole sweep
            // one frame later or earlier.
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            this.frames.add(new FrameData(125.0f,	218.7f,	0.5f,	0.5f,	0.0f,	0.0f		));
            // Frame 54 starts the sweep. Over frames 54 to 67 the first value gains exactly 200
            // (125.0 to 325.0), the second loses exactly 20 (218.7 to 198.7), and the fifth climbs
            // from 0 to 240.1. The fifth tracks the first as 1.2 × (first − 125): at frame 60 the
            // first is 225.0, and 1.2 × 100 = 120.0, the listed fifth.
            this.frames.add(new FrameData(141.7f,	217.1f,	0.52f,	0.52f,	19.8f,	0.332f	));
            this.frames.add(new FrameData(158.4f,	215.4f,	0.55f,	0.55f,	40.1f,	0.668f	));
            // Frame 56 closes the first fast leg of three steps, each about 16.7 in the first
            // value and 20 in the fifth. Here the first reaches 175.0 and the fifth 60.0. The
            // sixth hits its first peak of 1.0, and the third and fourth reach 0.57.
            this.frames.add(new FrameData(175.0f,	213.7f,	0.57f,	0.57f,	60.0f,	1.0f		));
            // From frame 57 to 64 the step shrinks to 12.5 in the first value and 15 in the fifth.
            // The middle eight frames therefore cover 100 units of the first value, against 50
            // units in each three-frame outer leg.
            this.frames.add(new FrameData(187.5f,	212.5f,	0.59f,	0.59f,	75.0f,	0.875f	));
            this.frames.add(new FrameData(200.0f,	211.3f,	0.61f,	0.61f,	90.0f,	0.75f		));
            this.frames.add(new FrameData(212.5f,	209.9f,	0.63f,	0.63f,	104.8f,	0.625f	));
            // Frame 60 is the middle of the slow leg: fifth 120.0, third and fourth still rising
            // through 0.65. The sixth dips to 0.5, after falling 0.125 per frame from 1.0 at frame
            // 56.
            this.frames.add(new FrameData(225.0f,	208.7f,	0.65f,	0.65f,	120.0f,	0.5f		));
            this.frames.add(new FrameData(237.5f,	207.4f,	0.67f,	0.67f,	134.9f,	0.625f	));
            this.frames.add(new FrameData(250.0f,	206.2f,	0.69f,	0.69f,	150.0f,	0.75f		));
            this.frames.add(new FrameData(262.6f,	204.9f,	0.71f,	0.71f,	165.0f,	0.875f	));
            // Frame 64 is the second peak: fifth 180.0, sixth back at 1.0, and the third and
            // fourth at their largest value, 0.73. After this the closing leg again steps about
            // 16.7 in the first value.
            this.frames.add(new FrameData(275.0f,	203.7f,	0.73f,	0.73f,	180.0f,	1.0f		));
            // In the closing leg the third and fourth drop from 0.73 to 0.5. The sixth falls in
            // thirds (0.668, 0.332, 0.0), so it ends at zero, just as it was during the rest
            // frames.
            this.frames.add(new FrameData(291.6f,	202.1f,	0.66f,	0.66f,	199.9f,	0.668f	));
            this.frames.add(new FrameData(308.3f,	200.4f,	0.58f,	0.58f,	220.2f,	0.332f	));
            // Frame 67 is the last changing entry. Frames 67 to 92 repeat it unchanged, leaving
            // the instance at 325.0, 198.7 with fifth 240.1 and sixth 0.0.
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
            // Frame 92, the last of 93. Each of the six sweep instances ends its list at this same
            // index.
            this.frames.add(new FrameData(325.0f,	198.7f,	0.5f,		0.5f,	240.1f,	0.0f		));
        }
    }
    /**
     * Instance _1 repeats _0's sweep profile from the start point 196.7, 240.2, beginning five
     * frames sooner. It rests for frames 0 to 48, moves over frames 49 to 62, and holds its end
     * state through frame 92.
     */
    public class lottery_rank_s12_1 extends InstanceData {
        /**
         * Uses the same texture, size and type code as _0. Only the rest point and the start frame
         * differ, so the third to sixth columns below line up with _0's shifted by five entries.
         */
        public lottery_rank_s12_1(){
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            this.textureType = 0;
            // Rest entries for frames 0 to 48 (49 lines), with fifth and sixth both 0.0.
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(196.7f,	240.2f,	0.5f,		0.5f,	0.0f,		0.0f		));
            // Frame 49 begins the sweep. The first value gains 200 (196.7 to 396.7) and the second
            // loses 20 (240.2 to 220.2). Check at frame 53: the first is 271.6, 1.2 × (271.6 −
            // 196.7) ≈ 89.9, and the listed fifth is 90.0.
            this.frames.add(new FrameData(213.3f,	238.6f,	0.52f,	0.52f,	19.8f,	0.332f	));
            this.frames.add(new FrameData(230.0f,	236.9f,	0.55f,	0.55f,	40.1f,	0.668f	));
            // Frame 51 is the first peak: fifth 60.0, sixth 1.0. It ends three steps of about 16.7
            // in the first value.
            this.frames.add(new FrameData(246.7f,	235.2f,	0.57f,	0.57f,	60.0f,		1.0f 		));
            this.frames.add(new FrameData(259.1f,	234.0f,	0.59f,	0.59f,	75.0f,		0.875f	));
            this.frames.add(new FrameData(271.6f,	232.7f,	0.61f,	0.61f,	90.0f,		0.75f		));
            this.frames.add(new FrameData(284.2f,	231.5f,	0.63f,	0.63f,	104.8f,	0.625f	));
            // Frame 55: the sixth dips to 0.5 at fifth 120.0, four frames after the first peak,
            // the same spacing as in _0.
            this.frames.add(new FrameData(296.7f,	230.2f,	0.65f,	0.65f,	120.0f,	0.5f		));
            this.frames.add(new FrameData(309.2f,	229.0f,	0.67f,	0.67f,	134.9f,	0.625f	));
            this.frames.add(new FrameData(321.7f,	227.8f,	0.69f,	0.69f,	150.0f,	0.75f		));
            this.frames.add(new FrameData(334.1f,	226.5f,	0.71f,	0.71f,	165.0f,	0.875f	));
            // Frame 59 is the second peak: fifth 180.0, sixth 1.0, third and fourth 0.73.
            this.frames.add(new FrameData(346.7f,	225.2f,	0.73f,	0.73f,	180.0f,	1.0f		));
            this.frames.add(new FrameData(363.3f,	223.6f,	0.66f,	0.66f,	199.9f,	0.668f	));
            this.frames.add(new FrameData(380.0f,	221.9f,	0.58f,	0.58f,	220.2f,	0.332f	));
            // Frame 62 is the last changing entry. It and the 30 copies after it (frames 62 to 92)
            // keep the instance at 396.7, 220.2 with sixth 0.0.
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(396.7f,	220.2f,	0.5f,		0.5f,	240.1f,	0.0f		));
        }
    }
    /**
     * Instance _2 has the same overall offsets (+200, −20) and fifth-value endpoints as _0, but
     * different inner timing. Its first two legs run three frames each and its last two run four,
     * so the sixth peaks at frames 46 and 53 and dips at 49. It rests for frames 0 to 43, moves
     * over 44 to 57, and holds through 92.
     */
    public class lottery_rank_s12_2 extends InstanceData {
        /**
         * The descriptor values match _0 and _1, so only the frame tables tell these three
         * instances apart.
         */
        public lottery_rank_s12_2(){
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            this.textureType = 0;
            // Rests at 171.7, 210.4 for 44 frames (0 to 43), the shortest rest of the three
            // 14-frame sweeps (_0, _1, _2).
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(171.7f,	210.4f,	0.5f,		0.5f,	0.0f,		0.0f		));
            // Frame 44 is the first step: +16.7 in the first value and 19.8 in the fifth. Through
            // frame 49 every step stays near 16.7 and 20, whereas _0's step drops to 12.5 right
            // after its first peak.
            this.frames.add(new FrameData(188.3f,	208.7f,	0.52f,	0.52f,	19.8f,	0.332f	));
            this.frames.add(new FrameData(205.0f,	207.1f,	0.55f,	0.55f,	40.1f,	0.668f	));
            this.frames.add(new FrameData(221.7f,	205.4f,	0.57f,	0.57f,	60.0f,	1.0f		));
            // Frames 47 and 48 lower the sixth from 1.0 by about 0.166 per frame (0.832, 0.668).
            // It reaches the 0.5 dip in three frames, where _0 takes four.
            this.frames.add(new FrameData(238.3f,	203.8f,	0.6f,		0.6f,	80.0f,	0.832f	));
            this.frames.add(new FrameData(255.0f,	202.0f,	0.63f,	0.63f,	99.8f,	0.668f	));
            // Frame 49: fifth 120.0, sixth 0.5. From here the first value steps 12.5 and the fifth
            // 15, so the remaining 100 units of the first take eight frames.
            this.frames.add(new FrameData(271.7f,	200.4f,	0.65f,	0.65f,	120.0f,	0.5f		));
            this.frames.add(new FrameData(284.2f,	199.1f,	0.67f,	0.67f,	134.9f,	0.625f	));
            this.frames.add(new FrameData(296.6f,	197.9f,	0.69f,	0.69f,	150.0f,	0.75f		));
            this.frames.add(new FrameData(309.1f,	196.5f,	0.71f,	0.71f,	165.0f,	0.875f	));
            // Frame 53 is the second peak: fifth 180.0, sixth 1.0, third and fourth 0.73.
            this.frames.add(new FrameData(321.7f,	195.4f,	0.73f,	0.73f,	180.0f,	1.0f		));
            // The closing leg spans four frames. The sixth falls 0.25 per frame (0.75, 0.5, 0.25,
            // 0.0), and the third and fourth drop about 0.06 per frame to 0.5.
            this.frames.add(new FrameData(334.1f,	194.2f,	0.68f,	0.68f,	195.1f,	0.75f		));
            this.frames.add(new FrameData(346.6f,	192.9f,	0.62f,	0.62f,	210.1f,	0.5f		));
            this.frames.add(new FrameData(359.2f,	191.6f,	0.56f,	0.56f,	225.2f,	0.25f		));
            // Frame 57 holds the final sweep values, repeated unchanged through frame 92.
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(371.7f,	190.4f,	0.5f,		0.5f,	240.1f,	0.0f		));
        }
    }
    /**
     * Instance _3 runs a longer, even sweep of 20 frames (51 to 70). The first value steps a
     * constant 10 and the fifth about 12, moving from 235.0, 236.9 to 435.0, 216.9.
     */
    public class lottery_rank_s12_3 extends InstanceData {
        /**
         * The descriptor fields match the other odoru_kira instances. Only the frame values and
         * the sweep length of 20 entries set _3, _4 and _5 apart from the 14-entry sweeps of _0 to
         * _2.
         */
        public lottery_rank_s12_3(){
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            this.textureType = 0;
            // Rest entries for frames 0 to 50 (51 lines).
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(235.0f,	236.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            // Frame 51 begins the sweep. Because the step is uniform, the fifth equals 1.2 ×
            // (first − 235). At frame 55 the first is 285.0, giving 1.2 × 50 = 60.0, the listed
            // value, and the sixth reaches its first 1.0 there after rising about 0.2 per frame.
            this.frames.add(new FrameData(245.0f,	235.8f,	0.51f,	0.51f,	11.8f,	0.199f	));
            this.frames.add(new FrameData(255.0f,	234.9f,	0.53f,	0.53f,	23.8f,	0.398f	));
            this.frames.add(new FrameData(265.0f,	233.9f,	0.54f,	0.54f,	36.1f,	0.602f	));
            this.frames.add(new FrameData(275.0f,	232.9f,	0.56f,	0.56f,	48.1f,	0.801f	));
            this.frames.add(new FrameData(285.0f,	231.9f,	0.57f,	0.57f,	60.0f,	1.0f		));
            this.frames.add(new FrameData(295.0f,	230.9f,	0.59f,	0.59f,	72.0f,	0.898f	));
            // Frames 56 to 60 lower the sixth by about 0.1 per frame to the 0.5 dip at frame 60,
            // where the fifth is 120.0. The rise back to 1.0 over frames 61 to 65 mirrors this
            // fall.
            this.frames.add(new FrameData(305.0f,	229.8f,	0.6f,		0.6f,	84.0f,	0.801f	));
            this.frames.add(new FrameData(315.1f,	228.9f,	0.62f,	0.62f,	95.8f,	0.699f	));
            this.frames.add(new FrameData(325.0f,	227.9f,	0.64f,	0.64f,	107.8f,	0.602f	));
            this.frames.add(new FrameData(335.0f,	226.9f,	0.65f,	0.65f,	120.0f,	0.5f		));
            this.frames.add(new FrameData(345.0f,	225.9f,	0.67f,	0.67f,	131.9f,	0.602f	));
            this.frames.add(new FrameData(355.0f,	224.9f,	0.68f,	0.68f,	143.9f,	0.699f	));
            this.frames.add(new FrameData(365.0f,	223.9f,	0.7f,		0.7f,	156.2f,	0.801f	));
            this.frames.add(new FrameData(375.0f,	222.8f,	0.72f,	0.72f,	168.2f,	0.898f	));
            // Frame 65 is the second peak: fifth 180.0, sixth 1.0, third and fourth 0.73. The next
            // five frames bring the sixth to 0 in steps of about 0.2, and the third and fourth
            // drop about 0.046 per frame.
            this.frames.add(new FrameData(385.0f,	221.9f,	0.73f,	0.73f,	180.0f,	1.0f		));
            this.frames.add(new FrameData(395.0f,	220.9f,	0.69f,	0.69f,	191.9f,	0.801f	));
            this.frames.add(new FrameData(405.0f,	219.9f,	0.64f,	0.64f,	203.9f,	0.602f	));
            this.frames.add(new FrameData(415.0f,	218.9f,	0.59f,	0.59f,	216.2f,	0.398f	));
            this.frames.add(new FrameData(425.0f,	217.9f,	0.55f,	0.55f,	228.2f,	0.199f	));
            // Frame 70 is the end state, copied through frame 92 (23 entries).
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(435.0f,	216.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
        }
    }
    /**
     * Instance _4 copies _3's 20-frame profile column for column in the third to sixth values. It
     * starts five frames earlier, at frame 46, moving from 139.7, 211.9 to 339.7, 191.9.
     */
    public class lottery_rank_s12_4 extends InstanceData {
        /**
         * Same four descriptor values as _3. An edit to the shared sweep profile must be made in
         * both tables, and in _5's, for the three to stay identical.
         */
        public lottery_rank_s12_4(){
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            this.textureType = 0;
            // Rest entries for frames 0 to 45 (46 lines).
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(139.7f,	211.9f,	0.5f,		0.5f,	0.0f,		0.0f		));
            // Frame 46 is the first sweep step: +10.0 to the first value and −1.0 to the second.
            // Check at frame 50: the first is 189.7, and 1.2 × (189.7 − 139.7) = 60.0 matches the
            // listed fifth, with the sixth at 1.0.
            this.frames.add(new FrameData(149.7f,	210.9f,	0.51f,	0.51f,	11.8f,	0.199f	));
            this.frames.add(new FrameData(159.7f,	209.9f,	0.53f,	0.53f,	23.8f,	0.398f	));
            this.frames.add(new FrameData(169.7f,	208.9f,	0.54f,	0.54f,	36.1f,	0.602f	));
            this.frames.add(new FrameData(179.7f,	207.9f,	0.56f,	0.56f,	48.1f,	0.801f	));
            this.frames.add(new FrameData(189.7f,	206.9f,	0.57f,	0.57f,	60.0f,	1.0f		));
            this.frames.add(new FrameData(199.7f,	205.8f,	0.59f,	0.59f,	72.0f,	0.898f	));
            this.frames.add(new FrameData(209.7f,	204.9f,	0.6f,		0.6f,	84.0f,	0.801f	));
            this.frames.add(new FrameData(219.7f,	203.9f,	0.62f,	0.62f,	95.8f,	0.699f	));
            this.frames.add(new FrameData(229.7f,	202.8f,	0.64f,	0.64f,	107.8f,	0.602f	));
            // Frame 55 is the midpoint dip: first 239.7, fifth 120.0, sixth 0.5. This falls
            // exactly halfway through the 200-unit move.
            this.frames.add(new FrameData(239.7f,	201.9f,	0.65f,	0.65f,	120.0f,	0.5f		));
            this.frames.add(new FrameData(249.6f,	200.8f,	0.67f,	0.67f,	131.9f,	0.602f	));
            this.frames.add(new FrameData(259.6f,	199.8f,	0.68f,	0.68f,	143.9f,	0.699f	));
            this.frames.add(new FrameData(269.7f,	198.9f,	0.7f,		0.7f,	156.2f,	0.801f	));
            this.frames.add(new FrameData(279.7f,	197.8f,	0.72f,	0.72f,	168.2f,	0.898f	));
            // Frame 60 is the second peak: first 289.7, fifth 180.0, third and fourth 0.73.
            this.frames.add(new FrameData(289.7f,	196.9f,	0.73f,	0.73f,	180.0f,	1.0f		));
            this.frames.add(new FrameData(299.7f,	195.9f,	0.69f,	0.69f,	191.9f,	0.801f	));
            this.frames.add(new FrameData(309.7f,	194.9f,	0.64f,	0.64f,	203.9f,	0.602f	));
            this.frames.add(new FrameData(319.7f,	193.9f,	0.59f,	0.59f,	216.2f,	0.398f	));
            this.frames.add(new FrameData(329.7f,	192.9f,	0.55f,	0.55f,	228.2f,	0.199f	));
            // Frame 65 is the last changing entry, held through frame 92 (28 entries).
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(339.7f,	191.9f,	0.5f,		0.5f,	240.1f,	0.0f		));
        }
    }
    /**
     * Instance _5 starts earliest of the six sweep instances. It runs the same 20-frame profile as
     * _3 and _4 from frame 41 at 122.0, 234.0, and ends at frame 60 on 322.0, 214.0.
     */
    public class lottery_rank_s12_5 extends InstanceData {
        /**
         * Same texture, size and type code as the other sweep instances. Only the rest point and
         * the length of the rest run below differ.
         */
        public lottery_rank_s12_5(){
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            this.textureType = 0;
            // Rest entries for frames 0 to 40 (41 lines).
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            this.frames.add(new FrameData(122.0f,	234.0f,	0.5f,		0.5f,	0.0f,		0.0f		));
            // Frame 41 starts the sweep. At frame 45 the first value is 172.0, so 1.2 × (172.0 −
            // 122.0) = 60.0 for the fifth, and the sixth peaks at 1.0.
            this.frames.add(new FrameData(132.1f,	233.0f,	0.51f,	0.51f,	11.8f,	0.199f	));
            this.frames.add(new FrameData(142.0f,	232.0f,	0.53f,	0.53f,	23.8f,	0.398f	));
            this.frames.add(new FrameData(152.0f,	231.0f,	0.54f,	0.54f,	36.1f,	0.602f	));
            this.frames.add(new FrameData(162.0f,	230.0f,	0.56f,	0.56f,	48.1f,	0.801f	));
            this.frames.add(new FrameData(172.0f,	229.0f,	0.57f,	0.57f,	60.0f,	1.0f		));
            this.frames.add(new FrameData(182.0f,	228.0f,	0.59f,	0.59f,	72.0f,	0.898f	));
            this.frames.add(new FrameData(192.0f,	227.0f,	0.6f,		0.6f,	84.0f,	0.801f	));
            this.frames.add(new FrameData(202.0f,	226.0f,	0.62f,	0.62f,	95.8f,	0.699f	));
            this.frames.add(new FrameData(212.0f,	225.0f,	0.64f,	0.64f,	107.8f,	0.602f	));
            // Frame 50 is the dip: first 222.0, fifth 120.0, sixth 0.5.
            this.frames.add(new FrameData(222.0f,	224.0f,	0.65f,	0.65f,	120.0f,	0.5f		));
            this.frames.add(new FrameData(232.0f,	223.0f,	0.67f,	0.67f,	131.9f,	0.602f	));
            this.frames.add(new FrameData(242.0f,	222.0f,	0.68f,	0.68f,	143.9f,	0.699f	));
            this.frames.add(new FrameData(252.0f,	221.0f,	0.7f,		0.7f,	156.2f,	0.801f	));
            this.frames.add(new FrameData(262.0f,	220.0f,	0.72f,	0.72f,	168.2f,	0.898f	));
            // Frame 55 is the second peak: first 272.0, fifth 180.0, third and fourth 0.73.
            this.frames.add(new FrameData(272.0f,	219.0f,	0.73f,	0.73f,	180.0f,	1.0f		));
            this.frames.add(new FrameData(282.0f,	218.1f,	0.69f,	0.69f,	191.9f,	0.801f	));
            this.frames.add(new FrameData(292.0f,	217.0f,	0.64f,	0.64f,	203.9f,	0.602f	));
            this.frames.add(new FrameData(302.0f,	216.0f,	0.59f,	0.59f,	216.2f,	0.398f	));
            this.frames.add(new FrameData(312.0f,	215.1f,	0.55f,	0.55f,	228.2f,	0.199f	));
            // Frame 60 ends the sweep. The 33 identical entries from here keep the instance at
            // 322.0, 214.0 through frame 92.
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
            this.frames.add(new FrameData(322.0f,	214.0f,	0.5f,		0.5f,	240.1f,	0.0f		));
        }
    }
    /**
     * Instance _6 is the only one on the rank_special texture. It rests at 256.0, 250.0 with sixth
     * 0.0 for frames 0 to 22. Over frames 23 to 35 its second value eases from 250.0 to 200.0
     * while the sixth rises to 1.0, and it holds that state through frame 93.
     */
    public class lottery_rank_s12_6 extends InstanceData {
        /**
         * The only constructor here with a non-zero type code other than _8's. The third and
         * fourth values are 1.0 in every entry, so only the second and sixth columns change.
         */
        public lottery_rank_s12_6(){
            this.textureId = R.drawable.rank_special;
            // Width 512 and height 256 go with rank_special. _6 and _9 are the only instances
            // given a non-square size.
            this.width = 512;
            this.height = 256;
            this.textureType = 2;
            // Frames 0 to 22 are rest entries. The first value 256.0 is shared with _8 and _9, the
            // third and fourth are 1.0, and the sixth is 0.0.
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            this.frames.add(new FrameData(256.0f,	250.0f,	1.0f,			1.0f,			0.0f,	0.0f		));
            // Frame 23 starts an easing move of 50 units in the second value, with a step that
            // shrinks every frame (7.4, 6.8, 6.2, 5.6, 5.0, … 0.3). The sixth is tied to it as
            // (250 − second) / 50: at frame 26 the second is 224.0, giving 26 / 50 = 0.52, the
            // listed value.
            this.frames.add(new FrameData(256.0f,	242.6f,	1.0f,			1.0f,			0.0f,	0.148f	));
            this.frames.add(new FrameData(256.0f,	235.8f,	1.0f,			1.0f,			0.0f,	0.285f	));
            this.frames.add(new FrameData(256.0f,	229.6f,	1.0f,			1.0f,			0.0f,	0.41f		));
            this.frames.add(new FrameData(256.0f,	224.0f,	1.0f,			1.0f,			0.0f,	0.52f		));
            this.frames.add(new FrameData(256.0f,	219.0f,	1.0f,			1.0f,			0.0f,	0.621f	));
            this.frames.add(new FrameData(256.0f,	214.5f,	1.0f,			1.0f,			0.0f,	0.711f	));
            this.frames.add(new FrameData(256.0f,	210.7f,	1.0f,			1.0f,			0.0f,	0.785f	));
            // Frame 30: second 207.4, sixth 0.852. Since (250 − 207.4) / 50 = 0.852, the tie holds
            // through the slow end of the ease.
            this.frames.add(new FrameData(256.0f,	207.4f,	1.0f,			1.0f,			0.0f,	0.852f	));
            this.frames.add(new FrameData(256.0f,	204.8f,	1.0f,			1.0f,			0.0f,	0.906f	));
            this.frames.add(new FrameData(256.0f,	202.7f,	1.0f,			1.0f,			0.0f,	0.945f	));
            this.frames.add(new FrameData(256.0f,	201.2f,	1.0f,			1.0f,			0.0f,	0.977f	));
            this.frames.add(new FrameData(256.0f,	200.3f,	1.0f,			1.0f,			0.0f,	0.992f	));
            // Frame 35 reaches 200.0 and 1.0 together. Every entry from here to the end is
            // identical.
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
            // Frame 93 is the last entry. This list has 94 entries, one more than each of the
            // other nine instances.
            this.frames.add(new FrameData(256.0f,	200.0f,	1.0f,			1.0f,			0.0f,	1.0f		));
        }
    }
    /**
     * Instance _7 stays at 229.0, 333.0, with a 0.1 difference in a few entries, and animates only
     * its third to sixth values. It swells fast over frames 7 to 13, stretches slowly over 14 to
     * 20, and falls over 21 to 30, then holds through frame 92.
     */
    public class lottery_rank_s12_7 extends InstanceData {
        /**
         * Same texture, size and type code as _0 to _5. The other instances' first values all
         * change by 200 or stay at 256.0, while this one stays near 229.0.
         */
        public lottery_rank_s12_7(){
            this.textureId = R.drawable.odoru_kira;
            this.width = 64;
            this.height = 64;
            this.textureType = 0;
            // Rest entries for frames 0 to 6: third and fourth 0.5, fifth and sixth 0.
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.5f,		0.5f,	0.0f,		0.0f	));
            // From frame 7 the third and fourth grow about 0.107 per frame, from 0.5 to 1.25 at
            // frame 13. Over the same frames the fifth climbs about 12.86 per frame, from 0 to
            // 90.0 (7 × 12.86 ≈ 90), and the sixth about 0.143 per frame, to 1.0.
            this.frames.add(new FrameData(229.1f,	333.0f,	0.61f,	0.61f,	12.8f,	0.145f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.71f,	0.71f,	25.6f,	0.285f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.82f,	0.82f,	38.6f,	0.43f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.93f,	0.93f,	51.4f,	0.57f	));
            this.frames.add(new FrameData(229.0f,	333.1f,	1.03f,	1.03f,	64.4f,	0.715f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.14f,	1.14f,	77.2f,	0.855f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.25f,	1.25f,	90.0f,		1.0f 		));
            // Over frames 14 to 20 the sixth stays at 1.0 and the third and fourth creep up only
            // about 0.023 per frame, to 1.41. The fifth keeps its 12.86-per-frame rate, reaching
            // 180.0.
            this.frames.add(new FrameData(229.0f,	333.0f,	1.27f,	1.27f,	102.8f,	1.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.29f,	1.29f,	115.6f,	1.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.32f,	1.32f,	128.6f,	1.0f		));
            this.frames.add(new FrameData(229.1f,	333.0f,	1.34f,	1.34f,	141.4f,	1.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.36f,	1.36f,	154.4f,	1.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.38f,	1.38f,	167.2f,	1.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.41f,	1.41f,	180.0f,		1.0f	));
            // Over the ten frames 21 to 30 the fifth speeds up to about 17.9 per frame (180.0 to
            // 359.1), and the sixth falls 0.1 per frame to 0. The third and fourth shrink about
            // 0.092 per frame to 0.49, slightly below the 0.5 they started from.
            this.frames.add(new FrameData(229.0f,	333.1f,	1.31f,	1.31f,	197.9f,	0.898f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	1.22f,	1.22f,	215.9f,	0.801f	));
            this.frames.add(new FrameData(229.0f,	333.1f,	1.13f,	1.13f,	233.8f,	0.699f	));
            this.frames.add(new FrameData(229.0f,	333.1f,	1.04f,	1.04f,	251.8f,	0.602f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.95f,	0.95f,	269.6f,	0.5f		));
            this.frames.add(new FrameData(229.1f,	333.0f,	0.86f,	0.86f,	287.4f,	0.398f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.77f,	0.77f,	305.4f,	0.301f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.67f,	0.67f,	323.3f,	0.199f	));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.58f,	0.58f,	341.3f,	0.102f	));
            // Frame 30 is the end state, repeated through frame 92 (63 entries).
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
            this.frames.add(new FrameData(229.0f,	333.0f,	0.49f,	0.49f,	359.1f,	0.0f		));
        }
    }
    /**
     * Instance _8 does not move: all 93 entries are the same, at 256.0, 360.0 with third and
     * fourth 1.0, fifth 0 and sixth 1.0. It gives the same frame at every index.
     */
    public class lottery_rank_s12_8 extends InstanceData {
        /**
         * Sets ball_special with type code 1, the only instance using that resource or that code.
         */
        public lottery_rank_s12_8(){
            this.textureId = R.drawable.ball_special;
            // 128 by 128 is the only size of that value in the scene. Like the other sizes, it
            // feeds none of the frame values below.
            this.width = 128;
            this.height = 128;
            this.textureType = 1;
            // Unlike _0 to _7, whose sixth value starts at 0.0, this entry already carries 1.0 at
            // frame 0. The same holds for _9.
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
            // Frame 92, the final entry. Each instance's list length comes only from its own add
            // calls, so adding or removing a line here changes this instance alone.
            this.frames.add(new FrameData(256.0f,	360.0f,	1.0f,	1.0f,	0.0f,	1.0f	));
        }
    }
    /**
     * Instance _9, on ball_shadow, does not move, like _8. Its 93 identical entries sit at 256.0,
     * 410.0, sharing _8's first value and exactly 50 units past _8's 360.0 in the second.
     */
    public class lottery_rank_s12_9 extends InstanceData {
        /**
         * Sets ball_shadow with type code 0, the same code as the odoru_kira instances despite the
         * different resource.
         */
        public lottery_rank_s12_9(){
            this.textureId = R.drawable.ball_shadow;
            // 64 by 32 makes _9 one of the two non-square instances, with _6's 512 by 256.
            this.width = 64;
            this.height = 32;
            this.textureType = 0;
            // Frame 0 of 93. Every following entry is a copy, so editing one line changes only
            // that single frame index.
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
            // Frame 92, the last entry, matching the length of every instance except _6.
            this.frames.add(new FrameData(256.0f,	410.0f,	1.0f,		1.0f,		0.0f,		1.0f		));
        }
    }
}
