/*
 * Wraps a native transform object identified by an int handle and forwards each operation to a
 * static native function that receives that handle. Most natives return an int status, which is
 * handed to Object3D.throwEx. getNtvPointer uses the same routine to raise
 * ERP_IllegalStateException. The constructors create the handle and dispose or finalize release it
 * once; after that, every call fails the handle check. Other Transform arguments go to the natives
 * as objects, not as handles.
 */
package com.norvovel.eruption.android;

public final class Transform
{
	public Transform()
	{
		// NtvCreate's result serves both as the handle and as a status for throwEx; if throwEx
		// throws, ptr is never assigned and stays 0.
		int ptr = NtvCreate();
		Object3D.throwEx(ptr);
		this.ptr=ptr;
	}
	public Transform(float[] a)
	{
		int ptr = NtvCreate();
		Object3D.throwEx(ptr);
		// The handle is stored before NtvSet runs, so if setting the array fails, dispose or
		// finalize still releases the native object.
		this.ptr=ptr;
		Object3D.throwEx(NtvSet(ptr,a));
	}
	public final void dispose(){
		// Zeroing ptr makes dispose idempotent, so finalize after an explicit dispose does not
		// release the native object twice.
		if(ptr!=0){
			NtvFinalize(ptr);
			ptr=0;
		}
	}
	protected void finalize() throws Throwable{
		try{
			dispose();
		}finally{
			super.finalize();
		}
	}
	/**
	 * Package-private so other wrappers, such as UniformDescribe.setVarTransform, can collect this
	 * handle; a 0 handle is reported as ERP_IllegalStateException before any native call.
	 */
	final int getNtvPointer(){
		if(ptr==0)Object3D.throwEx(Object3D.ERP_IllegalStateException);
		return ptr;
	}
	public final void set(float[] a){
		Object3D.throwEx(NtvSet(getNtvPointer(), a));
	}
	public final void get(float[] r){
		Object3D.throwEx(NtvGet(getNtvPointer(), r));
	}
	public final void setIdentity(){
		// NtvSetIdentity, NtvSetTranslate and NtvSetScale return void, so these calls have nothing
		// to check beyond the handle check.
		NtvSetIdentity(getNtvPointer());
	}
	
	public final void copy(Transform src){
		Object3D.throwEx(NtvCopy(getNtvPointer(), src));
	}
	public final void multiply(Transform t){
		Object3D.throwEx(NtvMultiply(getNtvPointer(), t));
	}
	public final void multiply(Transform t1, Transform t2){
		Object3D.throwEx(NtvMultiply2(getNtvPointer(), t1, t2));
	}
	public final void setTranslate(float x, float y, float z){
		NtvSetTranslate(getNtvPointer(), x, y, z);
	}
	public final void setTranslate(Vector3D v)
	{
		Object3D.throwEx(NtvSetTranslate_v(getNtvPointer(), v));
	}
	public final void setScale(float x, float y, float z){
		NtvSetScale(getNtvPointer(), x, y, z);
	}
	public final void setScale(Vector3D v)
	{
		Object3D.throwEx(NtvSetScale_v(getNtvPointer(), v));
	}
	public final void setRotate(Vector3D v, float angle)
	{
		Object3D.throwEx(NtvSetRotate(getNtvPointer(), v, angle));
	}
	public final void setRotateEuler(int type, Vector3D angles)
	{
		Object3D.throwEx(NtvSetRotateEuler(getNtvPointer(), type, angles));
	}
	public final void transPosition(Vector3D v){
		Object3D.throwEx(NtvTransPosition_v(getNtvPointer(), v));
	}
	public final void transPosition(Vector3D v,Vector3D r){
		Object3D.throwEx(NtvTransPosition_v2(getNtvPointer(), v, r));
	}
	public final void setInvert(Transform src){
		Object3D.throwEx(NtvSetInvert(getNtvPointer(), src));
	}
	public final void setTranspose(Transform src){
		Object3D.throwEx(NtvSetTranspose(getNtvPointer(), src));
	}
	final void lookAt(Vector3D pos, Vector3D lookPos, Vector3D upVec){
		Object3D.throwEx(NtvLookAt(getNtvPointer(), pos, lookPos, upVec));
	}
	final void getScale(Vector3D v){
		Object3D.throwEx(NtvGetScale(getNtvPointer(), v));
	}
	final void getRotateEuler(int type, Vector3D angles){
		Object3D.throwEx(NtvGetRotateEuler(getNtvPointer(), type, angles));
	}
	/**
	 * Values for the type argument of setRotateEuler and getRotateEuler, numbered 0 to 5, one for
	 * each ordering of the letters X, Y and Z.
	 */
	public static final int
	MCE_ROTATE_EULER_XYZ=0,
	MCE_ROTATE_EULER_XZY=1,
	MCE_ROTATE_EULER_YXZ=2,
	MCE_ROTATE_EULER_YZX=3,
	MCE_ROTATE_EULER_ZXY=4,
	MCE_ROTATE_EULER_ZYX=5;
	
	/**
	 * 0 means no native object: either never assigned or already disposed.
	 */
	private int ptr=0;
	private static native int NtvCreate();
	private static native int NtvSet(int ptr,float[] a);
	private static native int NtvGet(int ptr,float[] r);
	private static native void NtvSetIdentity(int ptr);
	private static native int NtvCopy(int ptr,Object src);
	private static native int NtvMultiply(int ptr,Object t);
	private static native int NtvMultiply2(int ptr,Object t1,Object t2);
	private static native void NtvSetTranslate(int ptr,float x,float y,float z);
	private static native int NtvSetTranslate_v(int ptr,Object v);
	private static native void NtvSetScale(int ptr,float x,float y,float z);
	private static native int NtvSetScale_v(int ptr,Object v);
	private static native int NtvSetRotate(int ptr,Object v,float angle);
	private static native int NtvSetRotateEuler(int ptr,int t,Object a);
	private static native int NtvTransPosition_v(int ptr,Object v);
	private static native int NtvTransPosition_v2(int ptr,Object v, Object r);
	private static native int NtvSetInvert(int ptr,Object src);
	private static native int NtvSetTranspose(int ptr,Object src);
	private static native int NtvLookAt(int ptr,Object pos, Object lookPos, Object upVec);
	private static native int NtvGetScale(int ptr,Object v);
	private static native int NtvGetRotateEuler(int ptr,int type, Object angles);
	private static native void NtvFinalize(int ptr);
}
