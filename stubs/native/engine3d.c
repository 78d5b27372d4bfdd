/*
 * Stand-in for the 3D viewer's native libraries (libdvm, libmc_eruption_lv2_for_android_jni,
 * libSmileView): the renderer is not rebuilt. The build compiles this one file under each of the
 * three names that the Java code loads. It holds the native methods that run when the 3D view
 * opens (SmileRenderer, SmileGestureDetector, Eruption.mc_start, Util3D); they draw nothing and
 * answer plain values.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileRenderer_onNativeSurfaceChanged(JNIEnv *env, jobject self, jobject context, jint w, jint h) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileRenderer_onNativeCreated(JNIEnv *env, jobject self, jobject context, jfloat fps, jint width, jint height) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileRenderer_onNativeDrawFrame(JNIEnv *env, jobject self, jobject gl, jobject view) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileRenderer_onNativeSetSystemTime(JNIEnv *env, jobject self, jint time) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileRenderer_onNativeDestroy(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileRenderer_onLoadData(JNIEnv *env, jobject self, jbyteArray binary, jintArray size, jint fileNum) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileGestureDetector_onNativeDoubleTap(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileGestureDetector_onNativePinch(JNIEnv *env, jobject self, jfloat val) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileGestureDetector_onNativeTouchStart(JNIEnv *env, jobject self, jfloat x, jfloat y) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileGestureDetector_onNativeTouchMove(JNIEnv *env, jobject self, jfloat x, jfloat y) {}

JNIEXPORT void JNICALL Java_com_smile_web3d_lib_SmileGestureDetector_onNativeTouchEnded(JNIEnv *env, jobject self) {}

/* No stereoscopic display. */
JNIEXPORT jboolean JNICALL Java_com_norvovel_eruption_android_Eruption_NtvCheckStereoHard(JNIEnv *env, jclass cls, jobject context)
{
	return JNI_FALSE;
}

/* Version 0: Graphics3D.setDefaultEgl skips the engine's own EGL setup. */
JNIEXPORT jint JNICALL Java_com_norvovel_eruption_android_Util3D_getVersion(JNIEnv *env, jclass cls)
{
	return 0;
}
