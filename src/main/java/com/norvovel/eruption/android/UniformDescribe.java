/*
 * Builds a native uniform description through a handle that the constructor creates and that
 * dispose or finalize release once, in the same pattern as Transform. The setters pass a name, a
 * type, a number and values to instance natives and hand each returned status to Object3D.throwEx.
 * The array setters check row lengths in Java before the native call. Arrays of Transform, Texture
 * or CubeTexture are turned into arrays of native handles.
 */
package com.norvovel.eruption.android;

final class UniformDescribe {
	public UniformDescribe() {
		int ptr = NtvCreate();
		Object3D.throwEx(ptr);
		this.ptr = ptr;
	}

	public final void dispose() {
		if (ptr != 0) {
			NtvFinalize(ptr);
			ptr = 0;
		}
	}

	protected void finalize() throws Throwable {
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}

	final int getNtvPointer() {
		if (ptr == 0)
			Object3D.throwEx(Object3D.ERP_IllegalStateException);
		return ptr;
	}

	public final void setName(String name) {
		Object3D.throwEx(NtvSetName(getNtvPointer(), name));
	}

	public final void setType(int type) {
		Object3D.throwEx(NtvSetType(getNtvPointer(), type));
	}

	public final void setVarNum(int num) {
		Object3D.throwEx(NtvSetVarNum(getNtvPointer(), num));
	}

	public final void setVarInt(int[] var) {
		Object3D.throwEx(NtvSetVarInt(getNtvPointer(), var));
	}

	public final void setVarFloat(float[] var) {
		Object3D.throwEx(NtvSetVarFloat(getNtvPointer(), var));
	}

	public final void setVarVec4(float[][] var) {
		// Each row must hold exactly 4 floats; for example {{1,2,3,4},{0,0,1}} reaches
		// ERP_IllegalArgumentException at the second row, before the handle is checked or the
		// native is called.
		for(float[] f:var){
			if(f.length!=4)Object3D.throwEx(Object3D.ERP_IllegalArgumentException);
		}
		Object3D.throwEx(NtvSetVarVec4(getNtvPointer(), var));
	}

	public final void setVarTransform(float[][] var) {
		// Each row must hold 16 floats, one full 4x4 matrix, checked the same way before the
		// native call.
		for(float[] f:var){
			if(f.length!=16)Object3D.throwEx(Object3D.ERP_IllegalArgumentException);
		}
		Object3D.throwEx(NtvSetVarTransform_m4x4(getNtvPointer(), var));
	}

	public final void setVarTransform(Transform[] var) {
		int[] varArray_ptr=null;
		// A null array is passed on as null, and an empty array gives a zero-length handle array.
		// Null elements become handle 0, and a disposed element fails its own getNtvPointer check
		// before the native call.
		if (var != null) {
			int num = var.length;
			varArray_ptr = new int[num];
			for (int i = 0; i < num; i++) {
				if (var[i] != null)
					varArray_ptr[i] = var[i].getNtvPointer();
				else
					varArray_ptr[i] = 0;
			}
			
		}
		Object3D.throwEx(NtvSetVarTransform(getNtvPointer(), varArray_ptr));
	}

	public final void setVarSampler2D(Texture[] var) {
		int[] varArray_ptr=null;
		// Same conversion as setVarTransform, using each texture's handle, with null elements
		// mapped to 0.
		if (var != null) {
			int num = var.length;
			varArray_ptr = new int[num];
			for (int i = 0; i < num; i++) {
				if (var[i] != null)
					varArray_ptr[i] = var[i].getNtvPointer();
				else
					varArray_ptr[i] = 0;
			}
		}
		Object3D.throwEx(NtvSetVarSampler2D(getNtvPointer(), varArray_ptr));
	}

	public final void setVarSamplerCube(CubeTexture[] var) {
		int[] varArray_ptr=null;
		if (var != null) {
			int num = var.length;
			varArray_ptr = new int[num];
			for (int i = 0; i < num; i++) {
				if (var[i] != null)
					varArray_ptr[i] = var[i].getNtvPointer();
				else
					varArray_ptr[i] = 0;
			}
		}
		Object3D.throwEx(NtvSetVarSamplerCube(getNtvPointer(), varArray_ptr));
	}

	private int ptr = 0;

	private native int NtvCreate();

	private native void NtvFinalize(int ptr);

	private native int NtvSetName(int ptr, String name);

	private native int NtvSetType(int ptr, int type);

	private native int NtvSetVarNum(int ptr, int num);

	private native int NtvSetVarInt(int ptr, int[] var);

	private native int NtvSetVarFloat(int ptr, float[] var);

	private native int NtvSetVarVec4(int ptr, Object[] var);

	private native int NtvSetVarTransform_m4x4(int ptr, Object[] var);

	private native int NtvSetVarTransform(int ptr, int[] var);

	private native int NtvSetVarSampler2D(int ptr, int[] var);

	private native int NtvSetVarSamplerCube(int ptr, int[] var);

}
