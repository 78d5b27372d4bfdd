/*
 * Wraps a native table of textures. The table is addressed by position and can be searched by gid.
 * The constructor packs Texture handles into an array, and setTexture and getTexture work by
 * index. createGLobjectAll and purgeGLobjectAll hand the table's pointer to native GL creation and
 * purge.
 */
package com.norvovel.eruption.android;

import javax.microedition.khronos.opengles.GL11;

public final class TextureTable extends Object3D {

  /**
   * A null table is rejected with ERP_IllegalArgumentException before any native call. A null
   * entry becomes handle 0, so for example [a, null, b] creates three slots with the middle one
   * empty.
   */
  public TextureTable(Texture[] table) {
	if (table==null) {
	  throwEx(Object3D.ERP_IllegalArgumentException);
	  return;
	}
	int texNum = table.length;
	int[] texArray_ptr = new int[texNum];
	for (int i=0; i<texNum; i++) {
	  if (table[i]!=null) {
		texArray_ptr[i] = table[i].getNtvPointer();
	  } else {
		texArray_ptr[i] = 0;
	  }
	}	
	final int result = NtvCreate(texArray_ptr);
	this.throwEx(result);
	setNtvPointerNoRef(result);
  }
  private static native int NtvCreate(int[] texArray_ptr);
  
  /**
   * A package-private constructor that sets no native pointer. The object needs a pointer before
   * any other method works on it.
   */
  TextureTable() {
  }
  
  public final void setTexture(int ix, Texture tex) {
	int tex_ptr = 0;
	if (tex!=null) {
	  tex_ptr = tex.getNtvPointer();
	}
	final int result = NtvSetTexture(getNtvPointer(), ix, tex_ptr);
	this.throwEx(result);
  }
  private static native int NtvSetTexture(int ptr, int ix, int tex_ptr);
  public final int getTextureNum() {
	return  NtvGetTextureNum(getNtvPointer());
  }
  private static native int NtvGetTextureNum(int ptr);
  public final Texture getTexture(int ix) {
	final int tex_ptr = NtvGetTexture(getNtvPointer(), ix);
	this.throwEx(tex_ptr);
	return (Texture)getLocalRef(tex_ptr);
  }
  private static native int NtvGetTexture(int ptr, int ix);
  /**
   * Unlike getTexture, the returned handle goes to getLocalRef without any throwEx check.
   * findTextureIndex likewise returns the native int unchecked.
   */
  public final Texture findTexture(int gid) {
	final int tex_ptr = NtvFindTexture(getNtvPointer(), gid);
	return (Texture)getLocalRef(tex_ptr);
  }
  private static native int NtvFindTexture(int ptr, int gid);
  public final void createGLobjectAll(Graphics3D g3d) {
	int g3d_ptr = 0;
	if (g3d!=null) {
	  g3d_ptr = g3d.getNtvPointer();
	}

	final int result = NtvCreateGLobjectAll(getNtvPointer(), g3d_ptr);
	this.throwEx(result);
  }
  private static native int NtvCreateGLobjectAll(int ptr, int g3d_ptr);
  /**
   * Only the table's pointer is forwarded to native code, and g3d is ignored. The GL11 overload
   * below also delegates here.
   */
  public final void purgeGLobjectAll(Graphics3D g3d) {
    NtvPurgeGLobjectAll(getNtvPointer());
  }
  private static native void NtvPurgeGLobjectAll(int ptr);
  public final int getValidTextureNum() {
    return NtvGetValidTextureNum(getNtvPointer());
  }
  private static native int NtvGetValidTextureNum(int ptr);
  public final int findTextureIndex(int gid) {
    return NtvFindTextureIndex(getNtvPointer(), gid);
  }
  private static native int NtvFindTextureIndex(int ptr, int gid);
  public final void setGidInOrder() {
    final int result = NtvSetGidInOrder(getNtvPointer());
    this.throwEx(result);
  }
  private static native int NtvSetGidInOrder(int ptr);

  TextureTable(int ptr) {
	setNtvPointer(ptr);
  }
  
  public final void purgeGLobjectAll(Graphics3D g3d, GL11 ogl) {
    purgeGLobjectAll(g3d);
  }

}
