/*
 * Holds one animated scene: layer instances with their frames, GLLotteryRenderer sprites,
 * replacement textures keyed by image name, names of hidden layers, and sounds tied to frames. The
 * SoundPool is created with the object and plays at most two streams at once. releaseSounds frees
 * it along with any MediaPlayer held by the timings, after which m_SoundPool is null.
 */
package com.valvirio.dqxtools_core.lottery;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneData {
    public ArrayList<InstanceData> m_Instances = new ArrayList<>();
    public ArrayList<GLLotteryRenderer.Sprite> m_Sprites = new ArrayList<>();
    public int m_BallResourceId = 0;
    public int m_RankResourceId = 0;
    public int m_FrameSize      = 0;
    public boolean m_Loop       = false;
    public HashMap<String, Integer> m_ReplaceTexIdMap = new HashMap<>();
    public ArrayList<String> m_HideList = new ArrayList<>();
    public ArrayList<SoundTiming> m_SoundTimings = new ArrayList<>();
    public SoundPool m_SoundPool = new SoundPool(2,AudioManager.STREAM_MUSIC,0);

    // フレーム数の指定がなければ先頭インスタンスのフレーム数を使う
    public int getFrameSize(){
        // When m_FrameSize is 0 or less, the count is the first instance's frame list size minus
        // one, so 31 frames give 30. With no instances this throws.
        return (m_FrameSize>0)?m_FrameSize:(m_Instances.get(0).frames.size()-1);
    }
    public void addReplaceTexture( String image, int resource ) {
        m_ReplaceTexIdMap.put(image, resource);
    }
    public void addHideLayer( String layer ) {
        m_HideList.add(layer);
    }
    /**
     * Releases the scene's players and sound pool; a second call does nothing.
     */
    public void releaseSounds() {
        for( SoundTiming timing : m_SoundTimings ) {
            if( timing.player != null ) {
                timing.player.stop();
                timing.player.reset();
                timing.player.release();
                timing.player = null;
            }
        }
        if( m_SoundPool != null ) {
            m_SoundPool.release();
            m_SoundPool = null;
        }
    }
    /**
     * Adds a layer that stands still for its one frame at (px, py).
     */
    protected void addLayer( String label, int textureType, int textureId, int width, int height, float px, float py, float alpha ) {
        InstanceData inst = new InstanceData();
        inst.textureLabel = label;
        inst.textureType = textureType;
        inst.textureId = textureId;
        inst.width = width;
        inst.height = height;
        inst.frames.add(new FrameData( px, py, 1.0f, 1.0f, 0.0f, alpha ));
        m_Instances.add(inst);
    }

    /**
     * An inner class, so each timing keeps a reference to its SceneData. The constructor leaves id
     * at 0 and player null.
     */
    public class SoundTiming {
        public int frame = 0;
        public int resId = 0;
        public int id = 0;
        public MediaPlayer player = null;

        public SoundTiming(int f, int r) {
            frame = f;
            resId = r;
        }
    }
}
