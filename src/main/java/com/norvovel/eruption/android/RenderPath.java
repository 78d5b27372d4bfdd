/*
 * Wraps a native render path whose settings are addressed per path index ppIx. Each setter turns
 * its Java objects into native handles (null becomes 0), calls a static native function with this
 * object's pointer, and passes the returned status to throwEx. The getters take three forms.
 * Object getters treat the returned int as a handle, pass it through throwEx and map it back with
 * getLocalRef. Scalar getters return the value directly and report status through the shared
 * Eruption.ex slot. Transform and region getters fill an object the caller supplies. The
 * constructor must set the native pointer before any other method runs, since every call reads it
 * through getNtvPointer.
 */
package com.norvovel.eruption.android;

final class RenderPath extends Object3D {

  public static final int	MCE_MAX_MODEL_BINDER_NUM	= 64;
  public static final int	MCE_MAX_RENDER_PATH_NUM		= 8;

  public static final int	MCE_FROM_CONNECTOR			= 1;

  /**
   * In local mode ppNum itself is stored as the native pointer and no native object is created.
   * Otherwise ppNum is handed to NtvCreate, and the returned int is first passed to throwEx and
   * then kept as the pointer.
   */
  public RenderPath(int ppNum) {
	if (Eruption.isLocal()) {
	  setNtvPointer(ppNum);
	} else {
	  final int result = NtvCreate(ppNum);
	  this.throwEx(result);
	  setNtvPointerNoRef(result);
	}
  }
  private static native int NtvCreate(int ppNum);
  /**
   * A null camera is sent as handle 0, while parent goes through as an object reference rather
   * than as a handle, so the native side receives the Transform itself.
   */
  public final void setCamera(int ppIx, Camera cam, Transform parent) {
	int cam_ptr = 0;
	if (cam!=null) {
	  cam_ptr = cam.getNtvPointer();
	}
	final int result = NtvSetCamera(getNtvPointer(), ppIx, cam_ptr, parent);
	this.throwEx(result);
  }
  private static native int NtvSetCamera(int ptr, int ppIx, int cam_ptr, Object parent);
  /**
   * lightIx picks the light slot within path ppIx. A null light maps to handle 0, in the same way
   * as setCamera.
   */
  public final void setLight(int ppIx, int lightIx, Light light, Transform parent) {
	int light_ptr = 0;
	if (light!=null) {
	  light_ptr = light.getNtvPointer();
	}
	final int result = NtvSetLight(getNtvPointer(), ppIx, lightIx, light_ptr, parent);
	this.throwEx(result);
  }
  private static native int NtvSetLight(int ptr, int ppIx, int lightIx, int light_ptr, Object parent);
  /**
   * setViewport, setViewport2D and setClip share one shape: four ints for a rectangle go straight
   * to native code with no Java-side range check. Each has a matching getter that fills a RegionI.
   */
  public final void setViewport(int ppIx, int x, int y, int w, int h) {
	final int result = NtvSetViewport(getNtvPointer(), ppIx, x, y, w, h);
	this.throwEx(result);
  }
  private static native int NtvSetViewport(int ptr, int ppIx, int x, int y, int w, int h);
  public final void setViewport2D(int ppIx, int x, int y, int w, int h) {
	final int result = NtvSetViewport2D(getNtvPointer(), ppIx, x, y, w, h);
	this.throwEx(result);
  }
  private static native int NtvSetViewport2D(int ptr, int ppIx, int x, int y, int w, int h);
  public final void setClip(int ppIx, int x, int y, int w, int h) {
	final int result = NtvSetClip(getNtvPointer(), ppIx, x, y, w, h);
	this.throwEx(result);
  }
  private static native int NtvSetClip(int ptr, int ppIx, int x, int y, int w, int h);
  /**
   * The plain-texture overload. The CubeTexture overload below also carries a cube face index and
   * a parent Transform, and getRenderTargetCubeFace reads that face index back.
   */
  public final void setRenderTarget(int ppIx, Texture target) {
	int target_ptr = 0;
	if (target!=null) {
	  target_ptr = target.getNtvPointer();
	}
	final int result = NtvSetRenderTarget(getNtvPointer(), ppIx, target_ptr);
	this.throwEx(result);
  }
  private static native int NtvSetRenderTarget(int ptr, int ppIx, int target_ptr);
  public final void setRenderTarget(int ppIx, CubeTexture target, int cubeFaceIx, Transform parent) {
	int target_ptr = 0;
	if (target!=null) {
	  target_ptr = target.getNtvPointer();
	}
	final int result = NtvSetRenderTarget_c(getNtvPointer(), ppIx, target_ptr, cubeFaceIx, parent);
	this.throwEx(result);
  }
  private static native int NtvSetRenderTarget_c(int ptr, int ppIx, int target_ptr, int cubeFaceIx, Object parent);
  public final void setClear(int ppIx, int mask, int color, float depth) {
	final int result = NtvSetClear(getNtvPointer(), ppIx, mask, color, depth);
	this.throwEx(result);
  }
  private static native int NtvSetClear(int ptr, int ppIx, int mask, int color, float depth);
  public final void setProjectorTransform(int ppIx, int ix, Transform tf) {
	final int result = NtvSetProjectorTransform(getNtvPointer(), ppIx, ix, tf);
	this.throwEx(result);
  }
  private static native int NtvSetProjectorTransform(int ptr, int ppIx, int ix, Object tf);
  /**
   * dst, src and prog are each mapped independently, so any one of them can be null and is then
   * sent as 0 without affecting the others.
   */
  public final void setCopyImage(int ppIx, Texture dst, Texture src, ShaderProgram prog) {
	int dst_ptr = 0;
	if (dst!=null) {
	  dst_ptr = dst.getNtvPointer();
	}
	int src_ptr = 0;
	if (src!=null) {
	  src_ptr = src.getNtvPointer();
	}
	int prog_ptr = 0;
	if (prog!=null) {
	  prog_ptr = prog.getNtvPointer();
	}
	final int result = NtvSetCopyImage(getNtvPointer(), ppIx, dst_ptr, src_ptr, prog_ptr);
	this.throwEx(result);
  }
  private static native int NtvSetCopyImage(int ptr, int ppIx, int dst_ptr, int src_ptr, int prog_ptr);
  /**
   * The int from NtvGetCamera is a handle, yet it goes through throwEx like a status before
   * getLocalRef maps it to a Java object. The cast throws ClassCastException if that object is not
   * a Camera.
   */
  public final Camera getCamera(int ppIx) {
	final int ret_ptr = NtvGetCamera(getNtvPointer(), ppIx);
	this.throwEx(ret_ptr);
	return (Camera)getLocalRef(ret_ptr);
  }
  private static native int NtvGetCamera(int ptr, int ppIx);
  public final void getCameraTransform(int ppIx, Transform out) {
	final int result = NtvGetCameraTransform(getNtvPointer(), ppIx, out);
	this.throwEx(result);
  }
  private static native int NtvGetCameraTransform(int ptr, int ppIx, Object out);
  public final Light getLight(int ppIx, int ix) {
	final int ret_ptr = NtvGetLight(getNtvPointer(), ppIx, ix);
	this.throwEx(ret_ptr);
	return (Light)getLocalRef(ret_ptr);
  }
  private static native int NtvGetLight(int ptr, int ppIx, int ix);
  public final void getLightTransform(int ppIx, int ix, Transform out) {
	final int result = NtvGetLightTransform(getNtvPointer(), ppIx, ix, out);
	this.throwEx(result);
  }
  private static native int NtvGetLightTransform(int ptr, int ppIx, int ix, Object out);
  public final void getViewport(int ppIx, RegionI rect) {
	final int result = NtvGetViewport(getNtvPointer(), ppIx, rect);
	this.throwEx(result);
  }
  private static native int NtvGetViewport(int ptr, int ppIx, Object rect);
  public final void getViewport2D(int ppIx, RegionI rect) {
	final int result = NtvGetViewport2D(getNtvPointer(), ppIx, rect);
	this.throwEx(result);
  }
  private static native int NtvGetViewport2D(int ptr, int ppIx, Object rect);
  public final void getClip(int ppIx, RegionI rect) {
	final int result = NtvGetClip(getNtvPointer(), ppIx, rect);
	this.throwEx(result);
  }
  private static native int NtvGetClip(int ptr, int ppIx, Object rect);
  /**
   * Eruption.ex is a static array shared by every getter of this form. Slot 0 is cleared first so
   * that a value left by an earlier call is not reported. The native function then writes its
   * status there, and it is checked only after the call returns, so these three steps must stay
   * together and in this order.
   */
  public final int getClearFlags(int ppIx) {
	Eruption.ex[0] = 0;
	final int result = NtvGetClearFlags(getNtvPointer(), ppIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetClearFlags(int ptr, int ppIx, int[] out_ex);
  public final int getClearColor(int ppIx) {
	Eruption.ex[0] = 0;
	final int result = NtvGetClearColor(getNtvPointer(), ppIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetClearColor(int ptr, int ppIx, int[] out_ex);
  public final float getClearDepth(int ppIx) {
	Eruption.ex[0] = 0;
	final float result = NtvGetClearDepth(getNtvPointer(), ppIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native float NtvGetClearDepth(int ptr, int ppIx, int[] out_ex);
  public final void getProjectorTransform(int ppIx, int ix, Transform out) {
	final int result = NtvGetProjectorTransform(getNtvPointer(), ppIx, ix, out);
	this.throwEx(result);
  }
  private static native int NtvGetProjectorTransform(int ptr, int ppIx, int ix, Object out);
  /**
   * Returns Object3D with no cast because a render target can be set either as a Texture or as a
   * CubeTexture. Callers must test the class of the result themselves.
   */
  public final Object3D getRenderTarget(int ppIx) {
	final int ret_ptr = NtvGetRenderTarget(getNtvPointer(), ppIx);
	this.throwEx(ret_ptr);
	return getLocalRef(ret_ptr);
  }
  private static native int NtvGetRenderTarget(int ptr, int ppIx);
  public final int getRenderTargetCubeFace(int ppIx) {
	Eruption.ex[0] = 0;
	final int result = NtvGetRenderTargetCubeFace(getNtvPointer(), ppIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetRenderTargetCubeFace(int ptr, int ppIx, int[] out_ex);
  public final void getRenderTargetCubeTransform(int ppIx, Transform out) {
	final int result = NtvGetRenderTargetCubeTransform(getNtvPointer(), ppIx, out);
	this.throwEx(result);
  }
  private static native int NtvGetRenderTargetCubeTransform(int ptr, int ppIx, Object out);
  public final Texture getCopyImageSrc(int ppIx) {
	final int ret_ptr = NtvGetCopyImageSrc(getNtvPointer(), ppIx);
	this.throwEx(ret_ptr);
	return (Texture)getLocalRef(ret_ptr);
  }
  private static native int NtvGetCopyImageSrc(int ptr, int ppIx);
  public final ShaderProgram getCopyImageProgram(int ppIx) {
	final int ret_ptr = NtvGetCopyImageProgram(getNtvPointer(), ppIx);
	this.throwEx(ret_ptr);
	return (ShaderProgram)getLocalRef(ret_ptr);
  }
  private static native int NtvGetCopyImageProgram(int ptr, int ppIx);
}
