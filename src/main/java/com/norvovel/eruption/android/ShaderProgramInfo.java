/*
 * Holds native shader-build results. Outside local mode the constructor creates the native record,
 * which getStatus and getLog then read as a status code and log text.
 */
package com.norvovel.eruption.android;

final class ShaderProgramInfo extends Object3D {

  public ShaderProgramInfo() {
	if (!Eruption.isLocal()) {
	  final int result = NtvCreate();
	  this.throwEx(result);
	  setNtvPointerNoRef(result);
	}
  }
  private native int NtvCreate();
  public final int getStatus() {
    return NtvGetStatus(getNtvPointer());
  }
  private native int NtvGetStatus(int ptr);
  
  public final String getLog() {
    return NtvGetLog(getNtvPointer());
  }
  private native String NtvGetLog(int ptr);

  ShaderProgramInfo(int ptr) {
	setNtvPointer(ptr);
  }

}
