/*
 * Plays a list of scenes as 2D textured sprites with OpenGL ES 1.x on a GLSurfaceView. The
 * position in the animation comes from wall-clock time at 30 frames per second. onSurfaceCreated
 * turns each scene's InstanceData into Sprites with uploaded textures. Each onDrawFrame while
 * playing works out the frame, fires sounds whose timing was crossed, copies that frame's values
 * into the sprites and draws each one on a shared unit quad. A non-looping scene moves on to the
 * next at its end, and after the last scene the finish listener is called once.
 */
package com.valvirio.dqxtools_core.lottery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLLotteryRenderer
	implements GLSurfaceView.Renderer
{
	/** スプライト */
	public class Sprite
	{
		/**
		 * GL texture name returned by makeTexture, not a resource id.
		 */
		public int				m_TextureId		= 0;							/*!< テクスチャID */
		public float			m_Alpha			= 1.0f;							/*!< アルファ値 */

		/**
		 * Position in the view's -0.5..0.5 space, where 0 is the centre.
		 */
		public float			m_PositionX		= 0.0f;							/*!< 座標X */
		public float			m_PositionY		= 0.0f;							/*!< 座標Y */

		public float			m_ScaleX		= 1.0f;							/*!< 拡大縮小X */
		public float			m_ScaleY		= 1.0f;							/*!< 拡大縮小Y */

		public float			m_Rotation		= 0.0f;							/*!< 回転量 */

		public InstanceData		m_Data			= null;							/*!< インスタンスデータ */
	}

	private FloatBuffer			m_SpriteVertexBuffer	= null;					/*!< 頂点バッファ */
	private FloatBuffer			m_SpriteTexcoordBuffer	= null;					/*!< テクスチャ座標系バッファ */

	private Activity			m_Activity				= null;					/*!< アクティビティ */
	/**
	 * Frame used to pick sprite data; it is wrapped in looping scenes and clamped in non-looping
	 * ones.
	 */
	private int					m_Frame					= 0;					/*!< フレーム */
	/**
	 * Together with m_FrameNoneStop this bounds the half-open frame window [prev, current) that
	 * playSound checks for sound cues.
	 */
	private int					m_PrevFrame				= 0;					/*!< 前回のフレーム */
	/**
	 * Raw frame count since the scene started; it is never wrapped, so it keeps growing in a
	 * looping scene.
	 */
	private int					m_FrameNoneStop			= 0;					/*!< ループしない再生フレーム */
	private int					m_FrameMax				= 0;					/*!< フレーム最大 */
	private int					m_SceneIndex			= 0;					/*!< シーンインデックス */
	/**
	 * Size of the pixel space the frame data uses; updateSprite divides by it, and
	 * onSurfaceChanged does not change it.
	 */
	private int					m_ScreenWidth			= 512;					/*!< スクリーン幅 */
	private int					m_ScreenHeight			= 512;					/*!< スクリーン高さ */

	private ArrayList<SceneData> m_SceneList				= null;				/*!< シーンデータリスト */
	private long				m_StartTime				= 0;					/*!< 開始時間 */

	private OnSequenceFinishedListener	m_OnSequenceFinishedListener	= null;

	private boolean				m_FirstFrame			= true;					/*!< 最初のフレームか */
	private boolean				m_Playing				= false;				/*!< 再生中か */
	private boolean				m_SequenceFinishedListenerCalled	= false;	/*!< シーケンス終了リスナーを呼び出したか */

	//
	// コンストラクタ
	//
	/** コンストラクタ
	 * @param	activity	アクティビティ
	 * @param	data		シーンデータリスト
	 */
	public GLLotteryRenderer(Activity activity, ArrayList<SceneData> data)
	{
		m_Activity = activity;
		m_SceneList = data;

		// 次のシーンをするとそのまま最初のシーンまで進む
		m_SceneIndex = -1;
		// With the index at -1, nextScene moves to scene 0 and loads its frame count; on an empty
		// list it changes nothing and m_FrameMax stays 0.
		nextScene();
	}

	//
	// シーケンス終了リスナー
	//
	public interface OnSequenceFinishedListener
	{
		void onSequenceFinished();
	}

	public void setOnSequenceFinishedListener(OnSequenceFinishedListener listener)
	{
		m_OnSequenceFinishedListener = listener;
	}

	//
	// 再生
	//
	public void play()
	{
		m_Playing = true;
		// The timer restarts here, so playing again after pause starts the current scene from
		// frame 0.
		m_StartTime = System.currentTimeMillis();
	}

	//
	// 一時停止
	//
	public void pause()
	{
		m_Playing = false;
	}

	//
	// 次のシーンへ進む
	//
	public boolean nextScene()
	{
		boolean changed = false;
		// Returns false when the index is already on the last scene, which ends the sequence.
		if(m_SceneIndex != m_SceneList.size() - 1)
		{
			changed = true;

			// インデックス更新
			if(m_SceneIndex < m_SceneList.size() - 1)
			{
				m_SceneIndex++;
			}

			// フレーム更新
			m_Frame				= 0;
			m_FrameNoneStop		= 0;
			m_FrameMax			= m_SceneList.get(m_SceneIndex).getFrameSize();
			m_StartTime			= System.currentTimeMillis();
		}

		return changed;
	}

	private SceneData getScene()
	{
		return m_SceneList.get(m_SceneIndex);
	}

	/** フレーム更新処理 */
	private void onUpdateFrame()
	{
		// 初回フレームか
		if(m_FirstFrame)
		{
			// 開始時刻を指定して経過時刻が0になるようにする
			m_StartTime = System.currentTimeMillis();
			m_FirstFrame = false;
		}

		// 前の再生フレームを記録
		m_PrevFrame = m_FrameNoneStop;

		// 時間からフレームを求める
		long shutTime = System.currentTimeMillis();
		// Example: 2500 ms elapsed gives 2500 * 30 / 1000 = 75.
		int frame = (int)((shutTime - m_StartTime) * 30 / 1000);
		int frameNoneStop = frame;

		// フレームが最大値を超えた場合
		if(frame >= m_FrameMax)
		{
			// Example: with m_FrameMax 60, frame 75 wraps to 15. m_FrameNoneStop stays 75, so cues
			// inside a looping scene fire only on its first pass.
			if(getScene().m_Loop)
			{
				// ループ
				frame %= m_FrameMax;
			}
			else
			{
				// ループ再生無し
				frame	= m_FrameMax;

				// 現在のシーンの残りのサウンドを再生
				m_FrameNoneStop = frameNoneStop;
				// Plays cues between the previous frame and the true elapsed frame before the
				// scene changes, so late cues in the old scene are not lost.
				playSound();
				// Setting prev to the old raw count makes the playSound call further down find an
				// empty window, whether the next scene starts at 0 or the sequence ends. Without
				// it, cues could fire twice.
				m_PrevFrame = frameNoneStop;

				// 次のシーンがあるか
				if(!nextScene())
				{
					// シーケンス終了リスナーを呼び出す
					if(m_OnSequenceFinishedListener != null)
					{
						if(!m_SequenceFinishedListenerCalled)
						{
							// Runs on the GL render thread, because onDrawFrame calls this.
							m_OnSequenceFinishedListener.onSequenceFinished();
							// リスナーコールフラグを立てる
							m_SequenceFinishedListenerCalled = true;
						}
					}
				}
				else
				{
					frame		= 0;
					frameNoneStop	= 0;
				}
			}
		}

		// 再生フレーム更新
		m_Frame = frame;
		m_FrameNoneStop = frameNoneStop;

		// サウンド再生
		playSound();

		// スプライト更新
		updateSprite();
	}

	/**
	 * サウンドを再生します
	 * */
	protected void playSound()
	{
		if(getScene() == null) return;
		for(SceneData.SoundTiming st : getScene().m_SoundTimings)
		{
			// A cue fires in the frame where the raw count first passes it, so a long frame gap
			// can fire several cues at once.
			if( (m_PrevFrame <= st.frame) && (st.frame < m_FrameNoneStop) )
			{
				AudioManager am = (AudioManager)m_Activity.getSystemService(Context.AUDIO_SERVICE);
				// Sounds are skipped when the ringer is silent or set to vibrate.
				if(am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
				{
					if(st.player != null)
					{
						st.player.start();
					}
					else
					{
						if(getScene().m_SoundPool != null)
						{
							// Sound id at full left and right volume, priority 0, no loop, normal
							// rate.
							getScene().m_SoundPool.play(st.id, 1, 1, 0, 0, 1);
						}
					}
				}
			}
		}
	}

	/**
	 * スプライトを更新します。
	 * */
	protected void updateSprite()
	{
		// スプライト数分
		for(Sprite sp : getScene().m_Sprites)
		{
			// フレーム範囲チェック
			if(m_Frame >= 0)
			{
				// A sprite whose frame list is shorter than the scene keeps its last values.
				if(sp.m_Data.frames.size() > m_Frame)
				{
					// フレームデータを参照してスプライトに設定
					FrameData fd = sp.m_Data.getFrameData(m_Frame);
					sp.m_PositionX	= (fd.px / m_ScreenWidth) - 0.5f;
					sp.m_PositionY	= (fd.py / m_ScreenHeight) - 0.5f;
					sp.m_ScaleX		= (fd.sx * sp.m_Data.width) / m_ScreenWidth;
					sp.m_ScaleY		= (fd.sy * sp.m_Data.height) / m_ScreenHeight;
					sp.m_Alpha		= fd.alpha;
					sp.m_Rotation	= fd.rot;
				}
			}
		}
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		/* バッファのクリア */
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// When not playing, the screen is only cleared to black.
		if(m_Playing)
		{
			// フレーム更新処理
			onUpdateFrame();

			// 配列の指定
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_SpriteVertexBuffer);
			// All sprites share one quad and one set of UVs; each sprite differs only in its
			// texture and its model-view transform.
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_SpriteTexcoordBuffer);
			gl.glActiveTexture(GL10.GL_TEXTURE0);

			// スプライト数分
			for(Sprite sp : getScene().m_Sprites)
			{
				int		textureId	= sp.m_TextureId;
				float	positionX	= sp.m_PositionX;
				float	positionY	= sp.m_PositionY;
				float	scaleX		= sp.m_ScaleX;
				float	scaleY		= sp.m_ScaleY;
				float	alpha		= sp.m_Alpha;
				float	rotation	= sp.m_Rotation;

				/* テクスチャの指定 */
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

				/* 頂点の変換 */
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				// Because of the call order, each vertex is scaled first, then rotated by the
				// given number of degrees around the quad centre, then moved.
				gl.glLoadIdentity();
				gl.glTranslatef(positionX, positionY, 0.0f);
				gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
				gl.glScalef(scaleX, scaleY, 1.0f);

				/* 頂点色の設定 */
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
				/* 描画 */
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);

		/* マトリックス指定 */
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is -0.5 and bottom is 0.5, so y grows downward like image coordinates; the view
		// always spans one unit whatever the aspect ratio.
		gl.glOrthof(-0.5f, 0.5f, 0.5f, -0.5f, -0.5f, 0.5f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		/* 頂点配列の有効化 */
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		/* テクスチャ座標配列の有効化 */
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		/* テクスチャの有効化 */
		gl.glEnable(GL10.GL_TEXTURE_2D);
		/* アルファブレンドの有効化 */
		gl.glEnable(GL10.GL_BLEND);
		/* アルファブレンドの設定 */
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// バッファ作成
		m_SpriteVertexBuffer = makeVertexBuffer();
		m_SpriteTexcoordBuffer = makeUVBuffer();

		// シーンリスト分
		for(SceneData scene : m_SceneList)
		{
			// Sprites are rebuilt on each surface creation, since textures from an earlier GL
			// context cannot be reused; clearing avoids keeping duplicates.
			scene.m_Sprites.clear();
			// インスタンス数分
			for(InstanceData inst : scene.m_Instances)
			{
				// Instances whose label is on the scene's hide list get no sprite and are never
				// drawn.
				if(scene.m_HideList.indexOf(inst.textureLabel) >= 0)
				{
					continue;
				}

				int textureId = inst.textureId;
				switch(inst.textureType)
				{
				// Types 1 and 2 take the scene's ball or rank resource when it is positive; a
				// label entry in m_ReplaceTexIdMap then overrides either choice.
				case 1:// ボール
					if(scene.m_BallResourceId > 0) textureId = scene.m_BallResourceId;
					break;
				case 2:// ランク
					if(scene.m_RankResourceId > 0) textureId = scene.m_RankResourceId;
					break;
				default:
					break;
				}

				Integer replaceId = scene.m_ReplaceTexIdMap.get(inst.textureLabel);
				if(replaceId != null)
				{
					textureId = replaceId;
				}

				// スプライトの作成
				Sprite newSprite = new Sprite();
				// Here textureId is a drawable resource id; after the upload GL holds its own copy
				// of the pixels, so the bitmap is recycled.
				Bitmap bmp = BitmapFactory.decodeResource(m_Activity.getResources(), textureId);
				newSprite.m_TextureId = makeTexture(gl, bmp);
				scene.m_Sprites.add(newSprite);
				newSprite.m_Data = inst;

				bmp.recycle();
			}
		}
	}

	private int makeTexture(GL10 gl, Bitmap bmp)
	{
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// Nearest filtering with no mipmaps, so the texture needs only level 0.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

		return textures[0];
	}

	private FloatBuffer makeUVBuffer()
	{
		// Corners follow the vertex order; V=0 falls at y=-0.5, which the flipped ortho puts at
		// the top, so bitmaps appear upright.
		float[] uv =
		{
			// U, V
			0f, 0f,
			0f, 1f,
			1f, 0f,
			1f, 1f,
		};

		return makeFloatBuffer(uv);
	}

	private FloatBuffer makeVertexBuffer()
	{
		float vertex[] =
		{
			// X, Y, Z
			-0.5f,	-0.5f,	0.0f,
			-0.5f,	0.5f,	0.0f,
			0.5f,	-0.5f,	0.0f,
			0.5f,	0.5f,	0.0f,
		};

		return makeFloatBuffer(vertex);
	}

	private FloatBuffer makeFloatBuffer(float[] arr)
	{
		// GL needs a direct buffer in native byte order, 4 bytes per float; position is reset so
		// reading starts at the first element.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);

		return fb;
	}
}
