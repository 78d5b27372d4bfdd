/*
 * Wraps a native 3D rendering context in a Java object whose integer handle, made by NtvCreate, is
 * passed to a native call by each instance method, with the returned code handed to
 * Object3D.throwEx. One shared instance lives in g_g3d, and every getInstance call releases the
 * previous handle before building a new one sized to a surface, bitmap or display. Static helpers
 * pick an EGL config and record its pixel format, and can run an off-screen pbuffer context in the
 * order widgetEglStart, widgetCreateSurface, widgetEglFinish. Stereo setters keep the last camera
 * parameters and reduce factor in static fields so they can be replayed when the hardware stereo
 * state catches up. Overloads taking a GL11 ignore it and forward.
 */
package com.norvovel.eruption.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

/*
 * 3Dレンダリングコンテキスト
 */
public final class Graphics3D {
	// プロパティ取得時のリクエスト値
	public static final int MCE_PROPERTIES_TRUE = 1; // true
	public static final int MCE_PROPERTIES_FALSE = 0; // false
	public static final int MCE_PROPERTIES_MAX_VIEWPORT_WIDTH = 1; // ビューポート幅の最大値 
	public static final int MCE_PROPERTIES_MAX_VIEWPORT_HEIGHT = 2; // ビューポート高さの最大値 
	public static final int MCE_PROPERTIES_MAX_LIGHT_NUM = 3; // シーンのライトの数の最大 
	public static final int MCE_PROPERTIES_MAX_TEXTURE_SIZE = 4; // テクスチャの一辺のサイズの最大値
	public static final int MCE_PROPERTIES_MAX_TEXTURE_UNITS = 5; // テクスチャユニット数 
	public static final int MCE_PROPERTIES_MAX_PALETTE_MATRIX = 6; // パレットの最大数
	public static final int MCE_PROPERTIES_MAX_VERTEX_UNITS = 7; // １頂点が属するブレンドマトリクスの数の最大数
	public static final int MCE_PROPERTIES_MAX_CUBETEXTURE_SIZE = 8; // キューブテクスチャの一辺のサイズの最大値
	public static final int MCE_PROPERTIES_EXT_TEXTURE_FORMATS = 9; // MCE_EXT_TEXTURE_FORMAT_* の組み合わせ値 
	public static final int MCE_PROPERTIES_RENDER_TEXTURE = 10; // 描画先指定のテクスチャサポート

	public static final int MCE_CAMERA_SORT = 0x0001;
	// clear で使用するバッファ指定
	public static final int MCE_CLEAR_COLOR = 0x0002;
	/**
	 * COLOR and DEPTH are separate bits, so they can be ORed: 0x0003 asks clear for both buffers.
	 */
	public static final int MCE_CLEAR_DEPTH = 0x0001;

	// 一括リソース破棄処理用
	public static final int MCE_RESOURCE_TYPE_ALL = 0x0000; // すべてのリソース
	/**
	 * The specific types are separate bits that can be ORed, while ALL is 0 rather than their
	 * union 0x0007.
	 */
	public static final int MCE_RESOURCE_TYPE_TEXTURE = 0x0001; // テクスチャオブジェクト
	public static final int MCE_RESOURCE_TYPE_BUFFER_OBJECT = 0x0002; // 各種バッファオブジェクト
	public static final int MCE_RESOURCE_TYPE_SHADERPROGRAM = 0x0004; // シェーダープログラム

	// カリングを指定するビット。
	public static final int MCE_FRUSTUM_CULLING = 2;
	public static final int MCE_FRUSTUM_CULLING_INDEXBUFFER_GS = 4;
	public static final int MCE_FRUSTUM_CULLING_FIGURE_GS = 8;

	// DEBUG BOXの設定用
	public static final int MCE_SHOW_DEBUG_ALL_GS = 0x80000000;
	public static final int MCE_SHOW_DEBUG_GS = 0x40000000;

	// setStereo3DType用　ステレオ3D方式
	public static final int MCE_S3D_TYPE_SIDE_BY_SIDE = 0x0000;  // L･R左右

	public static final int MCE_MAX_LIGHT = 8;
	
	// getRenderingMode用
	public static final int MCE_RENDERING_MODE_NORMAL					= 0;	// 通常モード
	public static final int MCE_RENDERING_MODE_STEREO_2				 	= 1;	// ステレオ3Dモード

	/**
	 * These continue the numbering begun by MCE_S3D_TYPE_SIDE_BY_SIDE (0), giving setStereo3DType
	 * the values 0 to 3.
	 */
	public static final int MCE_S3D_TYPE_TOP_AND_BOTTOM 				= 0x0001;	// L･R上下
	public static final int MCE_S3D_TYPE_VERTICAL_INTERLACE				= 0x0002;	// 縦ストライプ
	public static final int MCE_S3D_TYPE_HORIZONTAL_INTERLACE			= 0x0003;	// 横ストライプ

	public static final int MCE_CONTEXT_TYPE_ES1 			 	 = 0;
	public static final int MCE_CONTEXT_TYPE_ES2 			 	 = 1;

	public static final int MCE_EXT_TEXTURE_FORMAT_NONE 	         = 0;
	/**
	 * Single-bit flags, so a getProperties(MCE_PROPERTIES_EXT_TEXTURE_FORMATS) result of 3 means
	 * both ATITC and PVRTC, and 0 means neither.
	 */
	public static final int MCE_EXT_TEXTURE_FORMAT_ATITC             = (1 << 0);
	public static final int MCE_EXT_TEXTURE_FORMAT_PVRTC 	         = (1 << 1);


	// ---------------------------------------------------------------------------------------
	// NDK呼び出し
	private native static int NtvCreate();
	/**
	 * Most natives take the context handle as ptr and return an error code that callers pass to
	 * Object3D.throwEx; the ones taking an int[] ex report their error in ex[0] and return a
	 * stereo state instead.
	 */
	private native static void NtvFinalize(Object surface);
	private native static void NtvSetContextSize(int ptr, int width, int height);
	private native static int NtvSetStereo3DType(int type);
	private native static int NtvGetProperties(int ptr, int param);
	private native static int NtvGetProgramInfo(int ptr);
	private native static int NtvPurgeGLobject(int ptr, int resource);
	private native static int NtvSyncContext(int ptr);
	private native static int NtvClear(int ptr, int flag, int abgr);
	private native static int NtvClear_d(int ptr, int flag, int abgr, float depth);
	private native static int NtvSetViewport(int ptr, int xp, int yp, int width, int height);
	private native static int NtvSetViewport2D(int ptr, int xp, int yp, int width, int height);
	private native static int NtvSetClip(int ptr, int xp, int yp, int width, int height);
	private native static int NtvSetStereoCameraParam(int ptr, float hpd, float focus, Object surface, int[] ex);
	private native static int NtvSetStereoCameraParamSync(int ptr, float hpd, float focus, float reduceFactor, int hardState, boolean apply, int[] ex);
	private native static int NtvSetStereoCameraParam2(int ptr, float rth, float focus, Object surface, int[] ex);
	private native static int NtvSetStereoCameraParam2Sync(int ptr, float rth, float focus, float reduceFactor, int hardState, boolean apply, int[] ex);
	private native static int NtvSetStereoReduceFactor(int ptr, float factor, Object surface, int[] ex);
	private native static float NtvGetStereoReduceFactor(int ptr);
	private native static float NtvGetStereoReduceFactorFromInstrument(int ptr);
	private native static int NtvGetRenderingMode(int ptr);
	private native static int NtvSetCamera(int ptr, int camera, Object transform);
	private native static int NtvSetCamera_at(int ptr, int camera, Object pos, Object look, Object up);
	private native static int NtvGetProjectedPoint(int ptr, Object point, Object result);
	private native static int NtvGetProjectedPointRev(int ptr, int camera, Object point, Object result);
	private native static int NtvSetLight(int ptr, int ix, int light, Object transform);
	private native static int NtvGetLightNum(int ptr);
	private native static int NtvSetProjectorTransform(int ptr, int ix, Object transform);
	private native static int NtvBindRenderTarget(int ptr, int texture);
	/**
	 * Here the result is either an error code below Object3D.ERP_EXS_LENGTH or a handle that
	 * bindRenderTarget(Bitmap) keeps in targetPtr and later passes to NtvReleaseRenderTarget.
	 */
	private native static int NtvBindRenderTarget_i(int ptr, int format, int width, int height, byte[] imageArray);
	private native static int NtvBindRenderTarget_i_bmp(int ptr, int format, int width, int height, Object bitmap);
	private native static int NtvBindRenderTarget_i_db(int ptr, int format, int width, int height, Object buffer);
	private native static int NtvBindRenderTarget_c(int ptr, int cubeTexture, int face, Object transform);
	private native static int NtvBindRenderTarget_d(int ptr, int texture, int depth);
	private native static int NtvCopyImage(int ptr, int dst, int src, int program);
	private native static int NtvReleaseRenderTarget(int ptr, byte[] imageArray, int targetPtr);
	private native static int NtvReleaseRenderTarget_bmp(int ptr, Object bitmap);
	private native static int NtvReleaseRenderTarget_db(int ptr);
	private native static int NtvDrawRect(int ptr, short x, short y, short width, short height, float roll, int abgr, int appearance, Object[] regions);
	private native static int NtvDrawVertexBuffer(int ptr, int vb, int ib, Object transform);
	private native static int NtvAddDrawQueueVertexBuffer(int ptr, int vb, int ib, Object transform);
	private native static int NtvDrawFigure(int ptr, int figure, Object transform, int param);
	private native static int NtvAddDrawQueueFigure(int ptr, int figure, Object transform);
	private native static int NtvDrawEffectSource(int ptr, int effect, Object transform);
	private native static int NtvAddDrawQueueEffectSource(int ptr, int effect, Object transform);
	private native static int NtvFlushDrawQueue(int ptr, int param);
	private native static int NtvFlush(int ptr);
	private native static int NtvFinish(int ptr);
	private native static void NtvResetDrawQueue(int ptr);
	private native static int NtvResetDrawQueueSize(int ptr);
	private native static void NtvSetAttribute(int ptr, int param);
	private native static int NtvGetAttribute(int ptr);
	private native static int NtvDrawRenderPath(int ptr, int renderPath, int[] binders, Object[] transforms, int param);
	private native static void NtvInitDefaultEgl();
	private native static int NtvGetStereoHardInfo(int mode);
	private native static void NtvForceSetStereoReduceFactorHard(int ptr, float factor);
	private native static void NtvSetStereoReduceFactorHard(int ptr);
	private native static void NtvSetStereoHard(Object surface, int state);
	
	// ---------------------------------------------------------------------------------------

	private static EGL10 mEgl = null;
	/**
	 * These default EGL objects are created only by widgetEglStart and widgetCreateSurface, and
	 * cleared by widgetEglFinish.
	 */
	private static EGLDisplay eglDefaultDisplay = null;
	private static EGLSurface eglDefaultSurface = null;
	private static EGLContext eglDefaultContext = null;
	private static EGLConfig eglDefaultConfig = null;

	/**
	 * Set by setDpyFormat to 2 for an RGBA 8888 config or 3 for RGB 565; stays 2 until a config
	 * has been chosen.
	 */
	private static int dpyFormat = 2; 

	/**
	 * Pbuffer attribute list; widgetCreateSurface writes the width into slot 1 and the height into
	 * slot 3 before each surface is created.
	 */
	private static int attribList[] = { EGL10.EGL_WIDTH,  0, EGL10.EGL_HEIGHT, 0, EGL10.EGL_NONE };

	/**
	 * Shared out-parameter for EGL queries; every query overwrites it, so its value must be read
	 * straight after the call that fills it.
	 */
	private static int int_value[] = new int[1];

	/**
	 * True from a successful widgetEglStart until widgetEglFinish; while set, setDefaultEgl
	 * returns false and widgetCreateSurface is allowed.
	 */
	private static boolean mWidget = false;
	/**
	 * Graphics3D インスタンス
	 */
	private static Graphics3D g_g3d = null;


	/**
	 * Set by stereoSyncStart only when the library version, the hard-stereo switch and a native
	 * sync type of 1 all agree; it turns on the Sync branches of the stereo setters and the replay
	 * in getInstance and syncContext.
	 */
	private static boolean mStereoSyncSurfaceChanged = false;
	/**
	 * The state returned by the last Sync native call; setStereoEruption replays saved parameters
	 * only when it equals stereoHardSetting.
	 */
	private static int stereoEruptionState = 0;
	/**
	 * Written by setStereoHard, possibly inside a Runnable posted to the surface's thread, and
	 * read on the rendering side, hence volatile.
	 */
	private static volatile int stereoHardSetting   = 0;
	/**
	 * Snapshot of stereoHardSetting taken in getInstance and syncContext, then passed to the Sync
	 * natives.
	 */
	private static int stereoHardState     = 0;
	/**
	 * Values for stereoCameraType, telling later calls which camera setter stored
	 * stereoCameraParam_1 and _2.
	 */
	private static final int STEREO_TYPE_NONE = 0;
	private static final int STEREO_TYPE_CAMERAPARAM1 = 1;
	private static final int STEREO_TYPE_CAMERAPARAM2 = 2;
	private static final int STEREO_TYPE_REDUCEFACTOR = 3;
	/**
	 * Lets setStereoReduceFactor and setStereoEruption re-send the same camera call that was made
	 * last; 0 means none has been stored since stereoSyncStart.
	 */
	private static       int stereoCameraType  = 0;
	private static       int stereoAPI  = 0;
	/**
	 * Holds hpd from setStereoCameraParam or rth from setStereoCameraParam2; stereoCameraParam_2
	 * holds focus in both cases.
	 */
	private static float stereoCameraParam_1 = 0.0f;
	private static float stereoCameraParam_2 = 0.0f;
	/**
	 * The reduce factor to replay, captured from the native context when camera parameters are set
	 * or given directly by setStereoReduceFactor.
	 */
	private static float stereoReduceFactore = 0.0f;

	/**
	 * Keys for NtvGetStereoHardInfo: a USE_HANDLER result above 0 makes hardware calls go through
	 * surface.post, and a SYNC_TYPE of 1 allows sync mode.
	 */
	private static final int STEREOHD_ID_USE_HANDLER   = 0;
	private static final int STEREOHD_ID_S3D_TYPE      = 1;
	private static final int STEREOHD_ID_SYNC_TYPE     = 2;

    /**
     * Receives the EGL major and minor version from eglInitialize in widgetEglStart.
     */
    private static int version[] = new int[2];
	

	/**
	 * Native context handle; 0 means disposed or replaced, and getNtvPointer then throws
	 * IllegalStateException.
	 */
	private int ptr = 0;
	/**
	 * Null for instances made from a Bitmap or Context, which makes dispose skip NtvFinalize and
	 * keeps setStereoHard from touching hardware.
	 */
	private GLSurfaceView surface = null;

	/**
	 * Last state pushed by setStereoHard; the non-sync stereo setters push a new state only when
	 * it differs from this.
	 */
	private int stereoState = 0;
	/**
	 * Read once from Eruption at construction; selects the direct-buffer or heap-array path for
	 * Bitmap render targets.
	 */
	private boolean useDirectBuffer = false;
	
	/**
	 * True between a successful bindRenderTarget(Bitmap) and the next releaseRenderTarget, which
	 * then copies the rendered pixels into targetBitmap.
	 */
	private boolean targetBmpOn = false;
	private Bitmap targetBitmap = null;
	/**
	 * Native handle returned by NtvBindRenderTarget_i on the heap-array path only.
	 */
	private int targetPtr = 0;
	/**
	 * Staging buffer of rowBytes * height bytes; kept across binds and reused while the same
	 * bitmap with the same size is bound.
	 */
	private ByteBuffer targetBuffer = null;
	
	/**
	 * Checks a config against an externally created display and records its pixel format in
	 * dpyFormat. Returns false in widget mode, when no config matches, or when the match is
	 * neither 8888 nor 565. NtvInitDefaultEgl runs only for the version ranges that
	 * Util3D.getVersion reports.
	 */
	public static final boolean setDefaultEgl(EGLDisplay display, EGLContext context, EGLSurface surface, int[] config) {
		if (mWidget) return false;
			
		int major = Util3D.getVersion();
		if ((major >= 0x01020003 && major < 0x01020100) ||
			(major >= 0x01020101)) {
			// 対象バージョンではデフォルトEGLの初期化を行う
			NtvInitDefaultEgl();
		}
			
		// mEgl is assigned before the config checks, so it stays set even when this method returns
		// false.
		mEgl = (EGL10)EGLContext.getEGL();
			
		// chooseConfig and setDpyFormat report every failure as RuntimeException, which becomes a
		// false return here.
		try {
			EGLConfig eglConfig = chooseConfig(mEgl, display, config);
			setDpyFormat(mEgl, display, eglConfig);
		} catch (RuntimeException ex) {
			return false;
		}
		
		return true;
	}

	static final int getDpyFormat() {
		return dpyFormat;
	}
		
	/**
	 * A channel whose size cannot be queried counts as 0. Sizes 8/8/8/8 give 2 and 5/6/5/0 give 3;
	 * anything else, such as 8/8/8/0, throws.
	 */
	private static final void setDpyFormat(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
		int r = findConfigAttrib(egl, display, eglConfig, EGL10.EGL_RED_SIZE, 0);
		int g = findConfigAttrib(egl, display, eglConfig, EGL10.EGL_GREEN_SIZE, 0);
		int b = findConfigAttrib(egl, display, eglConfig, EGL10.EGL_BLUE_SIZE, 0);
		int a = findConfigAttrib(egl, display, eglConfig, EGL10.EGL_ALPHA_SIZE, 0);
		
		if (r == 8 && g == 8 && b == 8 && a == 8) {
			dpyFormat = 2;
		} else if (r == 5 && g == 6 && b == 5 && a == 0) {
			dpyFormat = 3;
		} else {
			// 想定外のフォーマット
			throw new RuntimeException("No EGLConfig match DPY format");
		}
	}
	
	/**
	 * Calls eglChooseConfig twice: first with a null array to learn the count, then with an array
	 * of that size. The list is then narrowed by the exact colour match in the other chooseConfig.
	 */
	private static final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, int[] configSpec) {
		if (!egl.eglChooseConfig(display, configSpec, null, 0,
				int_value)) {
			throw new RuntimeException("eglChooseConfig failed");
		}

		int numConfigs = int_value[0];

		if (numConfigs <= 0) {
			throw new RuntimeException("No configs match configSpec");
		}

		// Allocate then read the array of configs
		EGLConfig[] configs = new EGLConfig[numConfigs];
		if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs,
				int_value)) {
			throw new RuntimeException("eglChooseConfig#2 failed");
		}
		EGLConfig config = chooseConfig(egl, display, configs, configSpec);
		if (config == null) {
			throw new RuntimeException("No config choosen");
		}
		return config;
	}
		
	/**
	 * Reads key/value pairs from configSpec, defaulting to 5/6/5/0 colour, depth 16 and stencil 0
	 * for keys it doesn't find. Depth and stencil are minimums, colour sizes must match exactly,
	 * and the first match in EGL's order wins; null if none.
	 */
	private static final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs, int[] configSpec) {
		int r = 5;
		int g = 6;
		int b = 5;
		int a = 0;
		int d = 16;
		int s = 0;
		// Each recognised key consumes the following slot as its value through the extra i++
		// inside its branch.
		for (int i = 0; i < configSpec.length; i++) {
			if (configSpec[i] == EGL10.EGL_RED_SIZE) {
				i++;
				r = configSpec[i];
			} else if (configSpec[i] == EGL10.EGL_GREEN_SIZE) {
				i++;
				g = configSpec[i];
			} else if (configSpec[i] == EGL10.EGL_BLUE_SIZE) {
				i++;
				b = configSpec[i];
			} else if (configSpec[i] == EGL10.EGL_ALPHA_SIZE) {
				i++;
				a = configSpec[i];
			} else if (configSpec[i] == EGL10.EGL_DEPTH_SIZE) {
				i++;
				d = configSpec[i];
			} else if (configSpec[i] == EGL10.EGL_STENCIL_SIZE) {
				i++;
				s = configSpec[i];
			}
		}

		// E.g. a spec with RED 8, GREEN 8, BLUE 8, ALPHA 8 and no DEPTH key accepts the first
		// config that has 8888 colour and depth of at least 16.
		for (EGLConfig config : configs) {
			int d1 = findConfigAttrib(egl, display, config,
						EGL10.EGL_DEPTH_SIZE, 0);
			int s1 = findConfigAttrib(egl, display, config,
						EGL10.EGL_STENCIL_SIZE, 0);
			if ((d1 >= d) && (s1 >= s)) {
				int r1 = findConfigAttrib(egl, display, config,
						EGL10.EGL_RED_SIZE, 0);
				int g1 = findConfigAttrib(egl, display, config,
						EGL10.EGL_GREEN_SIZE, 0);
				int b1 = findConfigAttrib(egl, display, config,
						EGL10.EGL_BLUE_SIZE, 0);
				int a1 = findConfigAttrib(egl, display, config,
						EGL10.EGL_ALPHA_SIZE, 0);
				if ((r1 == r) && (g1 == g) && (b1 == b) && (a1 == a)) {
					return config;
				}
			}
		}
		
		return null;
	}

	/**
	 * Every caller passes 0 as defaultval, so an attribute EGL cannot report is treated as size 0.
	 */
	private static int findConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attribute, int defaultval) {

		if (egl.eglGetConfigAttrib(display, config, attribute, int_value)) {
			return int_value[0];
		}
		return defaultval;
	}
	
	/**
	 * Creates its own display, config and context for off-screen rendering and must run before
	 * widgetCreateSurface. Each failing step throws, and mWidget becomes true only after all of
	 * them succeed.
	 */
	public static final void widgetEglStart(int[] config) {
		mEgl = (EGL10)EGLContext.getEGL();

		eglDefaultDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (eglDefaultDisplay == EGL10.EGL_NO_DISPLAY) {
			throw new RuntimeException("eglGetDisplay failed");
		}
							
		if (!mEgl.eglInitialize(eglDefaultDisplay, version)) {
			throw new RuntimeException("eglInitialize failed");
		}
									
		eglDefaultConfig = chooseConfig(mEgl, eglDefaultDisplay, config);
		setDpyFormat(mEgl, eglDefaultDisplay, eglDefaultConfig);
					
		// Passing EGL_NO_CONTEXT as the share context means no objects are shared with other
		// contexts.
		eglDefaultContext = mEgl.eglCreateContext(eglDefaultDisplay, eglDefaultConfig, EGL10.EGL_NO_CONTEXT, new int[]{
				12440, 2, EGL10.EGL_NONE });
						
		if ((eglDefaultContext == null) || (eglDefaultContext == EGL10.EGL_NO_CONTEXT)) {
			eglDefaultContext = null;
			throw new RuntimeException("eglCreateContext failed");
		}
			
		mWidget = true;
	}
		
	/**
	 * Rounds each side up to a power of two, replaces any previous pbuffer and makes the new one
	 * current. E.g. w = 100: 99 & 100 = 96 > 0, log2(100) = 6, so the width becomes 1 << 7 = 128;
	 * w = 64 gives 63 & 64 = 0 and stays 64.
	 */
	public static final void widgetCreateSurface(int w, int h) {
		if (!mWidget) Object3D.throwEx(Object3D.ERP_IllegalStateException);
			
		attribList[1] = w;
		attribList[3] = h;
			
		// 2のべき乗でない場合は切り上げる
		if ((w - 1 & w) > 0) {
			// Because + binds tighter than <<, this is 1 << (log2(w) + 1), and in the test above -
			// binds tighter than &.
			attribList[1] = 1 << log2(w) + 1;
		}
				
		if ((h - 1 & h) > 0) {
			attribList[3] = 1 << log2(h) + 1;
		}
				
		// The old surface is unbound before it is destroyed so that it is no longer current at the
		// moment of destruction.
		if ((eglDefaultSurface != null) && (eglDefaultSurface != EGL10.EGL_NO_SURFACE)) {
			mEgl.eglMakeCurrent(eglDefaultDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				
			mEgl.eglDestroySurface(eglDefaultDisplay, eglDefaultSurface);
		}
				
		// Uses the config chosen in widgetEglStart, so the pbuffer matches the context it is made
		// current with.
		eglDefaultSurface = mEgl.eglCreatePbufferSurface(eglDefaultDisplay, eglDefaultConfig, attribList);
			
		if ((eglDefaultSurface == null) || (eglDefaultSurface == EGL10.EGL_NO_SURFACE)) {
			throw new RuntimeException("eglCreatePbufferSurface failed");
		}
			
		if (!mEgl.eglMakeCurrent(eglDefaultDisplay, eglDefaultSurface, eglDefaultSurface, eglDefaultContext)) {
			throw new RuntimeException("eglMakeCurrent failed");
		}
	}
		
	/**
	 * Releases surface, then context, then display. When not in widget mode it only clears
	 * mWidget. If eglDestroyContext fails, the exception leaves the display initialised and
	 * mWidget still true.
	 */
	public static final void widgetEglFinish() {
		if (mWidget && eglDefaultDisplay != null) {
			if (eglDefaultSurface != null) {
				mEgl.eglMakeCurrent(eglDefaultDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
						
				mEgl.eglDestroySurface(eglDefaultDisplay, eglDefaultSurface);
				eglDefaultSurface = null;
			}
					
			if (eglDefaultContext != null) {
				if (!mEgl.eglDestroyContext(eglDefaultDisplay, eglDefaultContext)) {
					throw new RuntimeException("eglDestroyContext failed");
				}
				eglDefaultContext = null;
			}
					
			mEgl.eglTerminate(eglDefaultDisplay);
			eglDefaultDisplay = null;
		}
		mWidget = false;
	}
		
	// 最上位ビットの位置を返す
	private static final int log2(int v) {
		// The shifts copy the top set bit into every lower bit, e.g. 100 (0b1100100) becomes 127.
		v |= v >> 1;
		v |= v >> 2;
		v |= v >> 4;
		v |= v >> 8;
		v |= v >> 16;
		// Keeps only the top bit: 127 & ~63 = 64.
		v = v & ~(v >> 1);
		int e = 0;
		// Each mask tests one bit of the index. For 64 (bit 6), only 0xCCCCCCCC and 0xF0F0F0F0
		// match, giving e = 2 | 4 = 6. Only positive inputs give a meaningful index; 0 yields 0.
		e |= (v & 0xAAAAAAAA) > 0 ? 1 : 0;
		e |= (v & 0xCCCCCCCC) > 0 ? 2 : 0;
		e |= (v & 0xF0F0F0F0) > 0 ? 4 : 0;
		e |= (v & 0xFF00FF00) > 0 ? 8 : 0;
		e |= (v & 0xFFFF0000) > 0 ? 16 : 0;
		return e;
	}// ----------------------------------------------------------------------------


	/**
	 * コンテキストを取得します。
	 * 
	 * @return Graphics3D インスタンス 
	 */
	public final static Graphics3D getInstance(GLSurfaceView surface) {
		// Takes the view's current size. Sharing one instance means any reference to an earlier
		// instance stops working once this call zeroes its handle. In sync mode it also snapshots
		// the hardware setting and replays the saved stereo parameters.
		if (surface == null) Object3D.throwEx(Object3D.ERP_NullPointerException);
		_createInstance(surface.getWidth(), surface.getHeight(), surface);

		if (mStereoSyncSurfaceChanged) {
			stereoHardState = stereoHardSetting;
			setStereoEruption();
		}
		
		return g_g3d;
	}

	/**
	 * コンテキストを取得します。
	 * 
	 * @return Graphics3D インスタンス 
	 */
	public final static Graphics3D getInstance(Bitmap bitmap) {
		// The bitmap supplies only the size. With no surface, the stereo hardware paths of the new
		// instance do nothing.
		if (bitmap == null) Object3D.throwEx(Object3D.ERP_NullPointerException);
		
		_createInstance(bitmap.getWidth(), bitmap.getHeight(), null);

		return g_g3d;
	}

	/**
	 * コンテキストを取得します。
	 * 
	 * @return Graphics3D インスタンス 
	 */
	public final static Graphics3D getInstance(Context context) {
		if (context == null) Object3D.throwEx(Object3D.ERP_NullPointerException);
		// Sizes the context to the default display's width and height.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		_createInstance(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight(), null);

		return g_g3d;
	}

	
	/**
	 * Releases the previous handle with Object3D.NtvUnref and zeroes its ptr, so calls on the old
	 * object throw and its dispose does nothing. The empty catch covers an instance that was
	 * already disposed.
	 */
	private final static void _createInstance(int width, int height, GLSurfaceView surface) {
		int ptr = 0;
		if (g_g3d != null) {
			try {
				ptr = g_g3d.getNtvPointer();
			} catch (IllegalStateException e) {}
		}
		if (ptr != 0) {
			Object3D.NtvUnref(ptr);
			g_g3d.ptr = 0;
		}
		g_g3d = new Graphics3D(width, height, surface);
	}
	
	
	private Graphics3D(int width, int height, GLSurfaceView surface) {
		int ptr = Graphics3D.NtvCreate();
		// Object3D.throwEx is applied to the NtvCreate result before it is used as a handle, so
		// creation errors surface here before ptr is stored.
		Object3D.throwEx(ptr);
			
		Graphics3D.NtvSetContextSize(ptr, width, height);
			
		this.ptr = ptr;
		this.surface = surface;

		// Fixed for the life of the instance; the bitmap render-target methods branch on it.
		this.useDirectBuffer = Eruption.useDirectBuffer();
	}

	/**
	 * リソース破棄を行います。
	 * 
	 * @return なし 
	 */
	public final void dispose() {
		// The ptr check makes a second dispose, or a dispose after _createInstance released this
		// handle, do nothing.
		if (ptr != 0) {
			Object3D.NtvUnref(ptr);
			
			if (surface != null) {
				// When the hardware reports a handler, NtvFinalize is posted to the surface's
				// thread and runs after dispose returns; otherwise it runs at once on the calling
				// thread.
				int useHandler = NtvGetStereoHardInfo(STEREOHD_ID_USE_HANDLER);
				if (useHandler > 0) {
					surface.post(new Runnable() {
							@Override
								public void run() {
								NtvFinalize(surface);
							}
						});
				} else {
					NtvFinalize(surface);
				}
			}
			
			ptr = 0;
		}
	}
	
	// リソース破棄を行います。
	protected void finalize() throws Throwable {
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}

	final int getNtvPointer() {
		// Every instance method fetches the handle through here, so any use after dispose throws
		// IllegalStateException.
		if (ptr == 0) Object3D.throwEx(Object3D.ERP_IllegalStateException);
		return ptr;
	}
	
	/**
	 * ステレオレンダリング描画手法を設定します。
	 * 
	 * @param type		ステレオレンダリング描画手法
	 * <table border="1" cellpadding="3" cellspacing="0">
	 * <tr><td> Graphics3D.MCE_S3D_TYPE_SIDE_BY_SIDE<td>L･R左右</tr>
	 * <tr><td> Graphics3D.MCE_S3D_TYPE_TOP_AND_BOTTOM<td>L･R上下</tr>
	 * <tr><td> Graphics3D.MCE_S3D_TYPE_VERTICAL_INTERLACE<td>縦ストライプ</tr>
	 * <tr><td> Graphics3D.MCE_S3D_TYPE_HORIZONTAL_INTERLACE<td>横ストライプ</tr>
	 * </table>
	 */
	public final static void setStereo3DType(int type) {
		// Static, so the 3D type is set in the native layer without needing a context instance.
		Object3D.throwEx(NtvSetStereo3DType(type));
	}

	/**
	 * ハードステレオとの同期を開始します。
	 * 
	 * @return なし
	 */
	public final static void stereoSyncStart() {
		// Clears all saved stereo state, then decides sync mode. getInstance(GLSurfaceView) and
		// syncContext replay saved stereo parameters only after this call has enabled it.
		stereoEruptionState = 0;
		stereoHardSetting   = 0;
		stereoHardState     = 0;
		stereoCameraType    = 0;
		stereoAPI           = 0;
		stereoCameraParam_1 = 0.0f;
		stereoCameraParam_2 = 0.0f;
		stereoReduceFactore = 0.0f;
		
		if (Util3D.getVersion() >= 0x01020003 &&
			Eruption.isEnabledStereoHard() &&
			(NtvGetStereoHardInfo(STEREOHD_ID_SYNC_TYPE) == 1)) {
			mStereoSyncSurfaceChanged = true;
		} else {
			mStereoSyncSurfaceChanged = false;
		}
	}

	/**
	 * ハードステレオとの同期を終了します。
	 * 
	 * @return なし
	 */
	public final static void stereoSyncFinish() {
		// Only turns off sync mode; the saved parameters stay until the next stereoSyncStart.
		mStereoSyncSurfaceChanged = false;
	}
	
	/**
	 * プロパティを取得します。
	 * 
	 * @param param		取得するプロパティ（MCE_PROPERTIES_*）
	 * @return プロパティ値
	 */
	public final int getProperties(int param) {
		return NtvGetProperties(getNtvPointer(), param);
	}
	
	final ShaderProgramInfo getProgramInfo() {
		// The native returns an int that Object3D.getLocalRef maps back to a Java object.
		return (ShaderProgramInfo)Object3D.getLocalRef(NtvGetProgramInfo(getNtvPointer()));
	}
	
	/**
	 * 描画に使用しているリソースを一括破棄します。
	 * 
	 * @param resource		破棄するリソースの種類
	 * <table border="1" cellpadding="3" cellspacing="0">
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_ALL<td>すべてのリソース</tr>
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_TEXTURE<td>テクスチャオブジェクト</tr>
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_BUFFER_OBJECT<td>各種バッファオブジェクト</tr>
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_SHADERPROGRAM<td>シェーダープログラム</tr>
	 * </table>
	 * @return なし
	 */
	public final void purgeGLobject(int resource) {
		Object3D.throwEx(NtvPurgeGLobject(getNtvPointer(), resource));
	}
	
	/**
	 * 変更したパイプライン状態量を復元します。
	 * 
	 * @return なし
	 */
	public final void syncContext() {
		// After the native restore, in sync mode and with a surface, snapshots the hardware
		// setting and replays stereo parameters. setStereoEruption acts on g_g3d, not necessarily
		// on this instance.
		Object3D.throwEx(NtvSyncContext(getNtvPointer()));

		if (mStereoSyncSurfaceChanged && surface != null) {
			stereoHardState     = stereoHardSetting;	
			setStereoEruption();
		}
	}

	/**
	 * フレームバッファをクリアします。
	 * 
	 * @param flag		クリアするバッファ
	 * <table border="1" cellpadding="3" cellspacing="0">
	 * <tr><td>Graphics3D.MCE_CLEAR_COLOR         		<td>カラーバッファ</tr>
	 * <tr><td>Graphics3D.MCE_CLEAR_DEPTH         		<td>デプスバッファ</tr>
	 * </table>
	 * @param abgr		カラーバッファに書き込むRGBA（0xAABBGGRRの形式） 
	 * @return なし
	 */
	public final void clear(int flag, int abgr) {
		// E.g. clear(MCE_CLEAR_COLOR | MCE_CLEAR_DEPTH, 0xFF0000FF) clears both buffers, the
		// colour one to opaque red under the 0xAABBGGRR layout.
		Object3D.throwEx(NtvClear(getNtvPointer(), flag, abgr));
	}
	
	/**
	 * ビューポートを設定します。ビューポートとは、3D 空間上の座標系が 2D 画面上のどの矩形領域に対応するかを設定する機能です。 
	 * 
	 * @param xp		x座標
	 * @param yp		y座標
	 * @param width		幅
	 * @param height	高さ 
	 * @return なし
	 */
	public final void setViewport(int xp, int yp, int width, int height) {
		Object3D.throwEx(NtvSetViewport(getNtvPointer(), xp, yp, width, height));
	}

	/**
	 * 2D用ビューポートを設定します。2D 空間上の座標系が 2D 画面上のどの矩形領域に対応するかを設定する機能です。 
	 * 
	 * @param xp		x座標
	 * @param yp		y座標
	 * @param width		幅
	 * @param height	高さ 
	 * @return なし
	 */
	public final void setViewport2D(int xp, int yp, int width, int height) {
		Object3D.throwEx(NtvSetViewport2D(getNtvPointer(), xp, yp, width, height));
	}
	
	/**
	 * クリップ（クリッピング領域）を設定します。
	 * 
	 * @param xp		x座標
	 * @param yp		y座標
	 * @param width		幅
	 * @param height	高さ 
	 * @return なし
	 */
	public final void setClip(int xp, int yp, int width, int height) {
		// Like the viewport setters, this only forwards the rectangle; its range checks, if any,
		// happen in native code.
		Object3D.throwEx(NtvSetClip(getNtvPointer(), xp, yp, width, height));
	}

	/**
	 * 現在の左右視点カメラのパラメータを設定します。
	 * 
	 * @param hpd		視差量
	 * @param focus		視差ゼロの距離
	 * @return なし
	 */
	public final void setStereoCameraParam(float hpd, float focus) {
		// Does nothing unless hardware stereo is enabled. In sync mode it saves the parameters for
		// replay, always pushes the returned state to the hardware, and records it in
		// stereoEruptionState. Otherwise it passes the surface to the native call and pushes the
		// state only when it changed.
		if (Eruption.isEnabledStereoHard()) {
			if (mStereoSyncSurfaceChanged && surface != null) {
				stereoCameraType    = STEREO_TYPE_CAMERAPARAM1;
				stereoAPI           = 1;
				stereoCameraParam_1 = hpd;
				stereoCameraParam_2 = focus;
				// The current reduce factor is captured too, so a later replay in
				// setStereoEruption restores a complete set.
				stereoReduceFactore = NtvGetStereoReduceFactor(getNtvPointer());

				// Cleared first so that ex[0] after the call holds only this call's error code.
				Eruption.ex[0] = 0;
				final int state = NtvSetStereoCameraParamSync(getNtvPointer(), hpd, focus, stereoReduceFactore, stereoHardState, true, Eruption.ex);
				Object3D.throwEx(Eruption.ex[0]);
				
				stereoEruptionState = state;
				setStereoHard(state);

			} else {
				Eruption.ex[0] = 0;
				final int ret = NtvSetStereoCameraParam(getNtvPointer(), hpd, focus, surface, Eruption.ex);
				Object3D.throwEx(Eruption.ex[0]);
			
				// stereoState is the last value pushed, so an unchanged result triggers no
				// hardware call.
				if (ret != stereoState) {
					setStereoHard(ret);
				}
			}
		}
	}

	/**
	 * 現在の左右視点カメラのパラメータを設定します。
	 * 
	 * @param rth		視差量の倍率
	 * @param focus		視差ゼロの距離
	 * @return なし
	 */
	public final void setStereoCameraParam2(float rth, float focus) {
		// Follows setStereoCameraParam step for step, but records STEREO_TYPE_CAMERAPARAM2 and
		// calls the rth-based natives.
		if (Eruption.isEnabledStereoHard()) {
			if (mStereoSyncSurfaceChanged && surface != null) {
				stereoCameraType    = STEREO_TYPE_CAMERAPARAM2;
				stereoAPI           = 2;
				stereoCameraParam_1 = rth;
				stereoCameraParam_2 = focus;
				stereoReduceFactore = NtvGetStereoReduceFactor(getNtvPointer());

				Eruption.ex[0] = 0;
				final int state = NtvSetStereoCameraParam2Sync(getNtvPointer(), rth, focus, stereoReduceFactore, stereoHardState, true, Eruption.ex);
				Object3D.throwEx(Eruption.ex[0]);
				
				stereoEruptionState = state;
				setStereoHard(state);

			} else {
				Eruption.ex[0] = 0;
				final int ret = NtvSetStereoCameraParam2(getNtvPointer(), rth, focus, surface, Eruption.ex);
				Object3D.throwEx(Eruption.ex[0]);
			
				if (ret != stereoState) {
					setStereoHard(ret);
				}
			}
		}
	}
	
	/**
	 * ステレオレンダリング時のサンプリング率（縮小係数）を設定します。
	 * 
	 * @param factor	係数
	 * @return なし
	 */
	public final void setStereoReduceFactor(float factor) {
		// In sync mode it re-sends the last camera parameters with the new factor and apply set to
		// false, picking the native by stereoCameraType. E.g. after setStereoCameraParam(0.5f,
		// 10f), setStereoReduceFactor(0.75f) calls NtvSetStereoCameraParamSync with 0.5f, 10f,
		// 0.75f. With no camera parameters saved it falls back to NtvSetStereoReduceFactor.
		if (Eruption.isEnabledStereoHard()) {
			if (mStereoSyncSurfaceChanged && surface != null) {
				final int prevState = stereoEruptionState;
				stereoReduceFactore = factor;

				stereoAPI = 3;

				Eruption.ex[0] = 0;

				int state;
				if (stereoCameraType == STEREO_TYPE_CAMERAPARAM1) {
					state = NtvSetStereoCameraParamSync(getNtvPointer(), stereoCameraParam_1, stereoCameraParam_2, factor, stereoHardState, false, Eruption.ex);
				} else if (stereoCameraType == STEREO_TYPE_CAMERAPARAM2) {
					state = NtvSetStereoCameraParam2Sync(getNtvPointer(), stereoCameraParam_1, stereoCameraParam_2, factor, stereoHardState, false, Eruption.ex);
				} else {
					state = NtvSetStereoReduceFactor(getNtvPointer(), factor, surface, Eruption.ex);
				}
				Object3D.throwEx(Eruption.ex[0]);
				
				stereoEruptionState = state;
				setStereoHard(state);

			} else {
				Eruption.ex[0] = 0;
				final int ret = NtvSetStereoReduceFactor(getNtvPointer(), factor, surface, Eruption.ex);
				Object3D.throwEx(Eruption.ex[0]);
			
				if (ret != stereoState) {
					setStereoHard(ret);
				}
			}
		}
	}

	/**
	 * ステレオレンダリング時に設定されているサンプリング率を取得します。
	 * 
	 * @return サンプリング率
	 */
	public final float getStereoReduceFactor() {
		return NtvGetStereoReduceFactor(getNtvPointer());
	}
	
	/**
	 * 現在の機種のステレオレンダリング時のデフォルトのサンプリング率を取得します。
	 * 
	 * @return サンプリング率
	 */
	public final float getStereoReduceFactorFromInstrument() {
		return NtvGetStereoReduceFactorFromInstrument(getNtvPointer());
	}
	
	/**
	 * 現在のレンダリング描画手法を取得します。
	 * 
	 * @return レンダリング描画手法
	 */
	public final int getRenderingMode() {
		return NtvGetRenderingMode(getNtvPointer());
	}
	
	/**
	 * 現在のカメラを設定します。 
	 * 
	 * @param camera		カメラ
	 * @param transform		カメラの変換行列
	 * @return なし
	 */
	public final void setCamera(Camera camera, Transform transform) {
		// A null camera is sent as handle 0; the same null-to-0 conversion is used for every
		// object argument in this class.
		int cam = 0;
		if (camera != null) cam = camera.getNtvPointer();
		Object3D.throwEx(NtvSetCamera(getNtvPointer(), cam, transform));
	}

	/**
	 * 現在のカメラを設定します。 
	 * 
	 * @param camera		カメラ
	 * @param pos		カメラの位置
	 * @param look		カメラの向き 
	 * @param up		カメラのアップベクトル 
	 * @return なし
	 */
	public final void setCamera(Camera camera, Vector3D pos, Vector3D look, Vector3D up) {
		int cam = 0;
		if (camera != null) cam = camera.getNtvPointer();
		Object3D.throwEx(NtvSetCamera_at(getNtvPointer(), cam, pos, look, up));
	}

	/**
	 * 3D空間の座標をスクリーン座標に変換します。 
	 * 
	 * @param point		座標
	 * @param result	変換結果
	 * @return なし
	 */
	public final void getProjectedPoint(Vector3D point, Vector3D result) {
		Object3D.throwEx(NtvGetProjectedPoint(getNtvPointer(), point, result));
	}
	
	/**
	 * getProjectedPointの逆変換を行います。
	 * 
	 * @param camera	基準のカメラ
	 * @param point		逆変換を行う座標
	 * @param result	逆変換の結果
	 * @return なし
	 */
	public final void getProjectedPointRev(Camera camera, Vector3D point, Vector3D result) {
		int cam = 0;
		if (camera != null) cam = camera.getNtvPointer();
		// The camera handle chooses which camera the inverse projection is based on; a null camera
		// is sent as 0.
		Object3D.throwEx(NtvGetProjectedPointRev(getNtvPointer(), cam, point, result));
	}
	
	/**
	 * ライトを設定します。 
	 * 
	 * @param ix		ライトを設定するインデックス番号
	 * @param light		3D空間に置くライト
	 * @param transform	ライトの変換行列
	 * @return なし
	 */
	public final void setLight(int ix, Light light, Transform transform) {
		int light_ptr = 0;
		if (light != null) light_ptr = light.getNtvPointer();
		// ix is passed through unchecked; any range check happens in native code.
		Object3D.throwEx(NtvSetLight(getNtvPointer(), ix, light_ptr, transform));
	}

	/**
	 * ライト数を取得します。
	 * 
	 * @return ライト数
	 */
	public final int getLightNum() {
		return NtvGetLightNum(getNtvPointer());
	}

	/**
	 * プロジェクター変換行列を設定します。
	 * 
	 * @param ix		テクスチャインデックス
	 * @param transform	プロジェクター変換行列
	 * @return なし
	 */
	public final void setProjectorTransform(int ix, Transform transform) {
		Object3D.throwEx(NtvSetProjectorTransform(getNtvPointer(), ix, transform));
	}

	/**
	 * テクスチャへの描画を開始します。
	 * 
	 * @param texture		テクスチャオブジェクト
	 * @return なし
	 */
	public final void bindRenderTarget(Texture texture) {
		int tex_ptr = 0;
		if (texture != null) tex_ptr = texture.getNtvPointer();
		Object3D.throwEx(NtvBindRenderTarget(getNtvPointer(), tex_ptr));
	}
	
	/**
	 * Bitmapへの描画を開始します。 
	 * 
	 * @param bitmap	Bitmapオブジェクト
	 * @return なし
	 */
	public final void bindRenderTarget(Bitmap bitmap) {
		// Maps the bitmap config to a native format code: ALPHA_8 gives 7, ARGB_4444 gives 5,
		// ARGB_8888 gives 2, RGB_565 gives 3, and any other config gives 0. Codes 2 and 3 match
		// those used for dpyFormat.
		int format = 0;
		
		Bitmap.Config conf = bitmap.getConfig();
		if (conf == Bitmap.Config.ALPHA_8) format = 7;
		else if (conf == Bitmap.Config.ARGB_4444) format = 5;
		else if (conf == Bitmap.Config.ARGB_8888) format = 2;
		else if (conf == Bitmap.Config.RGB_565) format = 3;
		
		// The buffer is rebuilt when a different Bitmap object is bound or the buffer does not fit
		// it. rowBytes * height is
		// the byte count that copyPixelsFromBuffer later reads back into this bitmap.
		if (useDirectBuffer) {
			// E.g. a 320x240 ARGB_8888 bitmap with 1280 row bytes needs a 307200-byte buffer.
			if (targetBitmap != bitmap || targetBuffer == null || targetBuffer.capacity() != bitmap.getRowBytes() * bitmap.getHeight()) {
				targetBuffer = ByteBuffer.allocateDirect(bitmap.getRowBytes() * bitmap.getHeight());
				targetBitmap = bitmap;
			}
			
			// On this path a result of 0 means success. On failure the buffer and bitmap are
			// forgotten so the next bind allocates again, and targetPtr is not used.
			int ret = NtvBindRenderTarget_i_db(getNtvPointer(), format, bitmap.getWidth(), bitmap.getHeight(), targetBuffer);
			if (ret != 0) {
				targetBuffer = null;
				targetBitmap = null;
			}
			Object3D.throwEx(ret);
			
		} else {
			if (targetBitmap != bitmap || targetBuffer == null || targetBuffer.capacity() != bitmap.getRowBytes() * bitmap.getHeight()) {
				targetBuffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
				targetBitmap = bitmap;
			}
			
			// The heap buffer's backing array is passed, and the result is a handle when it is at
			// least Object3D.ERP_EXS_LENGTH.
			byte imageArray[] = targetBuffer.array();
			int ret = NtvBindRenderTarget_i(getNtvPointer(), format, bitmap.getWidth(), bitmap.getHeight(),  imageArray);
			if (ret < Object3D.ERP_EXS_LENGTH) {
				targetBuffer = null;
				targetBitmap = null;
				Object3D.throwEx(ret);
			}
			targetPtr = ret;
		}
		// Reached only after the result has passed Object3D.throwEx, so releaseRenderTarget copies
		// pixels only for a bind that got this far.
		targetBmpOn = true;
	}
	
	/**
	 * キューブテクスチャへの描画を開始します。 
	 * 
	 * @param cubeTexture		キューブテクスチャ
	 * @param face		キューブ面の指定
	 * @param transform	変換行列
	 * @return なし
	 */
	final void bindRenderTarget(CubeTexture cubeTexture, int face, Transform transform) {
		int tex_ptr = 0;
		if (cubeTexture != null) tex_ptr = cubeTexture.getNtvPointer();
		// Package-private; face picks which cube face is rendered and transform goes to the native
		// call.
		Object3D.throwEx(NtvBindRenderTarget_c(getNtvPointer(), tex_ptr, face, transform));
	}
	

	/**
	 * カラーテクスチャとデプステクスチャへの描画を開始します。 
	 * 
	 * @param color		カラーテクスチャ
	 * @param depth		デプス・ステンシルテクスチャ
	 * @return なし
	 */
	final void bindRenderTarget(Texture color, Texture depth) {
		// Package-private; either texture may be null and is then sent as handle 0.
		int color_ptr = 0;
		if (color != null) color_ptr = color.getNtvPointer();
		
		int depth_ptr = 0;
		if (depth != null) depth_ptr = depth.getNtvPointer();
		
		Object3D.throwEx(NtvBindRenderTarget_d(getNtvPointer(), color_ptr, depth_ptr));
	}
	
	/**
	 * テクスチャへのコピーを行います。
	 * 
	 * @param dst		コピー先テクスチャ
	 * @param src		コピー元テクスチャ
	 * @param program	シェーダプログラム
	 * @return なし
	 */
	final void copyImage(Texture dst, Texture src, ShaderProgram program) {
		// Each of the three objects is converted to its handle, with null sent as 0.
		int dst_ptr = 0;
		if (dst != null) dst_ptr = dst.getNtvPointer();
		
		int src_ptr = 0;
		if (src != null) src_ptr = src.getNtvPointer();
		
		int prog_ptr = 0;
		if (program != null) prog_ptr = program.getNtvPointer();
		
		Object3D.throwEx(NtvCopyImage(getNtvPointer(), dst_ptr, src_ptr, prog_ptr));
	}

	/**
	 * テクスチャへの描画を終了します。
	 * 
	 * @return なし
	 */
	public final void releaseRenderTarget() {
		// Has three paths. On the direct path NtvReleaseRenderTarget_db is called even for texture
		// targets, and pixels are copied only if a bitmap was bound. The heap path hands back the
		// array and targetPtr. With no bitmap bound, NtvReleaseRenderTarget gets null and 0.
		int e;

		if (useDirectBuffer) {
			e = NtvReleaseRenderTarget_db(getNtvPointer());
			
			if (targetBmpOn) {
				if (e == 0) {
					((Buffer) targetBuffer).rewind();
					// The rewind moves the buffer's position back to 0, since copyPixelsFromBuffer
					// reads from the current position.
					targetBitmap.copyPixelsFromBuffer(targetBuffer);
				}
				// Cleared even when the release failed, so a later release does not copy stale
				// pixels.
				targetBmpOn = false;
			}
		
		} else if (targetBmpOn) {
			byte imageArray[] = targetBuffer.array();
			e = NtvReleaseRenderTarget(getNtvPointer(), imageArray, targetPtr);
			
			if (e == 0) {
				((Buffer) targetBuffer).rewind();
				targetBitmap.copyPixelsFromBuffer(targetBuffer);
			}
			targetBmpOn = false;
			
		} else {
			e = NtvReleaseRenderTarget(getNtvPointer(), null, 0);
		}
		
		// Thrown only after any pixel copy, which happens only when e is 0.
		Object3D.throwEx(e);
	}
	
	/**
	 * 矩形を描画します。 
	 * 
	 * @param x			x座標
	 * @param y			y座標
	 * @param width		幅
	 * @param height	高さ
	 * @param roll		ロール
	 * @param abgr		ABGR値
	 * @param appearance	アピアランス
	 * @param regions	領域
	 * @return なし
	 */
	public final void drawRect(short x, short y, short width, short height, float roll, int abgr, Appearance appearance, RegionF[] regions) {
		// Coordinates and sizes are shorts, limited to -32768..32767.
		int app = 0;
		if (appearance != null) app = appearance.getNtvPointer();
		Object3D.throwEx(NtvDrawRect(getNtvPointer(), x, y, width, height, roll, abgr, app, regions));
	}

	/**
	 * 頂点バッファを描画します。 
	 * 
	 * @param vb		VertexBufferオブジェクト
	 * @param ib		IndexBufferオブジェクト
	 * @param transform	変換行列
	 * @return なし
	 */
	public final void drawVertexBuffer(VertexBuffer vb, IndexBuffer ib, Transform transform) {
		int vb_ptr = 0;
		if (vb != null) vb_ptr = vb.getNtvPointer();
		int ib_ptr = 0;
		if (ib != null) ib_ptr = ib.getNtvPointer();
		Object3D.throwEx(NtvDrawVertexBuffer(getNtvPointer(), vb_ptr, ib_ptr, transform));
	}


	/**
	 * 頂点バッファの描画キューへの登録を行います。 
	 * 
	 * @param vb		VertexBufferオブジェクト
	 * @param ib		IndexBufferオブジェクト
	 * @param transform	変換行列
	 * @return なし
	 */
	public final void addDrawQueueVertexBuffer(VertexBuffer vb, IndexBuffer ib, Transform transform) {
		// Adds to the queue only; the draw happens at flushDrawQueue, and resetDrawQueue discards
		// the queued entries.
		int vb_ptr = 0;
		if (vb != null) vb_ptr = vb.getNtvPointer();
		int ib_ptr = 0;
		if (ib != null) ib_ptr = ib.getNtvPointer();
		Object3D.throwEx(NtvAddDrawQueueVertexBuffer(getNtvPointer(), vb_ptr, ib_ptr, transform));
	}

	/**
	 * フィギュアを描画します。 
	 * 
	 * @param figure		フィギュアオブジェクト
	 * @param transform		変換行列
	 * @param overrideFlag	描画パラメータ
	 * @return なし
	 */
	public final void drawFigure(Figure figure, Transform transform, int overrideFlag) {
		int fig = 0;
		if (figure != null) fig = figure.getNtvPointer();
		// overrideFlag is passed to the native call as its draw parameter.
		Object3D.throwEx(NtvDrawFigure(getNtvPointer(), fig, transform, overrideFlag));
	}
	
	/**
	 * フィギュアの描画キューへの登録を行います。 
	 * 
	 * @param figure		フィギュアオブジェクト
	 * @param transform		変換行列
	 * @return なし
	 */
	public final void addDrawQueueFigure(Figure figure, Transform transform) {
		int fig = 0;
		if (figure != null) fig = figure.getNtvPointer();
		Object3D.throwEx(NtvAddDrawQueueFigure(getNtvPointer(), fig, transform));
	}

	/**
	 * エフェクトソースを描画します。 
	 * 
	 * @param effect		エフェクトソースオブジェクト
	 * @param transform		変換行列
	 * @return なし
	 */
	public final void drawEffectSource(EffectSource effect, Transform transform) {
		int effect_ptr = 0;
		if (effect != null) effect_ptr = effect.getNtvPointer();
		Object3D.throwEx(NtvDrawEffectSource(getNtvPointer(), effect_ptr, transform));
	}
	
	/**
	 * エフェクトソースの描画キューへの登録を行います。 
	 * 
	 * @param effect		エフェクトソースオブジェクト
	 * @param transform		変換行列
	 * @return なし
	 */
	public final void addDrawQueueEffectSource(EffectSource effect, Transform transform) {
		int effect_ptr = 0;
		if (effect != null) effect_ptr = effect.getNtvPointer();
		Object3D.throwEx(NtvAddDrawQueueEffectSource(getNtvPointer(), effect_ptr, transform));
	}

	/**
	 * キューに登録されたものを描画し、キューを空にします。
	 * 
	 * @param flag	描画パラメータ
	 * @return なし
	 */
	public final void flushDrawQueue(int flag) {
		// flag is passed through as the draw parameter for every queued entry.
		Object3D.throwEx(NtvFlushDrawQueue(getNtvPointer(), flag));
	}

	/**
	 * 3Dコマンドを実行します。
	 * 
	 * @return なし
	 */
	public final void flush() {
		Object3D.throwEx(NtvFlush(getNtvPointer()));
	}
	
	/**
	 * 3Dコマンドを実行し、すべて処理完了を待ちます。 
	 * 
	 * @return なし
	 */
	public final void finish() {
		// Unlike flush, the javadoc says this waits for the commands to finish, so it can block
		// the calling thread.
		Object3D.throwEx(NtvFinish(getNtvPointer()));
	}

	/**
	 * 描画キューをクリアします。
	 * 
	 * @return なし
	 */
	public final void resetDrawQueue() {
		// The native returns no code, so only getNtvPointer can throw here; setAttribute and the
		// hard reduce-factor setters behave the same way.
		NtvResetDrawQueue(getNtvPointer());
	}

	/**
	 * 描画キューのサイズをリセットします。 
	 * 
	 * @return なし
	 */
	public final void resetDrawQueueSize() {
		Object3D.throwEx(NtvResetDrawQueueSize(getNtvPointer()));
	}

	/**
	 * レンダリングステートを設定します。
	 * 
	 * @param param			ステート設定
	 * @return なし
	 */
	public final void setAttribute(int param) {
		NtvSetAttribute(getNtvPointer(), param);
	}

	/**
	 * 設定しているレンダリングステートを取得します。
	 * 
	 * @return ステート設定
	 */
	public final int getAttribute() {
		return NtvGetAttribute(getNtvPointer());
	}

	/**
	 * レンダリングパスを描画します。
	 * 
	 * @param rp			レンダリングパスオブジェクト
	 * @param binder		モデルバインダ
	 * @param transforms	変換行列配列
	 * @param overrideFlag	描画パラメータ
	 * @return なし
	 */
	final void drawRenderPath(RenderPath rp, ModelBinder binder[], Transform transforms[], int overrideFlag) {
		// Builds a handle array parallel to binder, with null entries sent as 0 and a null array
		// passed as null; transforms goes through unchanged.
		int rp_ptr = 0;
		if (rp != null) rp_ptr = rp.getNtvPointer();
		
		int bArray_ptr[] = null;
		if (binder != null) {
			int num = binder.length;
			bArray_ptr = new int[num];

			for (int i = 0; i < num; i++) {
				if (binder[i] != null) {
					bArray_ptr[i] = binder[i].getNtvPointer();
				} else {
					bArray_ptr[i] = 0;
				}
			}
		}
		
		Object3D.throwEx(NtvDrawRenderPath(getNtvPointer(), rp_ptr, bArray_ptr, transforms, overrideFlag));
	}

	/**
	 * ハードステレオのサンプリング率を強制的に設定します。
	 * 
	 * @param factor	係数
	 * @return なし
	 */
	public final void setStereoReduceFactorHard(float factor) {
		// Does nothing unless hardware stereo is enabled; resetStereoReduceFactorHard follows the
		// same rule.
		if (Eruption.isEnabledStereoHard()) {
			NtvForceSetStereoReduceFactorHard(getNtvPointer(), factor);
		}
	}
	
	/**
	 * ハードステレオのサンプリング率をリセットします。
	 * 
	 * @return なし
	 */
	public final void resetStereoReduceFactorHard() {
		if (Eruption.isEnabledStereoHard()) {
			NtvSetStereoReduceFactorHard(getNtvPointer());
		}
	}

	/**
	 * フレームバッファをクリアします。
	 * 
	 * @param flag		クリアするバッファ
	 * <table border="1" cellpadding="3" cellspacing="0">
	 * <tr><td>Graphics3D.MCE_CLEAR_COLOR         		<td>カラーバッファ</tr>
	 * <tr><td>Graphics3D.MCE_CLEAR_DEPTH         		<td>デプスバッファ</tr>
	 * </table>
	 * @param abgr		カラーバッファに書き込むRGBA（0xAABBGGRRの形式） 
	 * @param depth		デプスバッファに書き込む値
	 * @return なし
	 */
	final void clear(int flag, int abgr, float depth) {
		// Package-private form of clear that also passes the depth value written to the depth
		// buffer.
		Object3D.throwEx(NtvClear_d(getNtvPointer(), flag, abgr, depth));
	}


	/**
	 * Bitmapへの描画を開始します。
	 * SDKバージョン8未満では使用できません。
	 * 
	 * @param bitmap	描画ビットマップ
	 * @return なし
	 */
	public final void bindRenderTarget_ext(Bitmap bitmap) {
		// Requires SDK FROYO or later. The native call renders into the Bitmap object itself, with
		// no staging buffer, and targetBmpOn is not set, so it must be paired with
		// releaseRenderTarget_ext rather than releaseRenderTarget.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			Object3D.throwEx(Object3D.ERP_UnsupportedOperationException);
		} else {
			int format = 0;
			
			Bitmap.Config conf = bitmap.getConfig();
			if (conf == Bitmap.Config.ALPHA_8) format = 7;
			else if (conf == Bitmap.Config.ARGB_4444) format = 5;
			else if (conf == Bitmap.Config.ARGB_8888) format = 2;
			else if (conf == Bitmap.Config.RGB_565) format = 3;
			
			// Shares targetBitmap with the buffer path, so a later bindRenderTarget(Bitmap) with
			// another bitmap reallocates its buffer.
			if (targetBitmap != bitmap) {
				targetBitmap = bitmap;
			}
			
			int ret = NtvBindRenderTarget_i_bmp(getNtvPointer(), format, bitmap.getWidth(), bitmap.getHeight(), targetBitmap);
			if (ret != 0) {
				// Forgotten on failure, so releaseRenderTarget_ext would then pass null.
				targetBitmap = null;
			}
			Object3D.throwEx(ret);
		}
	}
	
	/**
	 * bindRenderTarget_ext で開始したBitmapへの描画を終了します。
	 * 
	 * @return なし
	 */
	public final void releaseRenderTarget_ext() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			Object3D.throwEx(Object3D.ERP_UnsupportedOperationException);
		} else {
			// Hands back whichever bitmap targetBitmap holds, which is the one set by the last
			// bind.
			int ret = NtvReleaseRenderTarget_bmp(getNtvPointer(), targetBitmap);
			Object3D.throwEx(ret);
		}
	}

	// ハードステレオの状態を設定する（必要ならサーフェスのスレッドで実行）
	private final void setStereoHard(final int state) {
		// Has no effect without a surface. With a handler, the hardware write and the
		// stereoHardSetting update run later on the surface's thread, while stereoState is updated
		// at once. This is why sync mode compares stereoEruptionState with stereoHardSetting
		// before replaying.
		if (surface != null) {
			int useHandler = NtvGetStereoHardInfo(STEREOHD_ID_USE_HANDLER);
			if (useHandler > 0) {
				surface.post(new Runnable() {
						@Override
							public void run() {
							stereoHardSetting = state;
							NtvSetStereoHard(surface, state);
						}
					});
			} else {
				stereoHardSetting = state;
				NtvSetStereoHard(surface, state);
			}
			stereoState = state;
		}
	}

	// 保存しているステレオパラメータをハードの状態に合わせて再設定する
	private final static void setStereoEruption() {
		// Replays only in sync mode, and only once the hardware has reported the same state the
		// last Sync call returned. It re-sends the saved camera call with a null surface and then
		// the saved reduce factor; with no saved camera type it returns without sending anything.
		if (mStereoSyncSurfaceChanged && stereoEruptionState == stereoHardSetting) {
			Eruption.ex[0] = 0;
			switch (stereoCameraType) {
			case STEREO_TYPE_CAMERAPARAM1:
				NtvSetStereoCameraParam(g_g3d.getNtvPointer(), stereoCameraParam_1, stereoCameraParam_2, null, Eruption.ex);
				break;
			case STEREO_TYPE_CAMERAPARAM2:
				NtvSetStereoCameraParam2(g_g3d.getNtvPointer(), stereoCameraParam_1, stereoCameraParam_2, null, Eruption.ex);
				break;
			default:
				return;
			}
			Object3D.throwEx(Eruption.ex[0]);
			// Sent after the camera parameters, so the saved factor is the last value applied to
			// the context.
			NtvSetStereoReduceFactor(g_g3d.getNtvPointer(), stereoReduceFactore, null, Eruption.ex);
			Object3D.throwEx(Eruption.ex[0]);
		}
	}

	
	/**
	 * テクスチャへの描画を開始します。 
	 * 
	 * @param texture	テクスチャオブジェクト
	 * @return なし
	 */
	public final void bindRenderTarget(GL11 ogl, Texture texture) {
		// The GL11 argument is never used; this and every GL11 overload below forward to the
		// matching method without it.
		bindRenderTarget(texture);
	}

	/**
	 * Bitmapへの描画を開始します。 
	 * 
	 * @param bitmap	Bitmapオブジェクト
	 * @return なし
	 */
	public final void bindRenderTarget(GL11 ogl, Bitmap bitmap) {
		// Uses the same buffer and targetBmpOn bookkeeping as bindRenderTarget(Bitmap), so it
		// pairs with releaseRenderTarget or its GL11 form.
		bindRenderTarget(bitmap);
	}
	
	/**
	 * キューブテクスチャへの描画を開始します。 
	 * 
	 * @param cubeTexture		キューブテクスチャ
	 * @param face		キューブ面の指定
	 * @param transform	変換行列
	 * @return なし
	 */
	final void bindRenderTarget(GL11 ogl, CubeTexture cubeTexture, int face, Transform transform) {
		bindRenderTarget(cubeTexture, face, transform);
	}

	/**
	 * カラーテクスチャとデプステクスチャへの描画を開始します。 
	 * 
	 * @param color		カラーテクスチャ
	 * @param depth		デプス・ステンシルテクスチャ
	 * @return なし
	 */
	final void bindRenderTarget(GL11 ogl,Texture color, Texture depth) {
		bindRenderTarget(color, depth);
	}

	/**
	 * テクスチャへのコピーを行います。
	 * 
	 * @param dst		コピー先テクスチャ
	 * @param src		コピー元テクスチャ
	 * @param program	シェーダプログラム
	 * @return なし
	 */
	final void copyImage(GL11 ogl,Texture dst, Texture src, ShaderProgram program) {
		copyImage(dst, src, program);
	}

	/**
	 * 矩形を描画します。 
	 * @param x			x座標
	 * @param y			y座標
	 * @param width		幅
	 * @param height	高さ
	 * @param roll		ロール
	 * @param abgr		ABGR値
	 * @param appearance	アピアランス
	 * @param regions	領域
	 * @return なし
	 */
	public final void drawRect(GL11 ogl, short x, short y, short width, short height, float roll, int abgr, Appearance appearance, RegionF[] regions) {
		// Coordinates are still shorts, as in the forwarded drawRect.
		drawRect(x, y, width, height, roll, abgr, appearance, regions);
	}

	/**
	 * 頂点バッファを描画します。 
	 * 
	 * @param vb		VertexBufferオブジェクト
	 * @param ib		IndexBufferオブジェクト
	 * @param transform	変換行列
	 * @return なし
	 */
	public final void drawVertexBuffer(GL11 ogl, VertexBuffer vb, IndexBuffer ib, Transform transform) {
		drawVertexBuffer(vb, ib, transform);
	}


	/**
	 * 頂点バッファの描画キューへの登録を行います。 
	 * 
	 * @param vb		VertexBufferオブジェクト
	 * @param ib		IndexBufferオブジェクト
	 * @param transform	変換行列
	 * @return なし
	 */
	public final void addDrawQueueVertexBuffer(GL11 ogl, VertexBuffer vb, IndexBuffer ib, Transform transform) {
		addDrawQueueVertexBuffer(vb, ib, transform);
	}

	/**
	 * フィギュアを描画します。 
	 * 
	 * @param figure		フィギュアオブジェクト
	 * @param transform		変換行列
	 * @param overrideFlag	描画パラメータ
	 * @return なし
	 */
	public final void drawFigure(GL11 ogl, Figure figure, Transform transform, int overrideFlag) {
		drawFigure(figure, transform, overrideFlag);
	}
	
	/**
	 * フィギュアの描画キューへの登録を行います。 
	 * 
	 * @param figure		フィギュアオブジェクト
	 * @param transform		変換行列
	 * @return なし
	 */
	public final void addDrawQueueFigure(GL11 ogl, Figure figure, Transform transform) {
		addDrawQueueFigure(figure, transform);
	}

	/**
	 * エフェクトソースを描画します。 
	 * 
	 * @param effect		エフェクトソースオブジェクト
	 * @param transform		変換行列
	 * @return なし
	 */
	public final void drawEffectSource(GL11 ogl, EffectSource effect, Transform transform) {
		drawEffectSource(effect, transform);
	}
	
	/**
	 * エフェクトソースの描画キューへの登録を行います。 
	 * 
	 * @param effect		エフェクトソースオブジェクト
	 * @param transform		変換行列
	 * @return なし
	 */
	public final void addDrawQueueEffectSource(GL11 ogl, EffectSource effect, Transform transform) {
		addDrawQueueEffectSource(effect, transform);
	}

	/**
	 * キューに登録されたものを描画し、キューを空にします。
	 * 
	 * @param flag	描画パラメータ
	 * @return なし
	 */
	public final void flushDrawQueue(GL11 ogl, int flag) {
		// Forwards to flushDrawQueue, which draws what the addDrawQueue methods queued.
		flushDrawQueue(flag);
	}

	/**
	 * 3Dコマンドを実行します。
	 * 
	 * @return なし
	 */
	public final void flush(GL11 ogl) {
		flush();
	}
	
	/**
	 * 3Dコマンドを実行し、すべて処理完了を待ちます。 
	 * 
	 * @return なし
	 */
	public final void finish(GL11 ogl) {
		finish();
	}

	/**
	 * レンダリングステートを設定します。
	 * 
	 * @param param			ステート設定
	 * @return なし
	 */
	public final void setAttribute(GL11 ogl, int param) {
		setAttribute(param);
	}

	/**
	 * 変更したパイプライン状態量を復元します。
	 * 
	 * @return なし
	 */
	public final void syncContext(GL11 ogl) {
		// Includes the stereo replay that syncContext performs in sync mode.
		syncContext();
	}
	/**
	 * 描画に使用しているリソースを一括破棄します。
	 * 
	 * @param resource		破棄するリソースの種類
	 * <table border="1" cellpadding="3" cellspacing="0">
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_ALL<td>すべてのリソース</tr>
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_TEXTURE<td>テクスチャオブジェクト</tr>
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_BUFFER_OBJECT<td>各種バッファオブジェクト</tr>
	 * <tr><td> Graphics3D.MCE_RESOURCE_TYPE_SHADERPROGRAM<td>シェーダープログラム</tr>
	 * </table>
	 * @return なし
	 */
	public final void purgeGLobject(GL11 ogl, int resource) {
		purgeGLobject(resource);
	}
	
	/**
	 * フレームバッファをクリアします。
	 * 
	 * @param flag		クリアするバッファ
	 * <table border="1" cellpadding="3" cellspacing="0">
	 * <tr><td>Graphics3D.MCE_CLEAR_COLOR         		<td>カラーバッファ</tr>
	 * <tr><td>Graphics3D.MCE_CLEAR_DEPTH         		<td>デプスバッファ</tr>
	 * </table>
	 * @param abgr		カラーバッファに書き込むRGBA（0xAABBGGRRの形式） 
	 * @return なし
	 */
	public final void clear(GL11 ogl,int flag, int abgr) {
		// Only the two-argument clear is reachable through GL11; the depth-value clear has no such
		// overload.
		clear(flag, abgr);
	}
	
	/**
	 * ビューポートを設定します。ビューポートとは、3D 空間上の座標系が 2D 画面上のどの矩形領域に対応するかを設定する機能です。 
	 * 
	 * @param xp		x座標
	 * @param yp		y座標
	 * @param width		幅
	 * @param height	高さ 
	 * @return なし
	 */
	public final void setViewport(GL11 ogl, int xp, int yp, int width, int height) {
		setViewport(xp, yp, width, height);
	}


	/**
	 * クリップ（クリッピング領域）を設定します。
	 * 
	 * @param xp		x座標
	 * @param yp		y座標
	 * @param width		幅
	 * @param height	高さ 
	 * @return なし
	 */
	public final void setClip(GL11 ogl, int xp, int yp, int width, int height) {
		setClip(xp, yp, width, height);
	}

	
	/**
	 * ライトを設定します。 
	 * 
	 * @param ix		ライトを設定するインデックス番号
	 * @param light		3D空間に置くライト
	 * @param transform	ライトの変換行列
	 * @return なし
	 */
	public final void setLight(GL11 ogl,int ix, Light light, Transform transform) {
		setLight(ix, light, transform);
	}

	/**
	 * テクスチャへの描画を終了します。
	 * 
	 * @return なし
	 */
	public final void releaseRenderTarget(GL11 ogl) {
		// Copies the rendered pixels back when a Bitmap was bound through bindRenderTarget(Bitmap)
		// or its GL11 form.
		releaseRenderTarget();
	}

}
