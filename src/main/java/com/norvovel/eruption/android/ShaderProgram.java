/*
 * Wraps a native shader program. The public constructor packs uniform descriptors into handles and
 * creates the native object. setProgramCode stores typed code byte arrays per slot ix,
 * createGLobject builds the GL object from a Graphics3D plus an optional ShaderProgramInfo, and
 * purgeGLobject releases it. A uniform is addressed by its index, which getUniformIndex can find
 * from a name, plus an element index ix. Typed accessors move int, float, vec4, 4x4 matrix or
 * Transform values. Setters and array getters take status from the native return value, while
 * scalar getters read it from the shared Eruption.ex slot.
 */
package com.norvovel.eruption.android;

import javax.microedition.khronos.opengles.GL11;

final class ShaderProgram extends Animatable {

  /**
   * The source types are 1 and 2, with SRC_END at 3. The binary type is 128, with BINARY_END at
   * 129. Each END constant therefore sits one past the last type of its group.
   */
  public static final int	MCE_SHADERPROGRAM_TYPE_UNDEF          = 0;
  public static final int	MCE_SHADERPROGRAM_TYPE_SRC_GLSL       = 1;
  public static final int	MCE_SHADERPROGRAM_TYPE_SRC_HLSL       = 2;
  public static final int	MCE_SHADERPROGRAM_TYPE_SRC_END        = 3;
  public static final int	MCE_SHADERPROGRAM_TYPE_BINARY_PVR     = 128;
  public static final int	MCE_SHADERPROGRAM_TYPE_BINARY_END     = 129;

  public static final int	MCE_UNIFORM_TYPE_UNDEF      = 0;
  public static final int	MCE_UNIFORM_TYPE_INT        = 1;
  public static final int	MCE_UNIFORM_TYPE_FLOAT      = 2;
  public static final int	MCE_UNIFORM_TYPE_VEC4       = 3;
  public static final int	MCE_UNIFORM_TYPE_TRANSFORM_4x4= 4;
  public static final int	MCE_UNIFORM_TYPE_SAMPLER_2D    = 5;
  public static final int	MCE_UNIFORM_TYPE_SAMPLER_CUBE  = 6;

  /**
   * MCE_SHADERPROGRAM_NO_ERROR is 0. The errors run from -1 to -6, each naming a stage, and the
   * uniform warning lies outside that run at -106.
   */
  public static final int	MCE_SHADERPROGRAM_VERTEXPROGRAM_COMPILE_ERROR    = -1;
  public static final int	MCE_SHADERPROGRAM_FRAGMENTPROGRAM_COMPILE_ERROR  = -2;   
  public static final int	MCE_SHADERPROGRAM_LINK_ERROR           = -3;
  public static final int	MCE_SHADERPROGRAM_MEMORY_ERROR         = -4;
  public static final int	MCE_SHADERPROGRAM_TYPE_INCOMPATIBILITY_ERROR = -5;
  public static final int	MCE_SHADERPROGRAM_UNIFORM_ERROR        = -6;
  public static final int	MCE_SHADERPROGRAM_UNIFORM_WARNING        = -106;

  public static final int	MCE_SHADERPROGRAM_NO_ERROR             = 0;
  
  /**
   * A null udesc passes a null array to NtvCreate. A null entry inside it becomes handle 0 at the
   * same position, so for example [a, null, b] yields [pa, 0, pb] and the indexes still line up
   * with udesc.
   */
  public ShaderProgram(int codedTypeNum, UniformDescribe[] udesc) {
	// Java->C++
    int[] udesc_ptr = null;
    if (udesc!=null) {
      int num = udesc.length;
      udesc_ptr = new int[num];
      for (int i=0; i<num; i++) {
        if (udesc[i]!=null) {
          udesc_ptr[i] = udesc[i].getNtvPointer();
        } else {
          udesc_ptr[i] = 0;
        }
      }
    }
    final int result = NtvCreate(codedTypeNum, udesc_ptr);
    this.throwEx(result);
    this.setNtvPointerNoRef(result);
  }
  private static native int NtvCreate(int codedTypeNum, int[] udesc_ptr);

  /**
   * g3d and info are each sent as 0 when null. Passing an info object lets the native side record
   * build status and log text, which getStatus and getLog on ShaderProgramInfo then read.
   */
  public final void createGLobject(Graphics3D g3d, ShaderProgramInfo info) {
	// Java->C++
    int g3d_ptr = 0;
    if (g3d!=null) {
      g3d_ptr = g3d.getNtvPointer();
    }
    // Java->C++
    int info_ptr = 0;
    if (info !=null) {
      info_ptr = info.getNtvPointer();
    }
    final int result = NtvCreateGLobject(getNtvPointer(), g3d_ptr, info_ptr);
    this.throwEx(result);
  }
  private static native int NtvCreateGLobject(int ptr, int g3d_ptr, int info_ptr);
  /**
   * Only this program's pointer reaches native code, and g3d is not forwarded. The call returns
   * nothing, so no status is checked.
   */
  public final void purgeGLobject(Graphics3D g3d){
	NtvPurgeGLobject(getNtvPointer());
  }
  private static native void NtvPurgeGLobject(int ptr);
  public final int getUniformType(int uniformIx) {
	Eruption.ex[0] = 0;
	final int result = NtvGetUniformType(getNtvPointer(), uniformIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetUniformType(int ptr, int uniformIx, int[] out_ex);
  public final String getUniformName(int uniformIx) {
	Eruption.ex[0] = 0;
	final String result = NtvGetUniformName(getNtvPointer(), uniformIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native String NtvGetUniformName(int ptr, int uniformIx, int[] out_ex);
  public final int getUniformIndex(final String uniformName) {
	Eruption.ex[0] = 0;
	final int result = NtvGetUniformIndex(getNtvPointer(), uniformName, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetUniformIndex(int ptr, final String uniformName, int[] out_ex);
  public final int getUniformValueNum(int uniformIx) {
	Eruption.ex[0] = 0;
	final int result = NtvGetUniformValueNum(getNtvPointer(), uniformIx, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetUniformValueNum(int ptr, int uniformIx, int[] out_ex);
  public final void setProgramCode(int ix, int type, byte[] vs, byte[] fs) {
	final int result = NtvSetProgramCode(getNtvPointer(), ix, type, vs, fs);
	this.throwEx(result);
  }
  private static native int NtvSetProgramCode(int ptr, int ix, int type, byte[] vs, byte[] fs);
  /**
   * Returns the native count directly with no throwEx check, unlike the indexed getters such as
   * getProgramType. getUniformNum follows the same pattern.
   */
  public final int getProgramCodeNum() {
	return NtvGetProgramCodeNum(getNtvPointer());
  }
  private static native int NtvGetProgramCodeNum(int ptr);
  public final int getProgramType(int ix) {
	Eruption.ex[0] = 0;
	final int result = NtvGetProgramType(getNtvPointer(), ix, Eruption.ex);
	this.throwEx(Eruption.ex[0]);
	return result;
  }
  private static native int NtvGetProgramType(int ptr, int ix, int[] out_ex);
  public final int getUniformNum() {
	return NtvGetUniformNum(getNtvPointer());
  }
  private static native int NtvGetUniformNum(int ptr);
  public final void setUniformValue_i(int uniformIx, int ix, int value) {
	final int result = NtvSetUniformValue_i(getNtvPointer(), uniformIx, ix, value);
	this.throwEx(result);
  }
  private static native int NtvSetUniformValue_i(int ptr, int uniformIx, int ix, int value);
  /**
   * Here the native return value is the status, so the integer comes back through a new
   * one-element array, and value[0] is read only after throwEx has checked the status.
   */
  public final int getUniformValue_i(int uniformIx, int ix) {
	int[] value = new int[1];// out_value
	final int result = NtvGetUniformValue_i(getNtvPointer(), uniformIx, ix, value);
	this.throwEx(result);
	return value[0];
  }
  private static native int NtvGetUniformValue_i(int ptr, int uniformIx, int ix, int[] out_value);
  public final void setUniformValue_f(int uniformIx, int ix, float value) {
	final int result = NtvSetUniformValue_f(getNtvPointer(), uniformIx, ix, value);
	this.throwEx(result);
  }
  private static native int NtvSetUniformValue_f(int ptr, int uniformIx, int ix, float value);
  public final float getUniformValue_f(int uniformIx, int ix) {
	float[] value = new float[1]; // out_value
	final int result = NtvGetUniformValue_f(getNtvPointer(), uniformIx, ix, value);
	this.throwEx(result);
	return value[0];
  }
  private static native int NtvGetUniformValue_f(int ptr, int uniformIx, int ix, float[] out_value);
  public final void setUniformValue_vec4(int uniformIx, int ix, float[] vec) {
	final int result = NtvSetUniformValue_vec4(getNtvPointer(), uniformIx, ix, vec);
	this.throwEx(result);
  }
  private static native int NtvSetUniformValue_vec4(int ptr, int uniformIx, int ix, float[] vec);
  /**
   * A new four-float array is allocated on every call and filled in place by native code. The
   * caller gets its own array, which no other call shares.
   */
  public final float[] getUniformValue_vec4(int uniformIx, int ix) {
	float[] vec = new float[4]; // vec4
	final int result = NtvGetUniformValue_vec4(getNtvPointer(), uniformIx, ix, vec);
	this.throwEx(result);
	return vec;
  }
  private static native int NtvGetUniformValue_vec4(int ptr, int uniformIx, int ix, float[] out);
  public final void setUniformValue_m4x4(int uniformIx, int ix, float[] matrix) {
	final int result = NtvSetUniformValue_m4x4(getNtvPointer(), uniformIx, ix, matrix);
	this.throwEx(result);
  }
  private static native int NtvSetUniformValue_m4x4(int ptr, int uniformIx, int ix, float[] matrix);
  /**
   * Allocates 16 floats for the 4x4 matrix. The order of the elements within the array is whatever
   * the native side writes.
   */
  public final float[] getUniformValue_m4x4(int uniformIx, int ix) {
	float[] matrix = new float[16]; //mat4x4
	final int result = NtvGetUniformValue_m4x4(getNtvPointer(), uniformIx, ix, matrix);
	this.throwEx(result);
	return matrix;
  }
  private static native int NtvGetUniformValue_m4x4(int ptr, int uniformIx, int ix, float[] out);
  /**
   * The Transform is passed as a plain object reference, not as a handle. The getter below fills a
   * caller-supplied Transform in the same way.
   */
  public final void setUniformValue_t4x4(int uniformIx, int ix, Transform parent) {
	final int result = NtvSetUniformValue_t4x4(getNtvPointer(), uniformIx, ix, parent);
	this.throwEx(result);
  }
  private static native int NtvSetUniformValue_t4x4(int ptr, int uniformIx, int ix, Object parent);
  public final void getUniformValue_t4x4(int uniformIx, int ix, Transform out) {
	final int result = NtvGetUniformValue_t4x4(getNtvPointer(), uniformIx, ix, out);
	this.throwEx(result);
  }
  private static native int NtvGetUniformValue_t4x4(int ptr, int uniformIx, int ix, Object out);

  /**
   * A package-private constructor that adopts an existing native pointer through setNtvPointer
   * instead of creating a new native program.
   */
  ShaderProgram(int ptr) {
	setNtvPointer(ptr);
  }

  /**
   * No method here checks arguments against these limits, for example a 31-character uniform name
   * or 255 uniforms. Values are passed to native code as given.
   */
  public static final int	MCE_SHADERPROGRAMINFO_LOG_MAX                   = 1024;
  public static final int	MCE_MAX_PROGRAM_LENGTH                  = 65535;
  public static final int	MCE_MAX_UNIFORM_NUM                     = 255;
  public static final int	MCE_MAX_UNIFORM_VALUE_NUM                = 255;
  public static final int	MCE_MAX_PROGRAM_TYPE_NUM                 = 255;
  public static final int	MCE_MAX_UNIFORM_NAME_LENGTH              = 31;

  /**
   * Forwards only g3d to the one-argument purgeGLobject, so the GL11 argument has no effect.
   */
  public final void purgeGLobject(Graphics3D g3d, GL11 ogl) {
    purgeGLobject(g3d);
  }
  
}
